package com.dalvevan.airplay.receiver.ui.view

import android.view.View
import android.view.WindowManager
import app.callbacks.ConfirmCallback
import app.callbacks.RestartCloseAction
import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.databinding.DialogRestartConfirmBinding
import remote.common.ui.BaseBindingDialog
import app.ui.AppInfoClickListener
import app.ui.DialogActionClickListener

class RestartConfirmDialog : BaseBindingDialog<DialogRestartConfirmBinding>() {

    override fun J(view: View) {
        // Tapping outside does not dismiss the dialog. Only the two buttons act.
        dialog?.setCanceledOnTouchOutside(false)

        binding?.apply {
            tvCancel.setOnClickListener(AppInfoClickListener(this@RestartConfirmDialog, 1))
            tvOk.setOnClickListener(DialogActionClickListener(this@RestartConfirmDialog, 1))
        }
    }

    override fun Z() {
        if (u()) {
            super.Z()
        } else {
            V()
        }
    }

    override fun getDialogWidth(): Int {
        // isCompact is read each time the size is queried, so setCompact must come before the size
        // is read to take effect.
        return if (ReceiverApp.getInstance().isLargeScreen || isCompact) {
            val ctx = context ?: return 0
            (336 * ctx.resources.displayMetrics.density + 0.5f).toInt()
        } else {
            WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    override fun getDialogHeight(): Int {
        return if (ReceiverApp.getInstance().isLargeScreen || isCompact) {
            0
        } else {
            96
        }
    }

    fun setOnConfirmListener(l: RestartCloseAction?) {
        onConfirmListener = l
    }

    fun setOnCancelListener(l: ConfirmCallback?) {
        onCancelListener = l
    }

    /**
     * Forces the fixed 336dp width even on small portrait screens.
     */
    fun setCompact(compact: Boolean) {
        isCompact = compact
    }

    private var isCompact = false  // 强制使用紧凑布局

    private var onConfirmListener: RestartCloseAction? = null
    private var onCancelListener: ConfirmCallback? = null
}
