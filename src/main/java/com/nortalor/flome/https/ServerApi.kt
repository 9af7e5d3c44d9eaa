/*
 * Wraps each TServer call in a service built through RetrofitFactory with a fixed host and a
 * FloMeNetConfig interceptor, which redirects tagged requests to the API base URL. The account and
 * config calls apply RxSchedulers.ioMain. The two sync calls return the raw observable, so their
 * caller chooses the threads.
 */
package com.nortalor.flome.https

import android.content.Context
import com.evnotra.lib.bznettools.RetrofitFactory
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.db.sync.entity.SyncDownloadData
import com.nortalor.flome.db.sync.entity.SyncRespData
import com.nortalor.flome.entity.Config
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.utils.AppPreferences
import com.nortalor.flome.utils.RxSchedulers
import com.google.gson.JsonElement
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observable

object ServerApi {
    /**
     * 发送验证码
     */
    fun sendVerificationCode(context: LifecycleProvider<*>?, type: Int, email: String): Observable<JsonElement> =
        getTServer(context).sendVerificationInLogin(type, email).compose(RxSchedulers.ioMain())

    fun register(
        context: LifecycleProvider<*>?,
        type: Int,
        email: String,
        code: String,
        purpose: Int,
        bloodDays: Int,
        cycle_days: Int,
        birthday: Int,
    ): Observable<LoginResult> = getTServer(context).register(type, email, code, purpose, bloodDays, cycle_days, birthday)
        .compose(RxSchedulers.ioMain())

    /**
     * 登录
     */
    fun login(context: LifecycleProvider<*>?, type: Int, email: String, code: String): Observable<LoginResult> =
        getTServer(context).login(type, email, code).compose(RxSchedulers.ioMain())

    /**
     * 获取用户信息
     */
    fun getUserInfo(context: LifecycleProvider<*>?): Observable<UserInfo> =
        getTServer(context).getUserInfo().compose(RxSchedulers.ioMain())

    /**
     * 从服务器获取最新配置更新
     */
    fun getAppConfig(context: LifecycleProvider<*>?): Observable<Config> =
        getTServer(context).getAppConfig().compose(RxSchedulers.ioMain())

    fun postSync(context: Context?, paramJson: String): Observable<List<SyncRespData>> =
        getTServer(context).postSync(paramJson)

    /**
     * When no sync time is stored, "0" is sent in its place.
     */
    fun getSync(context: Context?, module: String): Observable<SyncDownloadData> =
        getTServer(context).getSync(module, AppPreferences.syncTime ?: "0")

    /**
     * RetrofitFactory.createService is called anew on every request. The lifecycle provider,
     * possibly null, is passed through along with an interceptor built on the application context.
     */
    private fun getTServer(context: LifecycleProvider<*>?): TServer =
        RetrofitFactory.createService(
            "http://www.mainhost.example",
            context,
            FloMeNetConfig(FloMeApplication.getContext()),
            null,
        ).create(TServer::class.java)

    /**
     * A Context that is not a LifecycleProvider becomes null through the safe cast, and that null
     * reaches RetrofitFactory as the lifecycle argument.
     */
    private fun getTServer(context: Context?): TServer = getTServer(context as? LifecycleProvider<*>)
}
