/*
 * Logs the user out: wipes data held by Tools and all stored preferences, then opens the splash
 * guide screen from the fragment's context.
 */
package com.nortalor.flome.ui.more

import android.view.View
import com.nortalor.flome.ui.splash.SplashGuideActivity
import com.nortalor.flome.utils.AppPreferences
import com.nortalor.flome.utils.Tools

class LogoutClickListener(private val fragment: MoreFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tools.clearAllData()
        AppPreferences.instance.clearAll()
        SplashGuideActivity.start(fragment.mContext)
    }
}
