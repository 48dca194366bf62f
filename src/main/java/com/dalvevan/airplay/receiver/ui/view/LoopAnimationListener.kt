/*
 * Chains rotation rounds of the SmallPaymentDialog loading image, so each finished round starts
 * the next one with a new index.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListener

/**
 * 循环动画监听器
 * 在动画结束时开始下一轮动画，index 超过 10 后从 0 重新开始
 */
class LoopAnimationListener(private val index: Int, private val dialog: SmallPaymentDialog) : ViewPropertyAnimatorListener {
    override fun onAnimationStart(view: View) {
    }

    override fun onAnimationEnd(view: View) {
        // Indices run from 0 to 10 and then wrap: index 9 starts round 10, and index 10 starts
        // round 0.
        if (index < 10) {
            // 开始下一轮动画，index+1
            dialog.startLoadingAnimation(index + 1)
        } else {
            dialog.startLoadingAnimation(0)
        }
    }

    override fun onAnimationCancel(view: View) {
    }
}
