/*
 * Shows a web page with a title bar, a back button and pull-to-refresh. The URL and title come
 * from the fragment arguments, or from the host activity's intent when the arguments gave no URL.
 * doBusiness builds the views, attaches a WebCallback, loads the URL and subscribes to EventBus.
 * ShareContent events store the share data, and onDestroyView unsubscribes and tears the web view
 * down.
 */
package com.nortalor.flome.webview

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.nortalor.flome.base.BaseFragment
import androidx.core.os.bundleOf
import com.nortalor.flome.share.ShareContent
import com.nortalor.flome.wiget.WebRefreshHeader
import com.nortalor.flome.wiget.webview.JavascriptInterFace
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.webview_fragment.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebViewFragment : BaseFragment() {
    companion object {
        const val KEY_URL = "key_url"
        const val KEY_TITLE = "key_title"
        const val KEY_IMGS = "key_imgs"
        /**
         * Packs the URL and title under KEY_URL and KEY_TITLE, which handleArgument reads back.
         */
        fun newInstance(url: String, title: String) = WebViewFragment().apply {
            arguments = bundleOf(KEY_URL to url, KEY_TITLE to title)
        }
    }

    /**
     * Set true by WebCallback when a page finishes and false when a load error is reported.
     */
    internal var isFinished = false
    private var url: String = ""
    private var imgs: Array<String>? = null
    private var title: String = ""
    private var shareContent: ShareContent? = null
    /**
     * Starts as "0000"; a ShareContent event replaces it with its bzWebviewBtn, or with "1111"
     * when that value is empty.
     */
    private var bzWebViewBtn: String = "0000"

    override fun getLayoutId() = R.layout.webview_fragment

    fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> goBack()
        }
    }

    private fun goBack() {
        if (requireView().webView.canGoBack()) {
            requireView().webView.goBack()
        } else activity?.finish()
    }

    override fun onBackPressed(): Boolean {
        // Returns true only when the web view had history to step back through, telling the caller
        // the press was consumed.
        return if (requireView().webView.canGoBack()) {
            requireView().webView.goBack()
            true
        } else false
    }

    override fun onDestroyView() {
        // Unsubscribes first so no event reaches a destroyed web view; the web view is detached
        // before destroy, and failures are only printed so super.onDestroyView still runs.
        EventBus.getDefault().unregister(this)
        try {
            val webView = requireView().webView
            (webView.parent as ViewGroup).removeView(webView)
            webView.removeAllViews()
            webView.visibility = View.GONE
            webView.destroy()
            releaseAllWebViewCallback()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    private fun releaseAllWebViewCallback() {
        try {
            // Clears a static field by reflection, hence null as the target; a missing class or
            // field is caught and printed.
            Class.forName("android.webkit.BrowserFrame")?.getDeclaredField("sConfigCallback")?.apply {
                isAccessible = true
                set(null, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun doBusiness() {
        // initIntent runs first because initView shows the title and initWebView loads the URL
        // that it may fill in.
        initIntent()
        initView()
        initWebView()
        EventBus.getDefault().register(this)
    }

    override fun handleArgument(bundle: Bundle?) {
        super.handleArgument(bundle)
        url = bundle?.getString(KEY_URL) ?: ""
        title = bundle?.getString(KEY_TITLE) ?: ""
    }

    private fun initIntent() {
        // Intent extras are read only when the arguments gave no URL, so the arguments take
        // precedence.
        if (TextUtils.isEmpty(url)) {
            activity?.intent?.let {
                url = it.getStringExtra(KEY_URL)
                imgs = it.getStringArrayExtra(KEY_IMGS)
                title = it.getStringExtra(KEY_TITLE) ?: ""
                imgs?.let { imgs -> requireView().webView.localObject.setImgs(imgs) }
            }
        }
    }

    private fun initView() {
        if (TextUtils.equals(title, getString(R.string.lg_insight))) {
            requireView().ivBack.visibility = View.GONE
        }
        requireView().tvTitle.text = title
        requireView().ivBack.setOnClickListener { onClick(it) }
        requireView().srlRefresh.apply {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setRefreshHeader(WebRefreshHeader(mContext))
            // 监听刷新事件
            setOnRefreshListener(RefreshListener(this, this@WebViewFragment))
        }
    }

    private fun initWebView() {
        requireView().webView.addOnWebViewCallBackListener(WebCallback(this@WebViewFragment))
        requireView().webView.loadUrl(url)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(shareContent: ShareContent) {
        this.shareContent = shareContent
        bzWebViewBtn = if (!TextUtils.isEmpty(shareContent.bzWebviewBtn)) {
            shareContent.bzWebviewBtn
        } else {
            "1111"
        }
        showRightMenu()
    }

    private fun showRightMenu() {
    }

    /**
     * 初始化右上方菜单按钮
     */
    fun initRight() {
        JavascriptInterFace.isShowShareDialog = false

        // Passes the innerHTML of the element with id share to window.Crazy.getJson with false
        // when it has content, otherwise a default webShare JSON with true.
        requireView().webView.loadUrl("javascript:if(document.getElementById('share')&&document.getElementById('share').innerHTML)" +
                "{window.Crazy.getJson(document.getElementById('share').innerHTML,false);}" +
                "else{window.Crazy.getJson('{\"type\":\"webShare\",\"shareList\": [\"ShareTypeSinaWeibo\",\"ShareTypeQQSpace\",\"ShareTypeWeixinSession\",\"ShareTypeWeixinTimeline\",\"ShareTypeQQFriend\"]," +
                "\"content\":\"\",\"url\":\"\",\"title\":\"\",\"description\":\"\",\"image\":\"\"}',true)};")
    }
}
