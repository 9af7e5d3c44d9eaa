/*
 * Builds a two-button message dialog through chained setters, each taking a plain string or a
 * string resource and returning the same instance. The setters only fill fields; onViewCreated
 * copies them into the views, so values set after the view exists never reach the screen. Each
 * button runs its optional listener and then dismisses the dialog.
 */
package com.nortalor.flome.ui.common.dialog

import android.os.Bundle
import android.support.annotation.StringRes
import android.view.View
import com.nortalor.flome.base.BaseDialogFragment
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.resource.ResourceUtils
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.common_dialog.*

class CommonDialogFragment : BaseDialogFragment() {
    override fun getLayoutId() = R.layout.common_dialog

    // All texts start empty, and a null string passed to a setter also becomes empty, so the views
    // are never given null.
    private var title: String = ""
    private var info: String = ""
    private var leftText: String = ""
    private var rightText: String = ""
    private var leftAction: View.OnClickListener? = null
    private var rightAction: View.OnClickListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle.text = title
        tvInfo.text = info
        tvLeft.text = leftText
        // The listener gets the tapped view and runs before dismiss(); with no listener the button
        // just closes the dialog.
        tvLeft.setOnClick {
            leftAction?.onClick(it)
            dismiss()
        }
        tvRight.text = rightText
        tvRight.setOnClick {
            rightAction?.onClick(it)
            dismiss()
        }
    }

    fun setTitle(str: String?): CommonDialogFragment {
        title = str ?: ""
        return this
    }

    fun setInfo(str: String?): CommonDialogFragment {
        info = str ?: ""
        return this
    }

    // The listener defaults to null, so calling with only a text leaves a button that just closes;
    // a later call replaces both text and listener.
    fun setLeftBtn(str: String?, action: View.OnClickListener? = null): CommonDialogFragment {
        leftText = str ?: ""
        leftAction = action
        return this
    }

    fun setRightBtn(str: String?, action: View.OnClickListener? = null): CommonDialogFragment {
        rightText = str ?: ""
        rightAction = action
        return this
    }

    // The resource setters read through the current context; before the fragment is attached it
    // is null and ResourceUtils reads through the application context.
    fun setTitle(@StringRes res: Int): CommonDialogFragment {
        title = ResourceUtils.getString(context, res)
        return this
    }

    fun setInfo(@StringRes res: Int): CommonDialogFragment {
        info = ResourceUtils.getString(context, res)
        return this
    }

    fun setLeftBtn(@StringRes res: Int, action: View.OnClickListener? = null): CommonDialogFragment {
        leftText = ResourceUtils.getString(context, res)
        leftAction = action
        return this
    }

    fun setRightBtn(@StringRes res: Int, action: View.OnClickListener? = null): CommonDialogFragment {
        rightText = ResourceUtils.getString(context, res)
        rightAction = action
        return this
    }

    companion object {
        fun newInstance(): CommonDialogFragment = CommonDialogFragment()
    }
}
