/*
 * Shows one notice fetched from ApiService by the id in the launching intent. It sorts the
 * notice's attached media into videos, pictures and PDFs and wires one button per kind to the
 * matching viewer. The request runs through SchedulerTransformer.ioMain, so onNext fills views on
 * the main thread. The views it fills are looked up in onCreate before loadNotice starts the
 * request. The Subscription is kept so that onDestroy can unsubscribe.
 */
package com.galneren.app.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galneren.app.R;
import com.galneren.app.bean.Notice;
import com.galneren.app.network.ApiService;
import com.galneren.app.network.RetrofitClient;
import com.galneren.app.rx.SchedulerTransformer;
import com.blankj.utilcode.util.TimeUtils;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailActivity extends AppCompatActivity {

    private TextView contentView;
    private TextView titleView;
    private TextView dateView;
    private View pdfButton;
    /**
     * Assigned by loadNotice during onCreate and released in onDestroy.
     */
    private Subscription subscription;

    private void loadNotice() {
        // An intent without an "id" extra requests notice -1.
        subscription = RetrofitClient.getInstance()
                .createService(ApiService.class)
                .getNotice(getIntent().getIntExtra("id", -1))
                .compose(SchedulerTransformer.ioMain())
                .subscribe(new Subscriber<Notice>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MessageDetailActivity.this, "Failed! " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Notice notice) {
                        // createTime is parsed with TimeUtils' default pattern and shown as day,
                        // abbreviated month, year and 24-hour time, the same format NoticeAdapter
                        // uses in the list.
                        long timestamp = TimeUtils.string2Millis(notice.getCreateTime());
                        dateView.setText("Published by " + notice.getCreateBy() +
                                " on " + TimeUtils.millis2String(timestamp, "dd MMM yyyy HH:mm"));
                        titleView.setText(notice.getNoticeTitle());
                        contentView.setText(notice.getNoticeContent());

                        List<Notice.MediasBean> medias = notice.getMedias();
                        List<Notice.MediasBean> videos = new ArrayList<>();
                        // Pictures are kept in an ArrayList because PicturePreviewActivity.start
                        // takes one to put into the intent as a parcelable list extra.
                        ArrayList<Notice.MediasBean> pictures = new ArrayList<>();
                        List<Notice.MediasBean> pdfs = new ArrayList<>();

                        // 1 = video, 2 = picture, anything else = PDF
                        for (Notice.MediasBean m : medias) {
                            if (m.getMediaType() == 1) {
                                videos.add(m);
                            } else if (m.getMediaType() == 2) {
                                pictures.add(m);
                            } else {
                                pdfs.add(m);
                            }
                        }

                        // The buttons are looked up only once the notice arrives. Their listeners
                        // capture the three lists built above.
                        pdfButton = findViewById(R.id.pdf);
                        View videoButton = findViewById(R.id.video);
                        View pictureButton = findViewById(R.id.picture);

                        // Only the first PDF and the first video are opened, while the picture
                        // button hands every picture to the preview.
                        pdfButton.setOnClickListener(v -> {
                            PdfActivity.start(MessageDetailActivity.this,
                                    pdfs.get(0).getAdress());
                        });
                        videoButton.setOnClickListener(v -> {
                            Intent intent = new Intent(MessageDetailActivity.this, VideoActivity.class);
                            intent.putExtra("video", videos.get(0).getAdress());
                            startActivity(intent);
                        });
                        pictureButton.setOnClickListener(v -> {
                            PicturePreviewActivity.start(MessageDetailActivity.this, pictures);
                        });

                        // Hiding a button whose list is empty means its listener, which reads
                        // element 0, cannot be reached from the screen.
                        if (pdfs.size() == 0) {
                            pdfButton.setVisibility(View.GONE);
                        }
                        if (videos.size() == 0) {
                            videoButton.setVisibility(View.GONE);
                        }
                        if (pictures.size() == 0) {
                            pictureButton.setVisibility(View.GONE);
                        }

                    }
                });
    }

    private void setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detial);
        setupToolbar();

        titleView = findViewById(R.id.title);
        dateView = findViewById(R.id.dateView);
        contentView = findViewById(R.id.contentView);
        loadNotice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a late response from calling onNext on a destroyed activity's views.
        subscription.unsubscribe();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("id", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
