/*
 * Asks the user to confirm leaving, in a dialog that neither back nor an outside tap can cancel.
 * showWithListener stores the listener, logs a show event and shows the dialog. Each button then
 * dismisses it, reports to the listener and logs a close event with status yes or no. The
 * companion keeps one shared instance, and show removes that fragment from the manager before
 * adding it again.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.callbacks.ExitHintListener
import com.dalvevan.airplay.receiver.AnalyticsLogger
import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.databinding.DialogHintExitBinding
import remote.common.ui.BaseBindingDialog

class ExitHintDialog : BaseBindingDialog<DialogHintExitBinding>() {
    @JvmField
    var listener: ExitHintListener? = null

    override fun onViewCreated(view: View) {
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        // listener is dereferenced with !!, so the dialog must be shown through showWithListener
        // or have listener set first.
        binding?.btnYes?.setOnClickListener {
            dismiss()
            listener!!.onConfirmed()
            logCloseEvent(true)
        }
        // Focus drives the selected state, so selector styling follows focus.
        binding?.btnYes?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            v.isSelected = hasFocus
        }
        binding?.btnNo?.setOnClickListener {
            dismiss()
            listener!!.onCanceled()
            logCloseEvent(false)
        }
        binding?.btnNo?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            v.isSelected = hasFocus
        }
        // No holds focus first, so pressing the confirm key straight away takes the cancel path.
        binding?.btnNo?.requestFocus()
    }

    override fun show(fragmentManager: FragmentManager, tag: String?) {
        try {
            fragmentManager.beginTransaction().run {
                // Removing first, in its own committed transaction, clears an earlier add of this
                // shared instance before it is shown again. Any exception here is swallowed, so a
                // failed show is silent.
                remove(this@ExitHintDialog)
                commit()
            }
            super.show(fragmentManager, tag)
        } catch (ignore: Exception) {
        }
    }

    override fun dismiss() {
        // A normal dismiss would throw once the state is saved, so in that case the dialog is
        // dismissed allowing state loss.
        if (!isStateSaved) {
            super.dismiss()
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun dialogMargin(): Int {
        return if (ReceiverApp.instance!!.isLargeScreen || ReceiverApp.instance!!.isTv) 0 else 96
    }

    override fun dialogWidth(): Int {
        // TVs also get the fixed width. Example at density 1.5: 336 × 1.5 + 0.5 = 504.5, which
        // gives 504 pixels.
        return if (ReceiverApp.instance!!.isLargeScreen || ReceiverApp.instance!!.isTv) {
            // 336dp converted to pixels
            val context = this.context ?: return 0
            (context.resources.displayMetrics.density * 336f + 0.5f).toInt()
        } else
            ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun showWithListener(fragmentManager: FragmentManager, listener: ExitHintListener) {
        this.listener = listener
        AnalyticsLogger.logEventWithTvPrefix("exit_pop_show")
        show(fragmentManager, "ExitHintDialog")
    }

    companion object {
        @JvmField
        var instance: ExitHintDialog? = null

        /**
         * Creates the instance on the first call and returns the same one afterwards. It is never
         * cleared here.
         */
        fun getInstance(): ExitHintDialog {
            if (instance == null) {
                instance = ExitHintDialog()
            }
            return instance!!
        }

        @JvmStatic
        fun logCloseEvent(confirmed: Boolean) {
            AnalyticsLogger.logEventWithTvPrefix(
                "exit_pop_close",
                bundleOf(
                    "status" to if (confirmed) "yes" else "no"
                )
            )
        }
    }
}
