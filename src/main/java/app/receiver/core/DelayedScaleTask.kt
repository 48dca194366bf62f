package app.receiver.core

import android.view.View

/**
 * The next beat of a repeating scale animation, posted by ScaleAnimListener after a pause.
 */
class DelayedScaleTask(
    val duration: Int,
    val view: View,
    val from: Float,
    val to: Float
) : Runnable {
    override fun run() {
        view.animateScale(from, to, 1, duration)
    }
}
