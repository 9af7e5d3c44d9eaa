package com.nortalor.flome

import android.app.Activity
import android.app.Application
import android.content.Context
import com.evnotra.lib.utilandview.ContextProvider
import com.nortalor.flome.extension.lifecycleCallbacks
import com.nortalor.flome.utils.AppLanguageHelper
import com.nortalor.flome.utils.AppPreferences
import com.nortalor.flome.utils.ScreenAdapter

class FloMeApplication : Application() {
    /**
     * Kept in creation order; onDestroyed removes each entry.
     */
    private val activities = mutableListOf<Activity>()

    /** Cleared once the access code has been entered, so it is asked once per process. */
    private var needVerifyAccessCode = true

    override fun onCreate() {
        super.onCreate()
        // Assigned first, because the companion functions read app from here on.
        app = this
        ContextProvider.appContext = this
        // Also applied to the application context, so resources read through it use the chosen
        // language.
        AppLanguageHelper.applyLocale(this)
        // Every activity gets the chosen language and the 360dp-wide screen before its layout is
        // inflated, and is kept until it is destroyed so exitApp can close it.
        lifecycleCallbacks(onCreated = {
            it?.let { activity ->
                AppLanguageHelper.applyLocale(activity)
                ScreenAdapter.adaptScreen(activity, this)
                activities.add(activity)
            }
        }, onDestroyed = { activities.remove(it) })
    }

    companion object {
        /**
         * Reading app before onCreate throws UninitializedPropertyAccessException.
         */
        private lateinit var app: FloMeApplication

        fun getContext(): Context = app

        /**
         * Returns the same object as getContext.
         */
        fun getAppContext(): Context = app

        /** Closes every open activity. */
        fun exitApp() {
            // Iterates over a copy, so removals by onDestroyed cannot disturb the loop.
            app.activities.toList().forEach { it.finish() }
        }

        /** True while the access code set in More has not been entered since the app started. */
        fun isAccessCodeRequired() = app.needVerifyAccessCode && !AppPreferences.getAccessCode().isNullOrEmpty()

        fun setNeedVerifyAccessCode(need: Boolean) {
            app.needVerifyAccessCode = need
        }
    }
}
