/*
 * Horizontal, bottom-aligned row of two text views that can be swapped for a loading image. The
 * constructor adds the two texts and a hidden icon, applies text, size, colour and style from XML
 * attributes through the public setters, and then sizes the icon to the taller text. setLoading
 * hides both texts and shows the rotating icon, or reverses that and cancels the icon's view
 * animation.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.anim.rotateImage
import com.dalvevan.airplay.receiver.R

class ProPriceTextView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    public val firstText : TextView
    public val secondText : TextView
    val loadingIcon: ImageView
    /**
     * Height in pixels last computed by syncIconHeight; it is 0 before the first call.
     */
    var maxHeight : Int = 0

    init {
        orientation = HORIZONTAL
        // Bottom gravity lines up texts of different sizes along their lower edge.
        gravity = Gravity.BOTTOM
        firstText = TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        }
        addView(firstText)
        secondText = TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        }
        addView(secondText)
        loadingIcon = ImageView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            setImageResource(R.drawable.loading_detail_price)
            visibility = GONE
        }
        addView(loadingIcon)
        // Passing a null attrs still returns an array, so the defaults below apply.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProPriceTextView)
        try {
            // Absent attributes fall back to 14sp, black and Typeface.NORMAL. A missing text
            // leaves that view empty instead of calling the setter with null.
            val firstText = typedArray.getString(R.styleable.ProPriceTextView_ppt_a_first_text)
            val firstTextSize = typedArray.getFloat(R.styleable.ProPriceTextView_ppt_c_first_text_size, 14F)
            val firstTextColor =
                typedArray.getColor(R.styleable.ProPriceTextView_ppt_b_first_text_color, resources.getColor(R.color.black))
            val firstTextStyle = typedArray.getInt(R.styleable.ProPriceTextView_ppt_d_first_text_style, Typeface.NORMAL)
            val secondText = typedArray.getString(R.styleable.ProPriceTextView_ppt_e_second_text)
            val secondTextSize = typedArray.getFloat(R.styleable.ProPriceTextView_ppt_g_second_text_size, 14f)
            val secondTextColor =
                typedArray.getColor(R.styleable.ProPriceTextView_ppt_f_second_text_color, resources.getColor(R.color.black))
            val secondTextStyle = typedArray.getInt(R.styleable.ProPriceTextView_ppt_h_second_text_style, Typeface.NORMAL)
            if (firstText != null) {
                setFirstText(firstText)
            }
            setFirstTextSize(firstTextSize)
            setFirstTextColor(firstTextColor)
            setFirstTextStyle(firstTextStyle)
            if (secondText != null) {
                setSecondText(secondText)
            }
            setSecondTextSize(secondTextSize)
            setSecondTextColor(secondTextColor)
            setSecondTextStyle(secondTextStyle)
            // Runs after every size and style is applied, because the measured heights depend on
            // them.
            syncIconHeight()
        } finally {
            // The array is recycled in finally, so it is released even if a setter throws.
            typedArray.recycle()
        }
    }
    /**
     * Measures both texts without constraints and gives the icon the larger height, so the loading
     * image matches the row's height. For example, heights of 42 and 58 set the icon to 58. The
     * setters do not call this, so after changing text or size later the caller must run it again
     * to keep the icon in step.
     */
    fun syncIconHeight() {
        firstText.measure(
            MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        )
        val firstTextHeight = firstText.measuredHeight

        secondText.measure(
            MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        )
        val secondTextHeight = secondText.measuredHeight
        maxHeight = maxOf(firstTextHeight, secondTextHeight)
        // Reassigning layoutParams, rather than only editing the object, makes the icon request a
        // new layout.
        loadingIcon.layoutParams = loadingIcon.layoutParams.apply {
            height = maxHeight
        }
    }
    fun setFirstText(text: String) {
        firstText.text = text
    }
    fun setFirstTextSize(size: Float) {
        // The size is in scaled pixels, so it follows the user's font scale setting.
        firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setFirstTextColor(color: Int) {
        firstText.setTextColor(color)
    }

    fun setFirstTextStyle(style: Int) {
        // A null typeface keeps the default family and applies only the given style, such as
        // Typeface.BOLD.
        firstText.setTypeface(null, style)
    }

    fun setSecondText(text: String) {
        secondText.text = text
    }

    fun setSecondTextSize(size: Float) {
        // The size is in scaled pixels, like the first text.
        secondText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setSecondTextColor(color: Int) {
        secondText.setTextColor(color)
    }

    fun setSecondTextStyle(style: Int) {
        // Uses the default family with the given style, like the first text.
        secondText.setTypeface(null, style)
    }
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            firstText.visibility = View.GONE
            secondText.visibility = View.GONE
            loadingIcon.visibility = View.VISIBLE
            // The icon keeps the height last set by syncIconHeight, so the row does not change
            // height while loading.
            rotateImage(loadingIcon)
        } else {
            firstText.visibility = View.VISIBLE
            secondText.visibility = View.VISIBLE
            loadingIcon.visibility = View.GONE
            // The listener is cleared before cancel, so no listener on the icon's animator is
            // called when the animation stops.
            loadingIcon.animate().setListener(null).cancel()
        }
    }

}
