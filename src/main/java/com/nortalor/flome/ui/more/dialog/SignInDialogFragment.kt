/*
 * Bottom sheet that offers sign in or sign up, with a privacy notice whose policy phrase is a
 * bold, coloured, clickable link. Sign up closes the sheet and starts LoginActivity with 1. Sign
 * in closes it and shows a confirmation dialog whose OK button uses LoginTipOkListener.
 */
package com.nortalor.flome.ui.more.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import butterknife.ButterKnife
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.resource.ResourceUtils
import com.nortalor.flome.ui.common.dialog.CommonDialogFragment
import com.nortalor.flome.ui.login.LoginActivity
import com.hxt.jiep.R

/**
 * 登录/注册弹出框
 *
 */
class SignInDialogFragment : BaseBottomDialogFragment() {
    companion object {
        fun newInstance(): SignInDialogFragment {
            return SignInDialogFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.more_sign_in_dialog
    }

    fun onClickClose() {
        dismiss()
    }

    fun onClickSignIn() {
        dismiss()
        showLoginTipDialog()
    }

    fun onClickSignUp() {
        dismiss()
        LoginActivity.start(context, 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        initPolicyTip()
    }

    private fun initPolicyTip() {
        val tvPolicyTip = view!!.findViewById<TextView>(com.nortalor.flome.R.id.tvPolicyTip)
        tvPolicyTip.text = getTipSpan()
        // LinkMovementMethod lets the ClickableSpan receive taps. The transparent highlight keeps
        // the pressed link from being painted with a background.
        tvPolicyTip.highlightColor = ResourceUtils.getColor(context, R.color.transparent)
        tvPolicyTip.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun getTipSpan(): SpannableStringBuilder {
        val content = ResourceUtils.getString(context, R.string.lg_privacy_policy_tip)
        val linkText = ResourceUtils.getString(context, R.string.lg_our_privacy_policy)
        val color = ResourceUtils.getColor(context, R.color.color_FFB800)
        // 隐私政策文字：可点击、变色、加粗
        val start = content.indexOf(linkText, 0, false)
        val end = linkText.length + start
        val builder = SpannableStringBuilder().append(content)
        builder.setSpan(PolicyLinkSpan(this,start, end, color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    private fun showLoginTipDialog() {
        val fragment = CommonDialogFragment.newInstance()
            .setTitle(R.string.lg_alert)
            .setInfo(R.string.lg_login_tip)
            .setLeftBtn(R.string.lg_cancel)
            .setRightBtn(R.string.lg_ok, LoginTipOkListener)
        // The host context must be a BaseActivity for this cast. The tip dialog is tagged with
        // this class's simple name.
        fragment.show((context as BaseActivity).supportFragmentManager, SignInDialogFragment::class.java.simpleName)
    }
}
