/*
 * Stand-in for Firebase Cloud Messaging (Google's push service, not reachable here). The base
 * service that receives messages; the host delivers a RemoteMessage by calling
 * onMessageReceived, which does nothing here.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
