/*
 * Custom horizontal progress bar that draws a rounded track plus a filled part for a progress
 * fraction, and lets the user drag it. Outside code pushes progress through setProgress. Touch
 * events update progress directly and report it through ProgressListener: onProgressChanged on
 * every move, and onProgressChangeEnd on release or cancel. The dragging flag links the two paths:
 * it blocks setProgress during a drag and thickens the bar in onDraw.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dalvevan.airplay.receiver.R

class SeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    /**
     * Fraction of the track width. Touch input clamps it to 0 to 1, but setProgress stores any
     * value as given.
     */
    private var progress = 0.0

    fun setProgress(value: Double) {
        // Ignores outside updates during a drag so they cannot pull the fill away from the finger.
        if (dragging) {
            // 如果正在拖动，就不应该再设置进度
            return
        }
        progress = value
        invalidate()
    }

    interface ProgressListener {
        /**
         * progress: percent [0~1]
         */
        fun onProgressChanged(progress: Double)

        /**
         * progress: percent [0~1]
         */
        fun onProgressChangeEnd(progress: Double)
    }

    fun setProgressChangeCallback(listener: ProgressListener) {
        progressListener = listener
    }

    fun setBarHeight(height: Int) {
        barHeight = height
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Focused or dragging bars grow by a factor of 1.4 and are truncated: a 12 px bar becomes
        // 16 px.
        val realBarHeight = if (isFocused || dragging) (1.4 * barHeight).toInt() else barHeight
        val radius = context.resources.getDimension(R.dimen.dimen_2)

        // Centres the bar vertically: a view height of 40 with a 12 px bar gives a top of 14.
        val bgY = (height - realBarHeight) / 2f
        backgroundRect.left = paddingStart.toFloat()
        backgroundRect.top = bgY
        backgroundRect.right = backgroundRect.left + (width - paddingEnd - paddingStart)
        backgroundRect.bottom = backgroundRect.top + realBarHeight
        canvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint)

        progressRect.left = paddingStart.toFloat()
        progressRect.top = (height - realBarHeight) / 2f
        // The filled width is the padded track width times progress: a width of 220 with 10 px
        // padding on each side and progress 0.5 gives 100 px.
        progressRect.right = progressRect.left + (width - paddingEnd - paddingStart) * progress.toFloat()
        progressRect.bottom = backgroundRect.top + realBarHeight
        canvas.drawRoundRect(progressRect, radius, radius, progressPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enabled) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stores the gap between the touch point, taken as a fraction of view width, and
                // the current progress. This keeps the fill from jumping to the finger: rawX 300
                // on a width of 600 with progress 0.3 gives 0.2.
                dragOffset = event.rawX.toDouble() / width - progress
                dragging = true
                isPressed = true
                if (parent != null) {
                    // Keeps scrolling parents from taking over the drag.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Subtracting the stored offset moves progress by the finger's travel only. Values
                // past either end are clamped to 0 or 1.
                val percent = (event.rawX.toDouble() / width) - dragOffset
                progress = percent
                if (progress > 1.0) {
                    progress = 1.0
                } else if (progress < 0.0) {
                    progress = 0.0
                }

                progressListener?.onProgressChanged(progress)

                invalidate()
                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Up and cancel both end the drag and report the final clamped value.
                dragging = false
                progressListener?.onProgressChangeEnd(progress)
                isPressed = false
                invalidate()
                return true
            }
        }

        // Other actions are still consumed.
        return true
    }

    private var dragging = false
    private var dragOffset = 0.0
    private var barHeight = 0
    private val backgroundRect = RectF()
    private val progressRect = RectF()
    private val backgroundPaint = Paint()
    private val progressPaint = Paint()
    private var progressListener: ProgressListener? = null

    private val enabled = true

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.seek_bar)
        // Falls back to 12 px when the layout does not set bar_height.
        barHeight = typedArray.getDimensionPixelSize(R.styleable.seek_bar_bar_height, 12)
        typedArray.recycle()

        backgroundPaint.isAntiAlias = true
        backgroundPaint.color = Color.parseColor("#1AF1FFFB")
        backgroundPaint.style = Paint.Style.FILL

        progressPaint.isAntiAlias = true
        progressPaint.color = Color.parseColor("#29E48C")
        progressPaint.style = Paint.Style.FILL
    }
}
