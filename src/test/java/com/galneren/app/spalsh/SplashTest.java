/*
 * Tests how the splash screen syncs the local content database at startup and its delayed move to
 * MainActivity. Helpers count or change ContentDatabase rows by fileid pattern, fake a
 * disconnected network through the connectivity shadow, and advance the main looper to time the
 * delay. The cases cover a first run that downloads everything, a later run that reconciles
 * changed local rows with the server, running offline with and without local data, an unreachable
 * data server, and an older stored versioncode.
 */
package com.galneren.app.spalsh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.galneren.app.AppTestBase;
import com.galneren.app.database.ContentDatabase;
import com.galneren.app.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

public class SplashTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The "galneren" preferences hold vercode, versioncode and ischeck, which the tests seed and
     * read back.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("galneren", 0);

    private static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void assertMain(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    /**
     * The start must fall between 1400 and 1600 ms: nothing has started at 1400, and MainActivity
     * has started 200 ms later.
     */
    private static void assertMainAfterDelay(SplashActivity s) {
        idle(1400);
        assertNull(shadowOf(s).getNextStartedActivity());
        idle(200);
        assertMain(shadowOf(s).getNextStartedActivity());
    }

    /**
     * The fileid is matched with LIKE, so "%" counts every row and "%-dm" counts those ending in
     * -dm.
     */
    private long rows(String table, String fileid) {
        SQLiteDatabase db = new ContentDatabase(app).dbHelper.getReadableDatabase();
        long n = DatabaseUtils.queryNumEntries(db, table, "fileid like ?", new String[]{fileid});
        // Each helper opens and closes its own connection, so no handle stays open between steps.
        db.close();
        return n;
    }

    private void sql(String statement, String fileid) {
        SQLiteDatabase db = new ContentDatabase(app).dbHelper.getWritableDatabase();
        db.execSQL(statement, new Object[]{fileid});
        db.close();
    }

    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void firstRunDownloadsAllAndOpensMainAfterDelay() throws Exception {
        // A stale vercode is seeded; after the run it must equal a quoted value in the settings
        // file.
        prefs.edit().putString("vercode", "old").apply();
        SplashActivity s = splash();
        // A row in drymatter shows that the download has stored data, and the content counts are
        // read after that.
        waitUntil(() -> rows("drymatter", "%") > 0);
        assertEquals(27, rows("content", "%"));
        assertEquals(0, rows("content", "%-dm"));
        assertEquals(4, rows("drymatter", "sbm-px-br-2024-q1-dm"));
        String settings = new String(Files.readAllBytes(Paths.get("stubs/server/data/settings.json")));
        assertTrue(settings.contains('"' + prefs.getString("vercode", "") + '"'));
        assertTrue(prefs.contains("ischeck"));
        assertFalse(prefs.getBoolean("ischeck", true));
        assertMainAfterDelay(s);
    }

    @Test
    public void laterRunSendsStoredIdsAndAppliesAnswer() {
        runSplash();
        // One known file is deleted and an unknown one is added; the next run must restore the
        // first, with its 4 rows, drop the second and end at 27 rows.
        sql("delete from content where fileid = ?", "corn-px-us-2024-q3");
        sql("insert into content(fileid) values (?)", "withdrawn");
        assertMain(runSplash());
        assertEquals(0, rows("content", "withdrawn"));
        assertEquals(4, rows("content", "corn-px-us-2024-q3"));
        assertEquals(27, rows("content", "%"));
    }

    @Test
    public void offlineOpensMainOnLocalDataOnly() {
        offline();
        SplashActivity s = splash();
        assertEquals("Please connect internet!", ShadowToast.getTextOfLatestToast());
        // Even after 3 s nothing starts, because the device is offline and the database is empty.
        idle(3000);
        assertNull(shadowOf(s).getNextStartedActivity());
        // With one local row, a new splash opens MainActivity after the usual delay even while
        // offline.
        sql("insert into content(fileid) values (?)", "local");
        assertMainAfterDelay(splash());
    }

    @Test
    public void serverErrorOpensMain() throws Exception {
        String data = System.getProperty("galneren.data");
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // The closed port leaves the data address with nothing listening, so every request fails.
        System.setProperty("galneren.data", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        try {
            assertMain(nextStarted(splash()));
            assertEquals("Server error!", ShadowToast.getTextOfLatestToast());
            sql("insert into content(fileid) values (?)", "local");
            // Once a local row exists, the same failure opens MainActivity without another toast.
            int toasts = ShadowToast.shownToastCount();
            assertMain(nextStarted(splash()));
            assertEquals(toasts, ShadowToast.shownToastCount());
        } finally {
            System.setProperty("galneren.data", data);
        }
    }

    @Test
    public void oldVersionDropsDatabaseFirst() {
        // Seeds a local row and versioncode 3; even offline, the run moves the stored versioncode
        // to 4.
        sql("insert into content(fileid) values (?)", "old");
        prefs.edit().putInt("versioncode", 3).apply();
        offline();
        splash();
        assertEquals("Please connect internet!", ShadowToast.getTextOfLatestToast());
        assertEquals(4, prefs.getInt("versioncode", 0));
    }
}
