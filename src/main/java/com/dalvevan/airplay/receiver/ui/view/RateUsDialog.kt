/*
 * Shows a five-star rating prompt and keeps the chosen rating and the star images in step.
 * onViewCreated reads the orientation and collects the star views. It wires the star clicks, the
 * dialog key listener and the two buttons to helper listeners, then launches
 * BeatingAnimationCoroutine on the lifecycle scope. Here, setRating is the only method that
 * changes currentRating. It does nothing while ratingEnabled is false, and onViewCreated sets that
 * flag to false. dialogWidth and dialogMargin read isLandscape to choose between a fixed width and
 * full width.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.content.res.Configuration
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import app.callbacks.RateUsClickListener
import app.callbacks.ViewClickHandler
import com.dalvevan.airplay.receiver.AnalyticsLogger
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.databinding.DialogRateUsBinding
import app.receiver.core.RateUsCallback
import app.receiver.core.animateScale
import kotlinx.coroutines.launch
import remote.common.ui.BaseBindingDialog
import app.ui.BeatingAnimationCoroutine
import app.ui.RateUsButtonFocusListener
import app.ui.RateUsTextFocusListener
import app.ui.RatingClickListener
import app.ui.RatingKeyListener

class RateUsDialog : BaseBindingDialog<DialogRateUsBinding>() {

    override fun onViewCreated(view: View) {
        val orientation = resources.configuration.orientation
        // isLandscape feeds dialogWidth and dialogMargin, so they size the dialog for the
        // orientation at view creation.
        isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        dialog?.setCanceledOnTouchOutside(false)
        // 记录埋点
        AnalyticsLogger.logEventWithPhoneSuffix("custom_rate_display")

        // List positions 0 to 4 hold stars one to five. An entry is null when the binding is
        // missing, and the loops below skip those entries.
        starViews = arrayListOf(binding?.ivStar1, binding?.ivStar2, binding?.ivStar3, binding?.ivStar4, binding?.ivStar5)

        // Until this flag becomes true, setRating returns at its guard, so star clicks and keys
        // change nothing.
        ratingEnabled = false
        lifecycleScope.launch { BeatingAnimationCoroutine.start(this@RateUsDialog) }

        for (index in starViews.indices) {
            // Each click listener receives the zero-based star position, not the star number.
            starViews.get(index)?.setOnClickListener(RatingClickListener(this, index))
        }
        dialog?.setOnKeyListener(RatingKeyListener(this))

        binding?.btnSure?.let { btnSure ->
            if (ReceiverApp.instance.isTv) {
                btnSure.setOnFocusChangeListener(RateUsButtonFocusListener(btnSure, this@RateUsDialog))
            }
            btnSure.setOnClickListener(RateUsClickListener(this@RateUsDialog, 1))
        }

        binding?.btnCancel?.let { btnCancel ->
            if (ReceiverApp.instance.isTv) {
                btnCancel.setOnFocusChangeListener(RateUsTextFocusListener(btnCancel, this@RateUsDialog))
            }
            btnCancel.setOnClickListener(ViewClickHandler(2, this@RateUsDialog))
        }
    }

    override fun dismiss() {
        // Once state is saved, a plain dismiss would throw, so the state-loss variant is used
        // instead.
        if (!isStateSaved) {
            super.dismiss()
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun dialogWidth(): Int {
        return if (ReceiverApp.instance.isLargeScreen || isLandscape) {
            // Converts 360 dp to pixels with rounding: at density 2.0, 360 * 2.0 + 0.5 = 720.5,
            // which becomes 720. Without a context the width is 0.
            val ctx = context ?: return 0
            (360 * ctx.resources.displayMetrics.density + 0.5f).toInt()
        } else {
            WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    override fun dialogMargin(): Int {
        return if (ReceiverApp.instance.isLargeScreen || isLandscape) {
            0
        } else {
            96
        }
    }

    fun setRating(rating: Int) {
        // Ignores repeated ratings, ratings outside 1 to 5 and ratings made while disabled, so a
        // second tap on the same star leaves the stars and the button text unchanged.
        if (rating == currentRating || rating < 1 || rating > 5 || !ratingEnabled) return
        // Ratings of 4 and 5 show the submit label, and ratings of 1 to 3 show the feedback label.
        binding?.btnSure?.setText(getString(if (rating > 3) R.string.rate_us_dialog_submit else R.string.rate_us_dialog_feedback))
        for (i in starViews.indices) {
            val star: AppCompatImageView = starViews.get(i) ?: continue
            // With rating 3, positions 0 to 2 get the selected drawable and positions 3 and 4 get
            // the dark one. Ratings of 4 and 5 light their stars with the light drawable instead.
            val isLight = i <= (rating - 1)
            val resId = if (isLight) {
                if (rating > 3) R.drawable.rate_us_star_light else R.drawable.rate_us_star_selected
            } else {
                R.drawable.rate_us_star_dark
            }
            star.setBackgroundResource(resId)

            if (i + 1 <= rating) {
                // Cancelling any running animation first lets each lit star restart its scale
                // pulse from a clean state.
                star.animate()?.cancel()
                star.animateScale(1f, 1.1f, 1, 1)
            }
        }
        currentRating = rating
    }

    fun setRatingListener(listener: RateUsCallback?) {
        ratingListener = listener
    }

    lateinit var starViews: ArrayList<AppCompatImageView?>
    @JvmField
    var currentRating = 0
    var isLandscape = false
    @JvmField
    var ratingListener: RateUsCallback? = null
    var ratingEnabled = false

    val TAG = "RateUsDialog"
}
