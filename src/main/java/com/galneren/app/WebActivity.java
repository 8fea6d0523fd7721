/*
 * Screen that shows one bundled HTML page in a WebView under a toolbar, whose title follows the
 * page's own title. Callers open it through start with an int type: 0 loads aboutus.html, 1 loads
 * contactus.html and any other value loads mianze.html. The up arrow does the same as pressing
 * Back.
 */
package com.galneren.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class WebActivity extends AppCompatActivity {

    private ActionBar actionBar;
    public static void start(Context context,int type){
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // A missing extra reads as 0, so an intent built without start shows aboutus.html.
        int type = getIntent().getIntExtra("type",0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        WebView webView = findViewById(R.id.web_view);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Runs each time the WebView reports a page title, replacing whatever title the
                // toolbar showed.
                actionBar.setTitle(title);
            }
        });
        switch (type){
            case 0:
                webView.loadUrl("file:///android_asset/aboutus.html");
                break;
            case 1:
                webView.loadUrl("file:///android_asset/contactus.html");
                break;
            default:
                webView.loadUrl("file:///android_asset/mianze.html");
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returning true marks the up-arrow press as handled, so the superclass does not
                // process it as well.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
