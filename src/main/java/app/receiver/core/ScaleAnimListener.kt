/*
 * Chains the scale animation. When a run ends with an odd count, the reverse scale starts at once
 * with count + 1. After an even count, a DelayedScaleTask is posted to the main handler one second
 * later.
 */
package app.receiver.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import app.ui.anim.MainThreadRunner

class ScaleAnimListener(
    val startScale: Float,
    val endScale: Float,
    val count: Int,
    val duration: Int,
    val view: View
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (count % 2 == 0) {
            MainThreadRunner.mainHandler.postDelayed(
                DelayedScaleTask(duration, view, startScale, endScale), 1000L
            )
        } else {
            view.animateScale(startScale, endScale, count + 1, duration)
        }
    }
}
