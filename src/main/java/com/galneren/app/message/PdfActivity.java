/*
 * Downloads a PDF from the media server and lets the user page through it. onCreate builds the URL
 * from the galneren.media system property, or its default base, plus the intent's "pdf" path.
 * RemotePDFViewPager reports back through the three DownloadFile.Listener callbacks. Progress goes
 * to the toolbar title, success builds a PDFPagerAdapter from the downloaded file, and failure
 * shows a toast.
 */
package com.galneren.app.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galneren.app.R;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

public class PdfActivity extends AppCompatActivity implements DownloadFile.Listener {

    private RemotePDFViewPager pdfViewPager;
    private PDFPagerAdapter pdfAdapter;
    /**
     * Kept as a field so onProgressUpdate can retitle it; setupToolbar therefore runs before the
     * download starts.
     */
    private Toolbar toolbar;

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(this, "Failed! " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String url, String path) {
        // path is the local file the download wrote, not the remote url.
        pdfAdapter = new PDFPagerAdapter(this, path);
        pdfViewPager.setAdapter(pdfAdapter);
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        toolbar.setTitle("Downloading " + progress + "/" + total);
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        setupToolbar();
        LinearLayout pdfRootView = findViewById(R.id.pdfRootView);

        // The "pdf" extra is appended to the base with no separator added, so it must carry its
        // own leading slash.
        String url = System.getProperty("galneren.media", "http://media-server.example:9527") + getIntent().getStringExtra("pdf");
        pdfViewPager = new RemotePDFViewPager(this, url, this);
        pdfRootView.addView(pdfViewPager, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pdfAdapter exists only after a successful download, hence the null check; close releases
        // the opened document.
        if (pdfAdapter != null) {
            pdfAdapter.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context, String pdfUrl) {
        Intent intent = new Intent(context, PdfActivity.class);
        intent.putExtra("pdf", pdfUrl);
        context.startActivity(intent);
    }
}
