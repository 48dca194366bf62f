package com.dalvevan.airplay.receiver.ui.view

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import app.callbacks.ErrorTips2DismissAction
import app.ui.ContactUsSpan
import app.ui.ErrorTipsClickListener
import com.dalvevan.airplay.receiver.AnalyticsLogger
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.databinding.DialogPlayerErrorTips2Binding
import remote.common.ui.BaseBindingDialog

class PlayerErrorTipsDialog2 : BaseBindingDialog<DialogPlayerErrorTips2Binding>() {
    var isLandscape: Boolean = false
    var tipsOptions: ErrorTips2DismissAction? = null

    override fun onViewCreated(view: View) {
        this.isLandscape = resources.configuration.orientation == 2
        // Logged on every view creation, including recreation after rotation.
        AnalyticsLogger.logEventWithPhoneSuffix("open_compatibility_pop_two")
        val tvContent = this.binding?.tvContent
        if (tvContent != null) {
            val builder = SpannableStringBuilder()
            val strText1 = getString(R.string.error_tips_2_1)
            // On TV the contact line is appended to the inserted text; elsewhere only strText1 is
            // inserted.
            val str2 = getString(
                R.string.error_tips_2_content,
                if (ReceiverApp.instance.isTv) strText1 + "\n(support@helpcenter.example)\n" else strText1
            )
            // The span covers the contact line on TV and strText1 elsewhere.
            val uSequence = if (!ReceiverApp.instance.isTv) strText1 else "\n(support@helpcenter.example)\n"
            // The target must occur in str2, because a start of -1 is rejected by setSpan.
            val i = str2.indexOf(uSequence)
            // 30 is the length of the contact line
            val end = if (ReceiverApp.instance.isTv) {
                30
            } else {
                strText1.length
            }
            builder.append(str2)
            // The span runs from i to i + end. For example, off TV with a 12-character strText1
            // found at 40, it covers 40 to 52.
            builder.setSpan(ContactUsSpan(this), i, end + i, 17)
            tvContent.text = builder
        }
        // Touch handling for the span is enabled only off TV; on TV the text just shows the
        // address.
        if (!ReceiverApp.instance.isTv) {
            this.binding?.tvContent?.movementMethod = LinkMovementMethod.getInstance()
        }
        val btnCancel = this.binding?.btnCancel
        btnCancel?.setOnClickListener(ErrorTipsClickListener(this, 0))
    }

    /**
     * This has the same width rule as PlayerErrorTipsDialog: 360dp in pixels on large screens or
     * in landscape.
     */
    override fun dialogWidth(): Int {
        return if (ReceiverApp.instance.isLargeScreen || this.isLandscape) {
            val density = context?.let { (it.resources.displayMetrics.density * 360 + 0.5f).toInt() } ?: 0
            density
        } else {
            WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    override fun dialogMargin(): Int {
        return if (ReceiverApp.instance.isLargeScreen || this.isLandscape) {
            0
        } else {
            96
        }
    }
}
