/*
 * Application subclass that at start-up subscribes this install to a fixed Firebase messaging
 * topic. It registers one listener that prints the stack trace on failure and another that writes
 * a debug log line when task.e() returns true. It then requests the messaging token with a
 * completion listener that does nothing with the value.
 */
package com.galneren.app.base;

import android.app.Application;

import app.tasks.internal.OnCompleteListener;
import app.tasks.internal.OnFailureListener;
import app.tasks.internal.Task;

import com.blankj.utilcode.util.LogUtils;
import com.google.firebase.messaging.FirebaseMessaging;

public class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseMessaging instance = FirebaseMessaging.getInstance();
        Task<Void> task = instance.subscribeToTopic("galneren");
        task.a(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
        task.a(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.e()) LogUtils.d("成功了");
            }
        });

        FirebaseMessaging.getInstance().getToken().a((OnCompleteListener<String>) task1 -> {
        });
    }
}
