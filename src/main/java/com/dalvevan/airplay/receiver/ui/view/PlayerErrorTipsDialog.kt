/*
 * Error-tips dialog with cancel and OK buttons, sized by screen class and orientation.
 * onViewCreated records whether the screen is landscape, turns off dismissal on outside touch and
 * attaches a listener to each button. On dismissal, an analytics event records whether
 * userChoseOpen was set. dialogWidth and dialogMargin read isLandscape, which stays false until
 * onViewCreated runs, so on a small screen they take the portrait branch before then.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.content.DialogInterface
import android.content.res.Configuration
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import app.callbacks.ClickActionListener
import app.callbacks.ClickHandler
import app.callbacks.ErrorDialogAction
import app.callbacks.ErrorTipsDismissAction
import com.dalvevan.airplay.receiver.AnalyticsLogger
import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.databinding.DialogPlayerErrorTipsBinding
import remote.common.ui.BaseBindingDialog

class PlayerErrorTipsDialog : BaseBindingDialog<DialogPlayerErrorTipsBinding>() {
    var openAction: ErrorDialogAction? = null
    var cancelAction: ErrorTipsDismissAction? = null
    var userChoseOpen: Boolean = false
    var isLandscape: Boolean = false
    val dialogTag: String = "PlayerErrorTipsDialog"

    override fun onViewCreated(view: View) {
        this.isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Touching outside the dialog no longer dismisses it; this call does not affect the back
        // key.
        dialog?.setCanceledOnTouchOutside(false)

        val btnCancel = this.binding?.btnCancel
        btnCancel?.setOnClickListener(ClickActionListener(this, 1))

        val btnOk = this.binding?.btnOk
        btnOk?.setOnClickListener(ClickHandler(1, this))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // userChoseOpen is read at dismissal time, so its value at that moment decides between
        // "open" and "cancel".
        AnalyticsLogger.logEventWithPhoneSuffix(
            "close_compatibility_pop_one",
            bundleOf("user_choice" to if (this.userChoseOpen) "open" else "cancel")
        )
    }

    override fun dialogWidth(): Int {
        return if (ReceiverApp.instance.isLargeScreen || this.isLandscape) {
            // Converts 360 dp to pixels with rounding. For example, density 2.0 gives 720.5, which
            // truncates to 720. If no context is attached, the width is 0.
            context?.let { (it.resources.displayMetrics.density * 360 + 0.5f).toInt() } ?: 0
        } else {
            WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    override fun dialogMargin(): Int {
        // Large screens and landscape use a fixed width with no margin; otherwise the dialog spans
        // the parent, with a margin of 96.
        return if (ReceiverApp.instance.isLargeScreen || this.isLandscape) {
            0
        } else {
            96
        }
    }
}
