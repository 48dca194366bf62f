/*
 * Turns a layout into a loading placeholder: every leaf child gets a colored foreground overlay,
 * and an added image strip sweeps from left to right over and over. The sweep starts at the first
 * layout, when widths are known, and each finished sweep starts the next from its end callback.
 * stopAnimation removes that callback before cancelling, then hides the strip and clears the
 * overlays. The strip exists only after onFinishInflate, so the wrapper must come from layout
 * inflation before either method is used.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.dalvevan.airplay.receiver.R

class LoadingAnimationWrapper : ConstraintLayout {
    /**
     * Image for the sweeping strip, taken from the law_image attribute. It is 0 when the attribute
     * is unset.
     */
    private var imageResId = 0
    /**
     * Read only in onFinishInflate, so changing it afterwards does not recolor the children.
     */
    var tintColor = 0
    private lateinit var refreshView: ImageView
    /**
     * Never reset, so later layouts do not restart a wrapper stopped with stopAnimation.
     */
    private var animationStarted = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // The overlay tint defaults to a color resource.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingAnimationWrapper)
        imageResId = typedArray.getResourceId(R.styleable.LoadingAnimationWrapper_law_image, 0)
        tintColor = typedArray.getColor(
            R.styleable.LoadingAnimationWrapper_law_tint,
            ResourcesCompat.getColor(
                resources,
                R.color.banner_loaded_bg,
                null
            )
        )
        typedArray.recycle()
    }

    // Sweeps the refresh view across the wrapper and starts over when it ends
    fun runRefreshLoop() {
        val viewWidth = refreshView.width.toFloat()
        val parentWidth = width.toFloat()
        // The strip starts fully off the left edge and moves by parentWidth plus its own width, so
        // it ends at x = parentWidth, just past the right edge. A 50px strip in a 300px wrapper
        // goes from -50 to 300 over 1.5 seconds.
        val startX = -viewWidth
        val listener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                runRefreshLoop()
            }
        }
        // Resetting the translation puts every sweep back at the start instead of continuing from
        // where the last one ended.
        refreshView.translationX = startX
        refreshView.translationY = 0.0f
        val animator = refreshView.animate()
        animator.setDuration(1500L)
        animator.translationXBy(parentWidth - startX)
        animator.translationYBy(0.0f)
        animator.setListener(listener)
        animator.start()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The overlays are set before the strip is added, so the strip itself is not tinted.
        // Groups, including the wrapper, are skipped.
        forEachView(this) { view ->
            if (view !is ViewGroup) {
                view.foreground = ColorDrawable(tintColor)
            }
        }
        refreshView = ImageView(context)
        refreshView.run {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(imageResId)
            // The raised elevation draws the strip above the tinted siblings.
            elevation = 20.0f
            adjustViewBounds = true
        }
        // Full height, from the left edge.
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        }
        addView(refreshView, layoutParams)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The first layout is the earliest point at which both widths are set. Later layouts do
        // not start a second loop.
        if (!animationStarted) {
            animationStarted = true
            runRefreshLoop()
        }
    }

    companion object {
        @JvmStatic
        fun stopAnimation(wrapper: LoadingAnimationWrapper) {
            // The listener is cleared first because cancelling also delivers onAnimationEnd, which
            // would otherwise start a new sweep.
            wrapper.refreshView.animate().setListener(null).cancel()
            wrapper.refreshView.visibility = View.GONE
            forEachView(wrapper) { view ->
                if (view !is ViewGroup) {
                    // The strip is a leaf view too, so its foreground is cleared along with the
                    // children's.
                    view.foreground = null
                }
            }
        }

        // Applies the action to every descendant first, then to the group itself
        @JvmStatic
        fun forEachView(group: ViewGroup, action: (View) -> Unit) {
            // Children are visited first; the group itself is passed to the action last.
            run {
                val childCount = group.childCount
                for (i in 0 until childCount) {
                    val view = group.getChildAt(i)
                    if (view is ViewGroup) {
                        // Each nested group is visited by its own call, which ends by applying the
                        // action to that group. The action call below then applies it to that
                        // group again.
                        forEachView(
                            view,
                            action
                        )
                    }
                    action.invoke(view)
                }
            }
            action.invoke(group)
        }

    }
}
