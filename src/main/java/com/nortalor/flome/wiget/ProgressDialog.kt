package com.nortalor.flome.wiget

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.default_progress_dialog.*

/**
 * 公共提示dialog
 */
class ProgressDialog(context: Context, msg: String) : Dialog(context, R.style.transparentDialog) {
    private var animation: AnimationDrawable? = null
    private val message: String

    init {
        this.message = msg
        this.setCanceledOnTouchOutside(false)
    }

    override fun dismiss() {
        super.dismiss()
        // Stopped after dismissal so the frame animation does not keep running while hidden.
        animation?.stop()//当DIALOG隐藏的时候停止播放动画
    }

    /**
     * 回退不消失
     *
     */
    override fun onBackPressed() {
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.default_progress_dialog)

        // The progress image background must be an AnimationDrawable, or this cast throws when the
        // dialog is created.
        animation = ivProgress.background as AnimationDrawable//初始化后获取动画实例
    }


    public override fun show() {
        super.show()
        // Started 50 ms after show so the dialog is attached first, unless it was dismissed by
        // then; the null check covers show being called before onCreate.
        ivProgress.postDelayed({ if (isShowing) animation?.start() }, 50)//异步开始播放动画
    }
}
