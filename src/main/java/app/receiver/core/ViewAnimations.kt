/*
 * Scales a view from one size to another in 200 ms around its centre. It then hands the next step
 * to ScaleAnimListener with the two ends swapped.
 */
package app.receiver.core

import android.view.View

fun View.animateScale(from: Float, to: Float, count: Int, duration: Int) {
    scaleX = from
    scaleY = from
    this.animate().let {
        it.duration = 200
        pivotX = width / 2f
        pivotY = height / 2f
        it.scaleX(to)
        it.scaleY(to)
        it.setListener(ScaleAnimListener(to, from, count, duration, this))
        it.start()
    }
}
