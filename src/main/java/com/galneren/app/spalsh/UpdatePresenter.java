/*
 * Fetches update data for the splash screen and forwards the outcome to its SplashView. The
 * constructor registers the presenter with the view. fetchUpdate shows loading and calls
 * checkUpdate through a newly built Retrofit client. The subscriber passes each UpdateBean to
 * showUpdate and any failure to showError, and detach clears the view so results arriving later
 * are dropped.
 */
package com.galneren.app.spalsh;

import com.galneren.app.bean.UpdateBean;
import com.galneren.app.network.ApiService;
import com.galneren.app.rx.SchedulerTransformer;

import rx.Subscriber;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdatePresenter implements SplashPresenter {

    private SplashView view;

    public UpdatePresenter(SplashView view) {
        this.view = view;
        // Registers with the view so SplashActivity can call back into this presenter.
        this.view.attachPresenter(this);
    }

    @Override
    public void detach() {
        this.view = null;
    }

    public void fetchUpdate(String fileid, String appver) {
        if (view != null) {
            view.showLoading();
        }
        // A new client and Retrofit instance are built on every call, with a 30 second connect
        // timeout and a 20 second read timeout.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder.build();

        // The base URL can be overridden with the galneren.data system property; otherwise the
        // built-in default is used.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("galneren.data", "https://data-service.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.checkUpdate(fileid, appver)
                .compose(SchedulerTransformer.ioMain())
                .subscribe(new Subscriber<UpdateBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is checked again at delivery time because detach may have run
                        // while the request was in flight.
                        if (view != null) view.showError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UpdateBean response) {
                        if (view != null) view.showUpdate(response);
                    }
                });
    }
}
