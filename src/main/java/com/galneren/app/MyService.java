/*
 * Firebase messaging service that turns each incoming message with a notification part into a
 * system notification. onMessageReceived reads "id" from the data map and passes title, body and
 * that id to showNotification. showNotification builds an intent for MessageDetailActivity
 * carrying the id and creates the notification channel on Android 8.0 and later. It then posts the
 * notification under the next value of an instance counter.
 */
package com.galneren.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galneren.app.message.MessageDetailActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyService extends FirebaseMessagingService{
    /**
     * Incremented after each post, so successive notifications from one service instance get
     * distinct ids and do not replace each other; a new instance starts again at 0.
     */
    int notificationId = 0;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //handle the message here
        Map<String, String> data = remoteMessage.getData();
        String id = data.get("id");
        // A data-only message has no notification part to show.
        if (remoteMessage.getNotification() == null) return;
        // An "id" entry that is missing or not a decimal integer gives -1, the detail screen's
        // default for no notice; the + "" turns a null body into the text "null".
        int noticeId = -1;
        try {
            noticeId = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            // noticeId stays -1
        }
        showNotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody()+"",noticeId);
    }

    private void showNotification(String title, String body,int id) {
        Intent intent = new Intent(getApplicationContext(), MessageDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id",id);
        // The notice id doubles as the request code, so messages with different ids get separate
        // PendingIntents, each sendable once under FLAG_ONE_SHOT.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //返回当前系统版本的SDK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建一个通知的渠道实例（包括：ID,name ,importance）
            NotificationChannel mChannel = new NotificationChannel("galneren", "galneren", NotificationManager.IMPORTANCE_LOW);
            //设置通知描述
            mChannel.setDescription(body);
            //设置通知闪灯
            mChannel.enableLights(true);//如有可用，灯将闪烁
            mChannel.setLightColor(Color.RED);

            //设置通知出现时的震动 （如果 android device 支持的话）
            mChannel.enableVibration(true);
            // Durations in milliseconds that alternate off and on, starting with a 100 ms wait
            // before the first buzz.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //最后在notificationmanager中创建该通知渠道
            notificationManager.createNotificationChannel(mChannel);
        }

        //设置渠道Id
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Galneren")
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.face)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.face))
                .setAutoCancel(true)
                .setColor(Color.parseColor("#FFD600"))
                .setContentIntent(pendingIntent)
                .setChannelId("galneren")
                .setWhen(System.currentTimeMillis())
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX);
        // Keying on the counter rather than the notice id lets two messages about the same notice
        // show as separate notifications.
        notificationManager.notify(notificationId /* ID of notification */,
                notificationBuilder.build());
        notificationId++;
    }
}
