/*
 * Shows the pictures passed to start in a swipeable ViewPager, with a counter of the form
 * current/total. The list travels as a parcelable ArrayList extra under "data". The same list
 * feeds both PhotoPagerAdapter and the counter, so the two always agree on the total.
 */
package com.galneren.app.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.galneren.app.R;
import com.galneren.app.bean.Notice;

import java.util.ArrayList;

public class PicturePreviewActivity extends AppCompatActivity {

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
        setContentView(R.layout.activity_picture_preview);
        setupToolbar();

        ViewPager viewPager = findViewById(R.id.viewPager);
        TextView counterView = findViewById(R.id.countView);
        // start always sets this extra, and MessageDetailActivity calls start only with a
        // non-empty picture list.
        ArrayList<Notice.MediasBean> medias = getIntent().getParcelableArrayListExtra("data");
        // The counter begins at the first picture because the ViewPager opens at position 0.
        counterView.setText("1/" + medias.size());
        viewPager.setAdapter(new PhotoPagerAdapter(medias));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so selecting the third of five pictures shows "3/5".
                counterView.setText((position + 1) + "/" + medias.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context, ArrayList<Notice.MediasBean> data) {
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        context.startActivity(intent);
    }
}
