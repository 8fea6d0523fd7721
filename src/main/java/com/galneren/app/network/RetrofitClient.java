/*
 * Holds one shared Retrofit instance, built on first use, that other code turns into API
 * implementations with createService. The client waits up to 30 seconds to connect and 20 seconds
 * for reads, parses responses with a lenient Gson, and wraps calls as RxJava Observables. It takes
 * its base URL from the galneren.api system property and falls back to a fixed default.
 */
package com.galneren.app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private final Retrofit retrofit;
    /**
     * volatile makes a fully built instance visible to other threads once assigned, which the
     * unlocked first check in getInstance relies on.
     */
    private volatile static RetrofitClient instance;

    private RetrofitClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        // Lenient parsing accepts JSON that strict Gson rejects, such as unquoted names or
        // single-quoted strings.
        Gson gson = new GsonBuilder().setLenient().create();
        // Retrofit rejects a base URL whose path does not end in a slash, so a galneren.api value
        // must end with one.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("galneren.api", "http://backend.example:9527/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

    public static RetrofitClient getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops a second
        // thread that waited on the lock from building another client.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public <T> T createService(Class<T> clazz) {
        return retrofit.create(clazz);
    }
}
