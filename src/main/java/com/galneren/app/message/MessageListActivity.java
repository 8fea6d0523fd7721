/*
 * Lists notices in a RecyclerView backed by NoticeAdapter, loading them from ApiService ten per
 * page. Tapping a row opens MessageDetailActivity with that notice's id. loadNotices reads the
 * page field twice: once for the request and once to decide whether the result replaces or extends
 * the adapter's list. So page must be set before each call. onCreate builds and attaches the
 * adapter before the first load, because the response callback writes into it.
 */
package com.galneren.app.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galneren.app.R;
import com.galneren.app.bean.Notice;
import com.galneren.app.network.ApiService;
import com.galneren.app.network.RetrofitClient;
import com.galneren.app.rx.SchedulerTransformer;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends AppCompatActivity {

    private NoticeAdapter adapter;

    /**
     * A 1-based page number: page 1 replaces the list and any later page appends to it.
     */
    private int page = 1;

    private void loadNotices() {
        // Page size and page number both go to the API as strings; page 2, for example, is sent as
        // "2".
        RetrofitClient.getInstance()
                .createService(ApiService.class)
                .listNotices("10", page + "")
                .compose(SchedulerTransformer.ioMain())
                .subscribe(new Subscriber<List<Notice>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MessageListActivity.this, "Failed! " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(List<Notice> notices) {
                        // Comparing the string form matches exactly when page is 1; every other
                        // value appends to the rows already shown.
                        if ((page + "").equals("1")) {
                            adapter.setList(notices);
                        } else {
                            adapter.addData(notices);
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
        setContentView(R.layout.activity_message_list);
        setupToolbar();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NoticeAdapter(R.layout.item_notice, new ArrayList<>());
        // The lambda's adapter parameter shadows the field, so the field is named explicitly to
        // fetch the Notice at the tapped position.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MessageDetailActivity.start(MessageListActivity.this, MessageListActivity.this.adapter.getItem(position).getNoticeId());
        });
        recyclerView.setAdapter(adapter);

        loadNotices();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }
}
