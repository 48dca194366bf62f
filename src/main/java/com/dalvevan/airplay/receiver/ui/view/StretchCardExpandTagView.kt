/*
 * Draws an arrow toggle from two stacked copies of one drawable, the second turned 90°, and
 * animates the whole frame by ±90° on each toggle. While the rotation runs, ExpandTimer ticks
 * every 3 ms and turns the time into a progress from 0 to 1, rounded to hundredths. updateProgress
 * stores that value, fades the unrotated copy to 1 − progress and passes the view and value to an
 * ExpandTagRunnable on the main thread. toggleExpand flips isExpanded before animating, so the
 * timer's direction and the end value both follow the new state.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.ui.ExpandTagRunnable
import app.ui.StretchCardHeightUpdater
import app.ui.anim.MainThreadRunner
import com.dalvevan.airplay.receiver.R

class StretchCardExpandTagView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    @JvmField
    var isExpanded = false
    /**
     * The unrotated arrow copy; its alpha is 1 when collapsed and 0 when expanded.
     */
    private val iconView: AppCompatImageView

    /**
     * 0 means collapsed, 1 expanded; values between are seen only while the timer is ticking.
     */
    private var progress = 0f

    private val animationDuration = 300L
    private val expandTimer = ExpandTimer()
    @JvmField
    var heightUpdateListener: StretchCardHeightUpdater? = null

    init {
        val iconSize = resources.getDimension(R.dimen.stretch_card_icon_small_size).toInt()
        val iconHeight = resources.getDimension(R.dimen.stretch_card_icon_height).toInt()
        val layoutParameter = LayoutParams(iconSize, iconHeight)
        layoutParameter.gravity = Gravity.CENTER
        iconView = AppCompatImageView(context, null).apply {
            this.layoutParams = layoutParameter
            setBackgroundResource(R.drawable.stretch_card_arrow)
        }
        val rotatedIcon = AppCompatImageView(context, null).apply {
            this.layoutParams = layoutParameter
            setBackgroundResource(R.drawable.stretch_card_arrow)
        }
        addView(iconView)
        addView(rotatedIcon)
        // Only the second copy is turned; the frame's own rotation is then added to both.
        rotatedIcon.rotation = 90f
    }


    fun toggleExpand() {
        // While progress lies strictly between 0 and 1, an animation is mid-way, so the tap is
        // ignored.
        if (progress != 0f && progress != 1f) {
            return
        }

        isExpanded = !isExpanded
        animate().apply {
            duration = animationDuration
            // rotationBy is relative: expanding adds 90°, collapsing takes 90° away, so completed
            // toggles alternate the frame between 0° and 90°.
            rotationBy((if (!isExpanded) -1 else 1) * 90f)
            interpolator = LinearInterpolator()
            setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // The start value is the old state: an expand starts at 0 and a collapse
                    // starts at 1.
                    updateProgress(this@StretchCardExpandTagView, if (!isExpanded) 1f else 0f)
                    expandTimer.start()
                }

                override fun onAnimationEnd(animation: Animator) {
                    // This stops the timer and pins the exact final value, because the timer's
                    // rounded ticks need not land on 0 or 1 and onFinish does nothing.
                    expandTimer.cancel()
                    updateProgress(this@StretchCardExpandTagView, if (isExpanded) 1f else 0f)
                }
            })
        }.start()
    }

    /**
     * This applies the state instantly, with no animation. It never calls updateProgress, so
     * heightUpdateListener is not notified. Passing the current state does nothing.
     */
    fun setExpand(isExpand: Boolean) {
        if (this.isExpanded != isExpand) {
            // Unlike toggleExpand, this sets an absolute rotation, and progress is left as it was.
            this.rotation = if (isExpand) 90f else 0f
            this.isExpanded = isExpand
            iconView.alpha = if (isExpand) 0f else 1f
        }
    }

    companion object {
        /**
         * For example, progress 0.25 gives the plain arrow an alpha of 0.75.
         */
        private fun updateProgress(
            view: StretchCardExpandTagView,
            progress: Float
        ) {
            view.progress = progress
            view.iconView.alpha = 1 - progress
            MainThreadRunner.runOnMainThread(
                ExpandTagRunnable(
                    view,
                    progress
                )
            )
        }
    }

    /**
     * Runs for the same 300 ms as the rotation, with a 3 ms tick interval.
     */
    inner class ExpandTimer : CountDownTimer(animationDuration, 3) {
        override fun onTick(millisUntilFinished: Long) {
            // Expanding counts elapsed time and collapsing counts remaining time: with 120 ms
            // left, an expand gives 180/300 = 0.6 and a collapse gives 120/300 = 0.4.
            val tick = if (isExpanded) {
                animationDuration.minus(millisUntilFinished)
            } else {
                millisUntilFinished
            }

            var progress = tick.toFloat() / animationDuration
            // Rounds to two decimals, e.g. 0.6166 becomes 62 / 100 = 0.62.
            progress = Math.round(progress * 100).toFloat() / 100

            updateProgress(this@StretchCardExpandTagView, progress)
        }

        override fun onFinish() {

        }
    }

}
