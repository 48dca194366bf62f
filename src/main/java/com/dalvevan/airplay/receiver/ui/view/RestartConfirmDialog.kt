/*
 * Asks the user to confirm a restart using two text buttons whose click listeners receive this
 * dialog. The setters only store values. dialogWidth, dialogMargin and the click listeners read
 * those values when they run.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.view.View
import android.view.WindowManager
import app.callbacks.RestartCancelAction
import app.callbacks.RestartCloseAction
import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.databinding.DialogRestartConfirmBinding
import remote.common.ui.BaseBindingDialog
import app.ui.AppInfoClickListener
import app.ui.DialogActionClickListener

class RestartConfirmDialog : BaseBindingDialog<DialogRestartConfirmBinding>() {

    override fun onViewCreated(view: View) {
        dialog?.setCanceledOnTouchOutside(false)

        binding?.apply {
            // OK runs onConfirmListener (the restart), Cancel runs onCancelListener.
            tvOk.setOnClickListener(AppInfoClickListener(this@RestartConfirmDialog, 1))
            tvCancel.setOnClickListener(DialogActionClickListener(this@RestartConfirmDialog, 1))
        }
    }

    override fun dismiss() {
        // After state is saved, a normal dismiss would fail, so the state-loss variant is used.
        if (!isStateSaved) {
            super.dismiss()
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun dialogWidth(): Int {
        // Large screens or compact mode get a fixed 336 dp width: at density 3.0, 336 * 3.0 + 0.5
        // = 1008.5, stored as 1008 px. Otherwise the dialog takes full width with a margin of 96.
        return if (ReceiverApp.instance.isLargeScreen || isCompact) {
            val ctx = context ?: return 0
            (336 * ctx.resources.displayMetrics.density + 0.5f).toInt()
        } else {
            WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    override fun dialogMargin(): Int {
        return if (ReceiverApp.instance.isLargeScreen || isCompact) {
            0
        } else {
            96
        }
    }

    fun setOnConfirmListener(listener: RestartCloseAction?) {
        onConfirmListener = listener
    }

    fun setOnCancelListener(listener: RestartCancelAction?) {
        onCancelListener = listener
    }

    /**
     * Takes effect only if it runs before the base dialog asks for its width and margin.
     */
    fun setCompact(compact: Boolean) {
        isCompact = compact
    }

    private var isCompact = false  // 强制使用紧凑布局

    @JvmField
    var onConfirmListener: RestartCloseAction? = null
    @JvmField
    var onCancelListener: RestartCancelAction? = null
}
