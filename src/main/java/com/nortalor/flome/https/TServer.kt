package com.nortalor.flome.https

import com.nortalor.flome.db.sync.entity.SyncDownloadData
import com.nortalor.flome.db.sync.entity.SyncRespData
import com.nortalor.flome.entity.Config
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.entity.UserInfo
import com.google.gson.JsonElement
import io.reactivex.f
import retrofit2.a.b_2
import retrofit2.a.d
import retrofit2.a.e
import retrofit2.a.i
import retrofit2.a.l
import retrofit2.a.q

/**
 * Login, registration and verification-code requests all post to the same info.json path and
 * differ only by their form fields, so "type" must match the intended action.
 */
interface TServer {

    /**
     * Every endpoint carries the "base-url:floMe" header so FloMeNetConfig.applyParams can swap
     * the placeholder host for ServerUrls.apiBaseUrl.
     */
    @i("base-url:floMe")
    @d
    @l("restful/user/info.json")
    fun register(
        @b_2("type") type: Int,
        @b_2("email") email: String,
        @b_2("code") code: String,
        @b_2("purpose") purpose: Int,
        @b_2("blood_days") bloodDays: Int,
        @b_2("cycle_days") cycle_days: Int,
        @b_2("birthday") birthday: Int,
    ): f<LoginResult>

    /**
     * 在登录流程中发送验证码
     */
    @i("base-url:floMe")
    @d
    @l("restful/user/info.json")
    fun sendVerificationInLogin(
        @b_2("type") type: Int,
        @b_2("email") email: String
    ): f<JsonElement>

    //登录流程中，登录
    @i("base-url:floMe")
    @d
    @l("restful/user/info.json")
    fun login(
        @b_2("type") type: Int,
        @b_2("email") email: String,
        @b_2("code") code: String,
    ): f<LoginResult>

    /**
     * 获取用户信息
     */
    @i("base-url:floMe")
    @e("restful/user/info.json")
    fun getUserInfo(): f<UserInfo>

    /**
     * 拉取服务器最新的配置信息
     */
    @i("base-url:floMe")
    @e("restful/user/config.json")
    fun getAppConfig(): f<Config>

    /**
     * 上传数据同步
     */
    @i("base-url:floMe")
    @d
    @l("restful/user/sync.json")
    fun postSync(@b_2("param") json: String): f<List<SyncRespData>>

    /**
     * 拉取数据同步
     */
    @i("base-url:floMe")
    @e("restful/user/sync.json")
    fun getSync(
        @q("module") module: String,
        @q("sync_time") syncTime: String,
    ): f<SyncDownloadData>

    /**
     * 校验accessToken是否有效
     */
    @i("base-url:floMe")
    @e("restful/user/check.json")
    fun checkAccessToken(@q("access_token") accessToken: String): f<JsonElement>
}
