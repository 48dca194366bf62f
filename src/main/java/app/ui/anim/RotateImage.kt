package app.ui.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Spins [view] clockwise without end: each 360° turn restarts from the end listener. Stop it with
 * `view.animate().setListener(null).cancel()`.
 */
fun rotateImage(view: View) {
    view.animate()
        .setDuration(1000L)
        .rotationBy(360f)
        .setInterpolator(LinearInterpolator())
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                rotateImage(view)
            }
        })
        .start()
}
