/*
 * Shows one radio button per supported language, checks the one saved in preferences, and applies
 * a new language when the user checks a different button. languageCheckIdMap is filled in
 * doBusiness and maps each SELECT_ constant to its button id, and onCheckedChanged maps a button
 * id back to that constant.
 */
package com.nortalor.flome.ui.more

import android.content.Context
import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.utils.AnalyticsHelper
import com.nortalor.flome.utils.AppLanguageHelper
import com.nortalor.flome.utils.AppPreferences
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.choose_language_activity.*

@Suppress("UNUSED_PARAMETER")
class ChooseLanguageActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {
    companion object {
        const val SELECT_SIMPLIFIED_CHINESE = 0
        const val SELECT_TRADITIONAL_CHINESE = 1
        const val SELECT_ENGLISH = 2
        const val SELECT_HINDI = 3
        const val SELECT_INDONESIAN = 4
        const val SELECT_MALAY = 5
        const val SELECT_FILIPINO = 6
        const val SELECT_THAI = 7
        const val SELECT_VIETNAMESE = 8

        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, ChooseLanguageActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    // Keys are the SELECT_ constants 0 to 8, with none missing; SparseIntArray keeps its keys
    // sorted, so each entry's index equals its key, which onCheckedChanged relies on.
    private val languageCheckIdMap = SparseIntArray()
    override fun getLayoutId(): Int = R.layout.choose_language_activity

    override fun doBusiness() {
        tvTitle.text = getString(R.string.lg_language)

        languageCheckIdMap.put(SELECT_SIMPLIFIED_CHINESE, R.id.rbSimplifiedChinese)
        languageCheckIdMap.put(SELECT_TRADITIONAL_CHINESE, R.id.rbTraditionalChinese)
        languageCheckIdMap.put(SELECT_ENGLISH, R.id.rbEnglish)
        languageCheckIdMap.put(SELECT_HINDI, R.id.rbHindi)
        languageCheckIdMap.put(SELECT_INDONESIAN, R.id.rbIndonesian)
        languageCheckIdMap.put(SELECT_MALAY, R.id.rbMalay)
        languageCheckIdMap.put(SELECT_FILIPINO, R.id.rbFilipino)
        languageCheckIdMap.put(SELECT_THAI, R.id.rbThai)
        languageCheckIdMap.put(SELECT_VIETNAMESE, R.id.rbVietnamese)

        val selectedLanguage = AppPreferences.instance.getSelectedLanguage()

        // SparseIntArray returns 0 for a missing key; fall back to English then
        val checkId = languageCheckIdMap.get(selectedLanguage)
        val radioButton = findViewById<RadioButton>(if (checkId == 0) R.id.rbEnglish else checkId)
        radioButton.isChecked = true
        // The listener is attached only after the saved language is checked, so that first check
        // neither logs an event nor sets the language.
        rgLanguage.setOnCheckedChangeListener(this)
    }


    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // indexOfValue turns the button id back into a SELECT_ constant, for example rbThai gives
        // index 7, which is SELECT_THAI; the event is logged before the comparison below, so it is
        // sent even when setLanguage is skipped.
        AnalyticsHelper.instance.logEvent("language", "code",
            AppLanguageHelper.instance.getLanguageCode(languageCheckIdMap.indexOfValue(checkedId)))
        if (AppPreferences.instance.getSelectedLanguage() != languageCheckIdMap.indexOfValue(checkedId)) {
            AppLanguageHelper.instance.setLanguage(
                this,
                languageCheckIdMap.indexOfValue(checkedId)
            )
        }
    }


    fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
        }
    }

}
