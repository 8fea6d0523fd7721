/*
 * Drives the message screens against the API at the galneren.api address: the notice list, the
 * detail screen, load failures, and the PDF, video and picture viewers that a detail screen opens.
 * Screens are started through their static start methods. next() then reads the started intent
 * from the application shadow, checks its target class and launches it, so each start is followed
 * by one next(). The failure test points the API client at a closed port by changing the property
 * and clearing RetrofitClient's cached instance, then restores both.
 */
package com.galneren.app.message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galneren.app.AppTestBase;
import com.galneren.app.R;
import com.galneren.app.network.RetrofitClient;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.net.ServerSocket;

public class MessageTest extends AppTestBase {
    /**
     * Started intents are read from this application's shadow, so the same helper works whichever
     * context the start call was given.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /**
     * Waits for the publisher line so that callers see the loaded notice, not an empty screen.
     */
    private MessageDetailActivity detail(int id) {
        MessageDetailActivity.start(app, id);
        MessageDetailActivity a = next(MessageDetailActivity.class);
        waitUntil(() -> texts(a).contains("Published by"));
        return a;
    }

    /**
     * Clicks a media button on the given screen and launches whatever it started, after checking
     * that the started activity is the expected type.
     */
    private <T extends Activity> T tap(Activity a, int button, Class<T> type) {
        a.findViewById(button).performClick();
        return next(type);
    }

    @Test
    public void listShowsFirstPageAndOpensTappedNotice() {
        // A bare Activity is built and set up only to give start a context.
        MessageListActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        MessageListActivity a = next(MessageListActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("Galneren\nCorn harvest survey opens\nSampling for the 2024 US corn harvest starts in Q3."
                + " Please send samples to the usual address.\n03 Sep 2024 14:05\nArgentina samples added\n"
                + "Argentina soybean meal results for Q2 2024 are now in the app.\n18 Jul 2024 11:20\n"
                + "Soybean meal report, Q1 2024\nThe Q1 2024 soybean meal survey for Brazil and the USA is ready:"
                + " the report, a short video and two field pictures are attached.\n12 Apr 2024 09:30\n", texts(a));
        // Child 2 is the third notice in the text above, the Q1 soybean meal report, whose detail
        // id is 101.
        list.getChildAt(2).performClick();
        assertEquals(101, next(MessageDetailActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void loadFailuresAreShown() throws Exception {
        MessageDetailActivity.start(app, 999);
        next(MessageDetailActivity.class);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Id 999 matches no notice, so the server answers 404 and the screen toasts the status
        // line after "Failed!".
        assertEquals("Failed! HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
        // The network down: the API client is made anew for an address where nothing listens.
        Field client = RetrofitClient.class.getDeclaredField("instance");
        client.setAccessible(true);
        String api = System.getProperty("galneren.api");
        // Binding port 0 takes a free port, and closing it at once leaves nothing listening, so
        // any connection to it is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("galneren.api", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        // Clearing the static instance makes RetrofitClient build a new client, which reads the
        // changed address.
        client.set(null, null);
        try {
            MessageListActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
            next(MessageListActivity.class);
            // The 404 toast above is the first, so a count of 2 means the list screen's own
            // failure toast has appeared.
            waitUntil(() -> ShadowToast.shownToastCount() == 2);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed! Failed to connect"));
        } finally {
            // Both steps are repeated here so that later tests get a client for the real address,
            // even when an assertion fails.
            System.setProperty("galneren.api", api);
            client.set(null, null);
        }
    }

    @Test
    public void detailShowsOnlyButtonsForItsMedia() {
        String all = texts(detail(101));
        assertTrue(all, all.startsWith("Galneren\nSoybean meal report, Q1 2024\n"
                + "Published by Galneren Lab on 12 Apr 2024 09:30\nThe Q1 2024 soybean meal survey"));
        // Notice 101 shows all three media buttons, 102 shows none and 103 shows only Pictures, so
        // hidden buttons add no text.
        assertTrue(all, all.endsWith("attached.\nPDF\nVideo\nPictures\n"));
        assertTrue(texts(detail(102)).endsWith("usual address.\n"));
        assertTrue(texts(detail(103)).endsWith("now in the app.\nPictures\n"));
    }

    @Test
    public void pdfDownloadsFromMediaServerAndGetsPagerAdapter() {
        PdfActivity a = tap(detail(101), R.id.pdf, PdfActivity.class);
        assertEquals("/media/report.pdf", a.getIntent().getStringExtra("pdf"));
        ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.pdfRootView)).getChildAt(0);
        waitUntil(() -> pager.getAdapter() != null);
        assertTrue(pager.getAdapter() instanceof PDFPagerAdapter);
        // The title shows the downloaded and total counts, and here they are equal once the
        // adapter has been set.
        assertEquals("Downloading 611/611", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void videoPlaysFromMediaServer() {
        VideoActivity a = tap(detail(101), R.id.video, VideoActivity.class);
        VideoView video = a.findViewById(R.id.videoView);
        // The video URI is the galneren.media base address joined to the path given by the notice.
        assertEquals(System.getProperty("galneren.media") + "/media/clip.mp4", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void picturesPageWithCounter() {
        PicturePreviewActivity a = tap(detail(101), R.id.picture, PicturePreviewActivity.class);
        ViewPager pager = a.findViewById(R.id.viewPager);
        TextView count = a.findViewById(R.id.countView);
        assertEquals(2, pager.getAdapter().getCount());
        // The counter is one-based: page 0 shows 1/2, and moving to page 1 updates it to 2/2
        // without waiting.
        assertEquals("1/2", count.getText().toString());
        pager.setCurrentItem(1);
        assertEquals("2/2", count.getText().toString());
    }
}
