/*
 * A vertical or horizontal LinearLayout of StretchCardView children. After its first global
 * layout, it gives each direct card child a StretchCardExpander built on this group. It also
 * swallows an ACTION_UP that comes within 300 ms of the one before it.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.ui.StretchCardExpander
import java.util.Objects

class StretchCardGroupView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var lastTouchTime: Long = 0

    init {
        // 在LinearLayout创建完成添加子view的时候设置监听事件
        this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Only direct children are checked; a card nested deeper gets no listener here.
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    if (child is StretchCardView) {
                        child.setStateChangeListener(
                            StretchCardExpander(this@StretchCardGroupView)
                        )
                    }
                }
                // Removing the listener makes this a one-time pass; cards added later do not get
                // an expander.
                this@StretchCardGroupView.viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event does not equal ACTION_UP, so it goes to super like any other action.
        if (Objects.equals(MotionEvent.ACTION_UP, ev?.action)) {
            val currentTimeMillis = System.currentTimeMillis()
            val elapsed = currentTimeMillis - lastTouchTime
            // The time is updated even when the event is swallowed, so ups that keep coming 200 ms
            // apart are all dropped after the first one. Since the field starts at 0, the first up
            // always passes.
            lastTouchTime = currentTimeMillis
            if (elapsed <= 300) {
                return true
            }
            return super.dispatchTouchEvent(ev)
        } else {
            return super.dispatchTouchEvent(ev)
        }
    }
}
