package com.nortalor.flome.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.entity.AlarmEntity
import com.nortalor.flome.entity.Config
import com.nortalor.flome.entity.UserInfo
import java.util.TimeZone

/**
 * The app's settings in SharedPreferences. Callers reach them as `AppPreferences.x` and as
 * `AppPreferences.instance.x`.
 */
class AppPreferences {
    companion object {
        private const val NAME = "flome_preferences"
        // the keys removed on logout or when the token turns invalid
        private val USER_KEYS = arrayOf("access_token", "uid", "user_info", "sync_time", "pull_time", "registered")

        val instance get() = this

        private val prefs: SharedPreferences
            get() = FloMeApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)

        private fun edit(block: SharedPreferences.Editor.() -> Unit) = prefs.edit().apply(block).apply()

        var selectedLanguage: Int
            @JvmName("selectedLanguageValue") get() = prefs.getInt("selected_language", 2)
            set(value) = edit { putInt("selected_language", value) }

        fun getSelectedLanguage(): Int = selectedLanguage

        var isFirstOpen: Boolean
            get() = prefs.getBoolean("first_open", true)
            set(value) = edit { putBoolean("first_open", value) }

        val accessToken: String
            get() = prefs.getString("access_token", "") ?: ""

        fun setAccessToken(token: String) = edit { putString("access_token", token) }

        val uid: Int
            get() = prefs.getInt("uid", 0)

        fun setUid(uid: Int) = edit { putInt("uid", uid) }

        val userInfo: UserInfo?
            get() = prefs.getString("user_info", null)?.let { Gson().fromJson(it, UserInfo::class.java) }

        fun setUserInfo(info: UserInfo) = edit { putString("user_info", Gson().toJson(info)) }

        var syncTime: String?
            get() = prefs.getString("sync_time", null)
            set(value) = edit { putString("sync_time", value) }

        fun setPullTime(pullTime: Int) = edit { putInt("pull_time", pullTime) }

        var isRegistered: Boolean
            get() = prefs.getBoolean("registered", false)
            @JvmName("setRegisteredValue") set(value) = edit { putBoolean("registered", value) }

        fun setRegistered(registered: Boolean) {
            isRegistered = registered
        }

        fun isVisitor(): Boolean = prefs.getBoolean("visitor", false)

        fun setVisitor(visitor: Boolean) = edit { putBoolean("visitor", visitor) }

        val accessCode: String?
            @JvmName("accessCodeValue") get() = prefs.getString("access_code", null)

        fun getAccessCode(): String? = accessCode

        fun setAccessCode(code: String) = edit { putString("access_code", code) }

        fun clearAccessCode() = edit { remove("access_code") }

        fun getPurpose(): Int = prefs.getInt("purpose", 1)

        fun setPurpose(purpose: Int) = edit { putInt("purpose", purpose) }

        fun getWeightUnit(): Int = prefs.getInt("weight_unit", 16)

        fun setWeightUnit(unit: Int) = edit { putInt("weight_unit", unit) }

        val environment: Int
            get() = prefs.getInt("environment", 3)

        fun setConfig(config: Config) = edit { putString("config", Gson().toJson(config)) }

        fun getError(): String = prefs.getString("error", "") ?: ""

        fun setError(error: String?) = edit { putString("error", error) }

        /** The device's time-zone offset from UTC, in hours. */
        fun getOriginTimeZone(): Int = TimeZone.getDefault().rawOffset / 3600000

        fun getAlarm(key: String): AlarmEntity? =
            prefs.getString("alarm_$key", null)?.let { Gson().fromJson(it, AlarmEntity::class.java) }

        fun setAlarm(key: String, alarm: AlarmEntity) = edit { putString("alarm_$key", Gson().toJson(alarm)) }

        fun clearUserPrefs() = edit { USER_KEYS.forEach { remove(it) } }

        fun clearAll() = edit { clear() }
    }
}
