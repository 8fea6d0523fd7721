/*
 * Declares the backend calls that Retrofit implements through RetrofitClient.createService. Each
 * call returns an RxJava Observable that sends the request when subscribed. login and addRecord
 * post a JSON body with explicit content headers, checkUpdate and listNotices send form-encoded
 * fields, and getCountries and getNotice are plain GET requests.
 */
package com.galneren.app.network;

import com.galneren.app.bean.LoginResult;
import com.galneren.app.bean.Notice;
import com.galneren.app.bean.UpdateBean;

import okhttp3.RequestBody;

import rx.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/login")
    Observable<LoginResult> login(@Body RequestBody json);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/add")
    Observable<LoginResult> addRecord(@Body RequestBody json);

    @GET("app/getCountry")
    Observable<List<String>> getCountries();

    /**
     * The path carries its own query string and is resolved against the base URL, so the request
     * goes to index.php with action=update and the two fields travel in the form body.
     */
    @FormUrlEncoded
    @POST("index.php?action=update")
    Observable<UpdateBean> checkUpdate(@Field("ids") String ids, @Field("appver") String appver);

    /**
     * Page size and number are sent as strings, so callers convert numbers before calling.
     */
    @FormUrlEncoded
    @POST("app/list")
    Observable<List<Notice>> listNotices(@Field("pageSize") String pageSize, @Field("pageNum") String pageNumber);

    /**
     * noticeId is appended as a query parameter, for example app/getNotice?noticeId=7.
     */
    @GET("app/getNotice")
    Observable<Notice> getNotice(@Query("noticeId") int noticeId);
}
