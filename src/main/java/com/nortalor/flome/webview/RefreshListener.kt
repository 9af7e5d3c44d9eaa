/*
 * Answers a pull-to-refresh by posting a RefreshRunnable one second later, which reloads the
 * fragment's web view and ends the refresh.
 */
package com.nortalor.flome.webview

import android.os.Handler
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 下拉刷新时，延迟一秒重新加载网页
 */
internal class RefreshListener(val layout: SmartRefreshLayout, val fragment: WebViewFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        Handler().postDelayed(RefreshRunnable(this), 1000)
    }

}
