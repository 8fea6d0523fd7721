/*
 * Exercises push handling under Robolectric. It checks that app startup already logged the
 * subscription-completion line. It then feeds MyService four messages and checks the resulting
 * notifications: their titles, texts and channel, and that tapping one opens MessageDetailActivity
 * with the message's id as an int extra.
 */
package com.galneren.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galneren.app.message.MessageDetailActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class PushTest extends AppTestBase {

    @Test
    public void appStartLogsSubscriptionCompletion() {
        // Passes only if application startup under the test runner wrote this log line before the
        // test body runs.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("成功了")));
    }

    @Test
    public void pushMessagesBecomeNotificationsOpeningTheirNotice() {
        MyService service = Robolectric.setupService(MyService.class);
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("id", "102"),
                "Notice", "Soy prices"));
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("id", "103"),
                "Other", "Corn"));
        // This message has an id but no title or text, and it yields no notification. That is why
        // four messages give three, and index 2 is the one titled No id.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("id", "104")));
        service.onMessageReceived(new RemoteMessage(Collections.emptyMap(), "No id", "Text"));
        List<Notification> all = shadowOf((NotificationManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(3, all.size());
        Notification n = all.get(0);
        assertEquals("Notice", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Soy prices", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("galneren", n.getChannelId());
        // The intent saved inside the PendingIntent is the one a tap would start.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(102, open.getIntExtra("id", -1));
        assertEquals(103, shadowOf(all.get(1).contentIntent).getSavedIntent().getIntExtra("id", -1));
        assertEquals("No id", all.get(2).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Without an id the extra is -1, so the default of 0 passed here cannot be what comes
        // back.
        assertEquals(-1, shadowOf(all.get(2).contentIntent).getSavedIntent().getIntExtra("id", 0));
    }
}
