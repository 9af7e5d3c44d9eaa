/*
 * Hosts a single fragment named by its start intent. The companion either passes WebViewFragment
 * with url, title and image extras, or passes no class and an error text that is also stored in
 * the preferences. handleIntent instantiates the class, or falls back to ErrorInfoFragment when
 * the error text is non-empty, shows the result in flContainer, and finishes when it ends up with
 * no fragment.
 */
package com.nortalor.flome.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.text.TextUtils
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.utils.AppPreferences
import com.nortalor.flome.utils.Tools
import com.nortalor.flome.webview.WebViewFragment
import com.hxt.jiep.R

class CommonActivity : BaseActivity() {

    private var contentFragment: Fragment? = null

    override fun getLayoutId(): Int = R.layout.common_activity

    override fun doBusiness() {}

    companion object {
        /**
         * Open url in a web page, unless it carries a tid
         */
        fun openUrl(context: Context, url: String?, customTitle: String = "", imgs: Array<String>? = null) {
            // A null url does nothing; otherwise the first thread id parsed from it decides
            // whether a web page opens.
            url?.run {

                val threadIds = Tools.parseThreadIds(this)
                if (threadIds[0] <= 0) {
                    startWebView(context, this, customTitle, imgs)
                }
            }
        }

        /**
         * Open url in a web page, unless it carries a tid
         */
        fun openUrl(context: Context, url: String?) {
            openUrl(context, url, "")
        }

        /**
         * Show web page
         */
        private fun startWebView(
            context: Context,
            url: String?,
            title: String ,
            imgs: Array<String>?) {
            val intent = Intent()
            intent.setClass(context, CommonActivity::class.java)
            // A Class is Serializable, so handleIntent reads it back with getSerializableExtra.
            intent.putExtra("key_clazz", WebViewFragment::class.java)
            intent.putExtra("key_url", url)
            intent.putExtra("key_title", title)
            intent.putExtra("key_imgs", imgs ?: arrayOf<String>())
            // Starting an activity from a non-activity context, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Show the error page: no fragment class, the error in "key_error" and in the preferences
         * (which ErrorInfoFragment shows)
         */
        fun loadErrorFragment(context: Context, error: String?) {
            AppPreferences.setError(error)
            val intent = Intent(context, CommonActivity::class.java)
            intent.putExtra("key_error", error)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        val clazz = intent.getSerializableExtra("key_clazz")
        try {
            if (clazz != null) {
                if (clazz is Class<*>) {
                    // The class must be a Fragment with a public no-argument constructor; a failed
                    // lookup, constructor call or cast lands in the catch below.
                    contentFragment = Class.forName(clazz.name).newInstance() as Fragment
                }
            } else {
                loadErrorFragment(intent)
            }
        } catch (e: Exception) {
            // startWebView sets no key_error, so a failure for its intent ends in finish() rather
            // than the error page.
            loadErrorFragment(intent)
            e.printStackTrace()
        }
        // commitAllowingStateLoss does not throw when the activity state is already saved, though
        // the change can then be lost.
        contentFragment?.let {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.flContainer, it)
                .commitAllowingStateLoss()
        } ?: finish()
    }

    private fun loadErrorFragment(intent: Intent) {
        val errorInfo = intent.getStringExtra("key_error")
        if (!TextUtils.isEmpty(errorInfo)) contentFragment = ErrorInfoFragment.newInstance()
    }
}
