/*
 * Provides a reusable transformer, applied with compose, that makes an Observable subscribe and
 * unsubscribe on the io scheduler and deliver its items on the Android main thread.
 */
package com.galneren.app.rx;

import rx.Observable;

public class SchedulerTransformer {

    /**
     * Returns a new transformer on each call; the type parameter keeps the stream's item type
     * unchanged.
     */
    public static <T> Observable.Transformer<T, T> ioMain() {

        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upstream) {
                // 统一切换请求与回调所在的线程
                return upstream.subscribeOn(rx.schedulers.Schedulers.io())
                        .unsubscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }
}
