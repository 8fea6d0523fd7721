/*
 * Shows a toolbar with an up arrow and streams one video into a VideoView as soon as the screen is
 * created. The address is a base URL, taken from the galneren.media system property or a built-in
 * default, with the video extra appended exactly as given.
 */
package com.galneren.app.message;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.galneren.app.R;

/**
 * Plays the notice's video, whose address comes in the "video" extra, from the media server.
 */
public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        VideoView videoView = findViewById(R.id.videoView);
        // The extra is joined by plain concatenation, so it must supply its own leading slash. A
        // missing extra appends the text null.
        videoView.setVideoURI(Uri.parse(System.getProperty("galneren.media", "http://media-server.example:9527")
                + getIntent().getStringExtra("video")));
        videoView.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button and leaves this screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
