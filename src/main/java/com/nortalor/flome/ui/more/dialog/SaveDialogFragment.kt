/*
 * Confirmation dialog with two buttons. newInstance stores the discard and save callbacks, which
 * do nothing by default, and onClick closes the dialog before running the callback that matches
 * the tapped button.
 */
package com.nortalor.flome.ui.more.dialog

import android.os.Bundle
import android.view.View
import butterknife.ButterKnife
import com.nortalor.flome.base.BaseDialogFragment
import com.hxt.jiep.R

/**
 * 提醒保存弹出框
 *
 */
class SaveDialogFragment : BaseDialogFragment() {
    companion object {
        fun newInstance(
            onSave: () -> Unit = {},
            onDiscard: () -> Unit = {}
        ): SaveDialogFragment {
            val fragment = SaveDialogFragment()
            fragment.onSave = onSave
            fragment.onDiscard = onDiscard
            return fragment
        }
    }

    var onSave = {}
    var onDiscard = {}

    override fun getLayoutId(): Int {
        return R.layout.more_save_dialog
    }

    /**
     * A null view or any other id is ignored. Because dismiss runs first, the callback runs after
     * the dialog has started closing.
     */
    fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvLeft -> {
                dismiss()
                onDiscard()
            }
            R.id.tvRight -> {
                dismiss()
                onSave()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
    }

}
