/*
 * Stand-in for Firebase Cloud Messaging (Google's push service, not reachable here). Topic
 * subscriptions are recorded in memory on the device, and the token is a random UUID made on the
 * device once and kept; both are returned as tasks already completed with success.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import app.tasks.internal.CompletableTask;
import app.tasks.internal.Task;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = Collections.synchronizedSet(new HashSet<>());
    private final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Records the topic and returns a task completed with success. */
    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        CompletableTask<Void> task = new CompletableTask<>();
        task.a((Void) null);
        return task;
    }

    /** Returns a task completed with this device's token. */
    public Task<String> getToken() {
        CompletableTask<String> task = new CompletableTask<>();
        task.a(token);
        return task;
    }
}
