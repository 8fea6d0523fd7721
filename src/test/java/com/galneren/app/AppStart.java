package com.galneren.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.galneren.app.database.ContentDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command, no test (it asserts nothing, and the test command leaves it out):
 * with the replacement servers running, runs the app in Robolectric from the manifest's launcher
 * activity and prints each screen it reaches with the texts it shows.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + context.getClass().getName());
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        while (intent != null) {
            Activity activity = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            Intent[] next = new Intent[1];
            waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
            System.out.println("== Screen " + activity.getClass().getSimpleName() + "\n" + texts(activity));
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            System.out.println("Stored file ids: " + new ContentDatabase(context).queryFileIds());
            intent = next[0];
        }
    }
}
