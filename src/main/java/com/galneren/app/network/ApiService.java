package com.galneren.app.network;

import com.galneren.app.bean.LoginResult;
import com.galneren.app.bean.Notice;
import com.galneren.app.bean.UpdateBean;

import okhttp3.RequestBody;

import g.c_2;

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
    c_2<LoginResult> login(@Body RequestBody json);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/add")
    c_2<LoginResult> addRecord(@Body RequestBody json);

    @GET("app/getCountry")
    c_2<List<String>> getCountries();

    @FormUrlEncoded
    @POST("index.php?action=update")
    c_2<UpdateBean> checkUpdate(@Field("ids") String ids, @Field("appver") String appver);

    @FormUrlEncoded
    @POST("app/list")
    c_2<List<Notice>> listNotices(@Field("pageSize") String pageSize, @Field("pageNum") String pageNumber);

    @GET("app/getNotice")
    c_2<Notice> getNotice(@Query("noticeId") int noticeId);
}
