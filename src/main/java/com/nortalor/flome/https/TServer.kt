/*
 * Declares the Retrofit endpoints for account, config and sync calls, each returning an RxJava
 * Observable of the parsed body. Every method carries the header base-url:floMe, which
 * FloMeNetConfig reads to send the request to ServerUrls.apiBaseUrl.
 */
package com.nortalor.flome.https

import com.nortalor.flome.db.sync.entity.SyncDownloadData
import com.nortalor.flome.db.sync.entity.SyncRespData
import com.nortalor.flome.entity.Config
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.entity.UserInfo
import com.google.gson.JsonElement
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * postSync sends its whole JSON payload as a single form field named param. getSync passes the
 * module and last sync time as query parameters, and checkAccessToken sends the token as a query
 * parameter.
 */
interface TServer {

    /**
     * Register, verification and login all POST form-encoded fields to the same path,
     * restful/user/info.json, and are told apart only by the fields they send. getUserInfo reads
     * that same path with GET.
     */
    @Headers("base-url:floMe")
    @FormUrlEncoded
    @POST("restful/user/info.json")
    fun register(
        @Field("type") type: Int,
        @Field("email") email: String,
        @Field("code") code: String,
        @Field("purpose") purpose: Int,
        @Field("blood_days") bloodDays: Int,
        @Field("cycle_days") cycle_days: Int,
        @Field("birthday") birthday: Int,
    ): Observable<LoginResult>

    /**
     * 在登录流程中发送验证码
     */
    @Headers("base-url:floMe")
    @FormUrlEncoded
    @POST("restful/user/info.json")
    fun sendVerificationInLogin(
        @Field("type") type: Int,
        @Field("email") email: String
    ): Observable<JsonElement>

    //登录流程中，登录
    @Headers("base-url:floMe")
    @FormUrlEncoded
    @POST("restful/user/info.json")
    fun login(
        @Field("type") type: Int,
        @Field("email") email: String,
        @Field("code") code: String,
    ): Observable<LoginResult>

    /**
     * 获取用户信息
     */
    @Headers("base-url:floMe")
    @GET("restful/user/info.json")
    fun getUserInfo(): Observable<UserInfo>

    /**
     * 拉取服务器最新的配置信息
     */
    @Headers("base-url:floMe")
    @GET("restful/user/config.json")
    fun getAppConfig(): Observable<Config>

    /**
     * 上传数据同步
     */
    @Headers("base-url:floMe")
    @FormUrlEncoded
    @POST("restful/user/sync.json")
    fun postSync(@Field("param") json: String): Observable<List<SyncRespData>>

    /**
     * 拉取数据同步
     */
    @Headers("base-url:floMe")
    @GET("restful/user/sync.json")
    fun getSync(
        @Query("module") module: String,
        @Query("sync_time") syncTime: String,
    ): Observable<SyncDownloadData>

    /**
     * 校验accessToken是否有效
     */
    @Headers("base-url:floMe")
    @GET("restful/user/check.json")
    fun checkAccessToken(@Query("access_token") accessToken: String): Observable<JsonElement>
}
