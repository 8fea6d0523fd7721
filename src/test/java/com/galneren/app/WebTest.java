/*
 * For page indexes 0 to 2, starts WebActivity from the main screen and checks that it loads the
 * matching asset HTML file. It then passes that file's title tag to the chrome client and expects
 * the expected toolbar title.
 */
package com.galneren.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galneren.app.main.MainActivity;

import org.junit.Test;

import java.util.Scanner;

public class WebTest extends AppTestBase {

    @Test
    public void pagesFromAssetsTitleInToolbar() throws Exception {
        String[] pages = {"aboutus", "contactus", "mianze"};
        String[] titles = {"About us", "Contact us", "Disclaimer"};
        for (int t = 0; t < 3; t++) {
            MainActivity main = launch(MainActivity.class, null);
            WebActivity.start(main, t);
            WebActivity w = launch(WebActivity.class, shadowOf(main).getNextStartedActivity());
            WebView v = w.findViewById(R.id.web_view);
            assertEquals("file:///android_asset/" + pages[t] + ".html", shadowOf(v).getLastLoadedUrl());
            // The \A delimiter makes Scanner return the whole asset as a single token.
            String html = new Scanner(w.getAssets().open(pages[t] + ".html")).useDelimiter("\\A").next();
            // Keeps only the text between the title tags. (?s) lets the match span line breaks.
            String title = html.replaceAll("(?s).*<title>(.*)</title>.*", "$1");
            shadowOf(v).getWebChromeClient().onReceivedTitle(v, title);
            assertEquals(titles[t], w.getSupportActionBar().getTitle());
        }
    }
}
