/*
 * Builds a message dialog with two buttons stacked top and bottom, configured by chained setters
 * that accept a string or a string resource and return this instance. Values sit in fields until
 * onViewCreated puts them into the views, so setters called after that point do not change what is
 * shown. Tapping either button calls its optional listener, then dismisses.
 */
package com.nortalor.flome.ui.common.dialog

import android.os.Bundle
import android.support.annotation.StringRes
import android.view.View
import com.nortalor.flome.base.BaseDialogFragment
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.resource.ResourceUtils
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.common_dialog_vertical_button.*

class CommonDialogVerticalButtonFragment : BaseDialogFragment() {
    override fun getLayoutId() = R.layout.common_dialog_vertical_button

    // Every text starts empty, and a null string given to a setter is stored as empty too, so the
    // views never receive null.
    private var title: String = ""
    private var info: String = ""
    private var topText: String = ""
    private var bottomText: String = ""
    private var topAction: View.OnClickListener? = null
    private var bottomAction: View.OnClickListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle.text = title
        tvInfo.text = info
        tvTop.text = topText
        // The tapped view is passed to the top listener before dismiss() runs, so the listener
        // acts while the dialog is still open.
        tvTop.setOnClick {
            topAction?.onClick(it)
            dismiss()
        }
        tvBottom.text = bottomText
        tvBottom.setOnClick {
            bottomAction?.onClick(it)
            dismiss()
        }
    }

    fun setTitle(str: String?): CommonDialogVerticalButtonFragment {
        title = str ?: ""
        return this
    }

    fun setInfo(str: String?): CommonDialogVerticalButtonFragment {
        info = str ?: ""
        return this
    }

    fun setTopBtn(str: String?, action: View.OnClickListener? = null): CommonDialogVerticalButtonFragment {
        topText = str ?: ""
        topAction = action
        return this
    }

    // With the default null listener the bottom button only closes the dialog; calling again
    // overwrites both its text and its listener.
    fun setBottomBtn(str: String?, action: View.OnClickListener? = null): CommonDialogVerticalButtonFragment {
        bottomText = str ?: ""
        bottomAction = action
        return this
    }

    // The resource setters read through the current context; before the fragment is attached it
    // is null and ResourceUtils reads through the application context.
    fun setTitle(@StringRes res: Int): CommonDialogVerticalButtonFragment {
        title = ResourceUtils.getString(context, res)
        return this
    }

    fun setInfo(@StringRes res: Int): CommonDialogVerticalButtonFragment {
        info = ResourceUtils.getString(context, res)
        return this
    }

    fun setTopBtn(@StringRes res: Int, action: View.OnClickListener? = null): CommonDialogVerticalButtonFragment {
        topText = ResourceUtils.getString(context, res)
        topAction = action
        return this
    }

    fun setBottomBtn(@StringRes res: Int, action: View.OnClickListener? = null): CommonDialogVerticalButtonFragment {
        bottomText = ResourceUtils.getString(context, res)
        bottomAction = action
        return this
    }

    companion object {
        fun newInstance(): CommonDialogVerticalButtonFragment = CommonDialogVerticalButtonFragment()
    }
}
