/*
 * Draws a horizontal bar on a flat, transparent card: a full-size background rectangle with a
 * progress rectangle over it. The progress rectangle's width is the view width times the stored
 * fraction, and setProgress stores a new fraction and requests a redraw.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class AudioProgressBar : CardView {

    /**
     * Fraction of the width to fill: 0.0 draws no fill and 1.0 fills the whole width.
     */
    private var progress = 0.0

    private var backgroundRect = RectF()
    private var backgroundPaint = Paint()
    private var progressRect = RectF()
    private var progressPaint = Paint()
    private var radiusApplied = false

    init {
        cardElevation = 0f
        setCardBackgroundColor(Color.TRANSPARENT)
        backgroundPaint.isAntiAlias = true
        backgroundPaint.color = Color.parseColor("#1AF1FFFB")
        backgroundPaint.style = Paint.Style.FILL

        progressPaint.isAntiAlias = true
        progressPaint.color = Color.parseColor("#29E48C")
        progressPaint.style = Paint.Style.FILL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun onDraw(canvas: Canvas) {
        // The corner radius is set once, on the first draw, when the height is known. Later height
        // changes keep the first radius.
        if (!radiusApplied) {
            radius = height.toFloat() / 2
            radiusApplied = true
        }
        backgroundRect.left = 0f
        backgroundRect.top = 0f
        backgroundRect.right = width.toFloat()
        backgroundRect.bottom = height.toFloat()
        canvas.drawRect(backgroundRect, backgroundPaint)

        progressRect.left = 0f
        progressRect.top = 0f
        // Example: a width of 400 and a progress of 0.25 give a fill that ends at x = 100.
        progressRect.right = (width * progress).toFloat()
        progressRect.bottom = height.toFloat()
        canvas.drawRect(progressRect, progressPaint)
    }

    fun setProgress(progress: Double) {
        this.progress = progress
        invalidate()
    }
}
