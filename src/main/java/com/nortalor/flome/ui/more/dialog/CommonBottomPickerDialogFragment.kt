/*
 * Bottom dialog with a single wheel picker. The caller sets the public fields after newInstance
 * and before the view is created, onViewCreated copies them onto the picker, and the save button
 * reports the picker's selected index and text through onSave.
 */
package com.nortalor.flome.ui.more.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.ButterKnife
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.view.common.CommonSingleNumberPicker

/**
 * 更多通用底部选择弹出框
 *
 */
class CommonBottomPickerDialogFragment : BaseBottomDialogFragment() {
    companion object {
        fun newInstance(): CommonBottomPickerDialogFragment {
            return CommonBottomPickerDialogFragment()
        }
    }

    /**
     * Receives the picked index and its text. The default does nothing, and saving does not close
     * the dialog.
     */
    var onSave = { index: Int, itemValue: String -> }
    var title = ""
    var showItemCount = 3
    var cyclic = false
    var data: ArrayList<String>? = null
    var range: IntRange? = null
    var unit: String? = null
    var currentItem = 0

    override fun getLayoutId(): Int {
        return com.hxt.jiep.R.layout.more_common_bottom_picker_dialog
    }

    fun onCloseClick() {
        dismiss()
    }

    fun onSaveClick() {
        val npbData = view!!.findViewById<CommonSingleNumberPicker>(R.id.npData)
        val currentIndex = npbData.getCurrentIndex()
        val currentItem = npbData.getCurrentItem()
        onSave(currentIndex, currentItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        val tvTitle = this.view!!.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = title
        val npbData = this.view!!.findViewById<CommonSingleNumberPicker>(R.id.npData)
        npbData.textSize = 16f
        npbData.showItemCount = showItemCount
        npbData.cyclic = cyclic
        npbData.initWheelViewStyle()
        // Data, range and unit are applied only when set. The start position is set last, so it is
        // chosen among the items already loaded.
        data?.let { npbData.setData(it) }
        range?.let { npbData.setRange(it) }
        unit?.let { npbData.setUnit(it) }
        npbData.setCurrentItem(currentItem)

    }


}
