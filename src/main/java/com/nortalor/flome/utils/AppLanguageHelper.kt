package com.nortalor.flome.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The app's languages, indexed as the choices of ChooseLanguageActivity (0 to 8), and the locale
 * of the stored choice (AppPreferences.selectedLanguage).
 */
class AppLanguageHelper {
    companion object {
        val instance get() = this

        private val codes = arrayOf("zh-CN", "zh-TW", "en", "hi", "id", "ms", "fil", "th", "vi")
        private val names = arrayOf(
            "简体中文", "繁體中文", "English", "हिन्दी", "Bahasa Indonesia", "Bahasa Melayu",
            "Filipino", "ภาษาไทย", "Tiếng Việt"
        )

        /** An unknown choice gives English. */
        fun getLanguageCode(language: Int): String = codes.getOrElse(language) { codes[2] }

        fun getLanguageName(language: Int): String = names.getOrElse(language) { names[2] }

        val selectedLocale: Locale
            @JvmName("selectedLocaleValue") get() =
                Locale.forLanguageTag(getLanguageCode(AppPreferences.selectedLanguage))

        fun getSelectedLocale(): Locale = selectedLocale

        /** Stores the choice and shows the activity again in its language. */
        fun setLanguage(activity: Activity, language: Int) {
            AppPreferences.selectedLanguage = language
            applyLocale(activity.applicationContext)
            applyLocale(activity)
            activity.recreate()
        }

        /** Puts the selected locale into the configuration of the resources of [context]. */
        fun applyLocale(context: Context) {
            val resources = context.resources
            val config = Configuration(resources.configuration)
            config.setLocale(selectedLocale)
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }
}
