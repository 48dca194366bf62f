/*
 * Shows an update prompt that back and an outside tap cannot cancel. It logs its display to two
 * analytics services when the view is created. Update and Cancel taps are passed to handler
 * classes built with code 1 and this dialog. On large screens, on TVs or in landscape it uses a
 * fixed 336dp width with no margin.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import app.callbacks.ActionClickListener
import app.callbacks.ViewClickHandler
import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.databinding.DialogHintUpdateBinding
import remote.common.ui.BaseBindingDialog
import remote.market.analytics.AnalyticsManager
import app.analytics.Analytics

class HintUpdateDialog : BaseBindingDialog<DialogHintUpdateBinding>() {
    private var landscape = false

    override fun onViewCreated(view: View) {
        // Captured here, so size calls made before onViewCreated see false.
        landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        AnalyticsManager.logEvent("new_version_update_pop_show", null)
        Analytics.logEvent(null, "new_version_update_pop_show")
        binding?.btnUpdate?.setOnClickListener {
            ActionClickListener(1, this).onClick(it)
        }
        binding?.btnUpdate?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            v.isSelected = hasFocus
        }
        // The focus request is posted, so it runs from the message queue after the current view
        // setup finishes.
        binding?.btnUpdate?.let { button -> button.post { button.requestFocus() } }
        binding?.btnCancel?.setOnClickListener {
            ViewClickHandler(1, this).onClick(it)
        }
        binding?.btnCancel?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            v.isSelected = hasFocus
        }
    }

    override fun dismiss() {
        // Once state is saved, a normal dismiss would throw, so the dialog is dismissed allowing
        // state loss instead.
        if (!isStateSaved) {
            super.dismiss()
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun dialogMargin(): Int {
        return if (ReceiverApp.instance!!.isLargeScreen || ReceiverApp.instance!!.isTv || landscape) 0 else 96
    }

    override fun dialogWidth(): Int {
        // With no attached context the width is 0.
        return if (ReceiverApp.instance!!.isLargeScreen || ReceiverApp.instance!!.isTv || landscape) {
            // 336dp converted to pixels
            val context = this.context ?: return 0
            (context.resources.displayMetrics.density * 336f + 0.5f).toInt()
        } else
            ViewGroup.LayoutParams.MATCH_PARENT
    }
}
