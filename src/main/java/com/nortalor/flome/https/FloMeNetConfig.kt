/*
 * Supplies the values the base interceptor attaches to each request, such as version, language,
 * token and user agent, from preferences and device info. It also rewrites the target of requests
 * that carry a base-url header.
 */
package com.nortalor.flome.https

import android.content.Context
import com.evnotra.lib.bznettools.BaseParamInterceptor
import com.evnotra.lib.utilandview.util.DeviceUtils
import com.nortalor.flome.utils.AppLanguageHelper
import com.nortalor.flome.utils.AppPreferences
import okhttp3.HttpUrl
import okhttp3.Request

class FloMeNetConfig(context: Context?) : BaseParamInterceptor(context) {
    /** 应用版本 */
    override fun getAppVersion(context: Context?) = context?.let { DeviceUtils.getVersionName(it) } ?: ""

    override fun getChannel(context: Context?): String? = null

    override fun getVersionCode(context: Context?): Int = AppPreferences.uid

    override fun getLanguage(context: Context?) =
        AppLanguageHelper.getLanguageCode(AppPreferences.selectedLanguage)

    override fun getDeviceId(context: Context?) = "nortalor"

    /** 获取保存的accessToken */
    override fun getAccessToken(context: Context?, userId: String?) = AppPreferences.accessToken

    override fun getUserAgent(context: Context?): String {
        // The user agent is built with an empty name, so it ends in a trailing space. A null
        // context yields an empty string.
        return context?.let { UserAgentBuilder.buildUserAgent(it, "") } ?: ""
    }

    /** 处理环境地址转换，将标记模块语义化为真实服务模块 */
    override fun applyParams(request: Request?, httpUrlBuilder: HttpUrl.Builder?) {
        request?.let {
            // Only the header value "floMe", which every TServer method sets, hands
            // ServerUrls.apiBaseUrl to applyHostAndScheme. A missing or different value leaves the
            // builder untouched by this method.
            when (it.header("base-url")) {
                "floMe" -> applyHostAndScheme(ServerUrls.apiBaseUrl, httpUrlBuilder)
            }
        }
    }
}
