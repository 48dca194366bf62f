package com.dalvevan.airplay.receiver.ui.view

import android.content.res.Configuration
import android.text.Spannable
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
    var cancelAction: ErrorTips2DismissAction? = null

    override fun onViewCreated(view: View) {
        this.isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Logged on every view creation, including recreation after rotation.
        AnalyticsLogger.logEventWithPhoneSuffix("open_compatibility_pop_two")
        val tvContent = this.binding?.tvContent
        if (tvContent != null) {
            val builder = SpannableStringBuilder()
            val tipText = getString(R.string.error_tips_2_1)
            // On TV the contact line is appended to the inserted text; elsewhere only tipText is
            // inserted.
            val content = getString(
                R.string.error_tips_2_content,
                if (ReceiverApp.instance.isTv) tipText + "\n(support@helpcenter.example)\n" else tipText
            )
            // The span covers the contact line on TV and tipText elsewhere.
            val spanText = if (!ReceiverApp.instance.isTv) tipText else "\n(support@helpcenter.example)\n"
            // The target must occur in content, because a start of -1 is rejected by setSpan.
            val spanStart = content.indexOf(spanText)
            // 30 is the length of the contact line
            val spanLength = if (ReceiverApp.instance.isTv) {
                30
            } else {
                tipText.length
            }
            builder.append(content)
            // The span covers spanLength characters from spanStart. For example, off TV with a
            // 12-character tipText found at 40, it covers 40 to 52.
            builder.setSpan(ContactUsSpan(this), spanStart, spanLength + spanStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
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
            context?.let { (it.resources.displayMetrics.density * 360 + 0.5f).toInt() } ?: 0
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
