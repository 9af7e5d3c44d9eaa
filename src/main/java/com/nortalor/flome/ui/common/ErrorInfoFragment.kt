/*
 * Shows the error page title and the error text held in the preferences, with a back icon handled
 * by ErrorInfoBackClickListener; CommonActivity.loadErrorFragment stores that text before
 * starting.
 */
package com.nortalor.flome.ui.common

import com.nortalor.flome.base.BaseFragment
import com.nortalor.flome.utils.AppPreferences
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.error_info_fragment.*

class ErrorInfoFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.error_info_fragment

    override fun doBusiness() {
        tvTitle.text = getString(R.string.lg_error_info)
        tvErrorInfo.text = AppPreferences.instance.getError()

        ivBack.setOnClickListener(ErrorInfoBackClickListener(this))
    }

    companion object {
        fun newInstance() = ErrorInfoFragment()
    }
}
