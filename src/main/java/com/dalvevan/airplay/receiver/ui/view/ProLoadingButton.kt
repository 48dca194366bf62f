/*
 * Button-like frame holding a centred icon and a centred bold white 17sp label, switching between
 * them for a loading state. The constructor builds both children, reads the loading drawable and
 * the label text from XML attributes, and registers a global layout listener on the label.
 * setLoading shows the spinning icon in place of the label, or brings the label back. While
 * loading with an icon, each onDraw posts a ViewRunnable to the main thread.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.tasks.ViewRunnable
import app.ui.LoadingButtonLayoutListener
import com.dalvevan.airplay.receiver.R

class ProLoadingButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    var loadingIcon: Drawable? = null
    val icon: ImageView
    val label: TextView
    /**
     * Built once and reused for every loading cycle.
     */
    val spinAnimation: RotateAnimation
    var loadingState : Boolean = false
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Both the flag and the icon are required, so nothing is posted when no loading drawable
        // was supplied.
        if (loadingState && loadingIcon != null) {
            mainHandler.post(ViewRunnable(this, 2))
        }
    }

    companion object {
        const val START_ANGLE : Int = 0
    }

    init {
        // Makes one full turn around the view's centre per second at constant speed, repeating
        // until setLoading(false) clears it.
        spinAnimation = RotateAnimation(
            START_ANGLE.toFloat(), 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            interpolator = LinearInterpolator()
            duration = 1000
            repeatCount = Animation.INFINITE
        }

        icon = ImageView(context).apply {
            visibility = View.GONE
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.CENTER
            }
        }

        label = TextView(context).apply {
            setTextColor(ContextCompat.getColor(context, R.color.white))
            setTypeface(typeface, Typeface.BOLD)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.CENTER
            }
        }
        // Without attributes, the icon stays null and the label starts empty. The TypedArray is
        // recycled once both values are read.
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.ProLoadingButton).apply {
                loadingIcon = getDrawable(R.styleable.ProLoadingButton_plb_b_loading_icon)
                label.text = getString(R.styleable.ProLoadingButton_plb_a_btn_text)
                recycle()
            }
        }

        this.addView(icon)
        this.addView(label)
        label.viewTreeObserver.addOnGlobalLayoutListener(LoadingButtonLayoutListener(this))
    }

    fun setLoading(value: Boolean) {
        this.loadingState = value
        // If no loading icon was given, loading only hides the label, which leaves the button
        // blank.
        if (value) {
            if (loadingIcon != null) {
                icon.setImageDrawable(loadingIcon)
                icon.visibility = View.VISIBLE
                icon.startAnimation(spinAnimation)
            }
            label.visibility = View.GONE
        } else {
            // The spin repeats forever, so it is cleared here before the icon is hidden.
            icon.clearAnimation()
            icon.visibility = View.GONE
            label.visibility = View.VISIBLE
        }
    }

    /**
     * Text can be changed while loading; it stays hidden until setLoading(false).
     */
    fun setText(text : String) {
        label.text = text
    }
}
