/*
 * A collapsible card with a title row, an expand arrow (binding.expand) and a container of
 * numbered tip views. Its init reads the sc_title and sc_expanded attributes, sets the arrow's
 * first state without animation, and attaches an AppInfoClickListener to the title row and a
 * StretchCardHeightUpdater to the arrow. addTip numbers each new tip from the container's child
 * count, then posts a HeightUpdateRunnable for the container.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.tasks.HeightUpdateRunnable
import app.ui.AppInfoClickListener
import app.ui.StretchCardHeightUpdater
import app.ui.TipsView
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.databinding.ViewStretchCardBinding

/**
 * 可折叠view
 */
class StretchCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    /**
     * Full height in px of the tip container, measured by HeightUpdateRunnable; -1 until then.
     */
    var fullHeight: Int = -1

    /**
     * Stays null until something sets it; StretchCardGroupView sets it through
     * setStateChangeListener after its first layout.
     */
    @JvmField
    var stateChangeListener: ((StretchCardView, Boolean) -> Unit)? = null

    @JvmField
    val binding: ViewStretchCardBinding =
        ViewStretchCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read once from XML and false when the attribute is missing; it is used only to set the
     * arrow's starting state.
     */
    private val initStateExpanded: Boolean

    init {
        // A missing title becomes empty.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StretchCardView)
        val title = typedArray.getString(R.styleable.StretchCardView_sc_title) ?: ""
        initStateExpanded = typedArray.getBoolean(R.styleable.StretchCardView_sc_expanded, false)
        typedArray.recycle()

        radius = resources.getDimension(R.dimen.card_radius)
        cardElevation = 0f
        setCardBackgroundColor(
            ContextCompat.getColor(
                getContext(),
                R.color.card_normal_background_color
            )
        )

        // setExpand does nothing when the value is false, because the arrow already starts
        // collapsed.
        binding.expand.setExpand(initStateExpanded)
        binding.tvTitle.text = title
        binding.clTitle.setOnClickListener(AppInfoClickListener(this, 2))
        binding.expand.heightUpdateListener = StretchCardHeightUpdater(this)
    }

    /**
     * Each builder is added in order as a new tip, with isReplace false.
     */
    fun addTips(vararg builders: SpannableStringBuilder) {
        for (builder in builders) {
            addTip(builder, false)
        }
    }

    fun addTip(builder: SpannableStringBuilder, isReplace: Boolean) {
        // Numbering uses every child of the container: an empty container gives 1, and after two
        // tips the next one gets 3.
        val index = binding.container.childCount + 1
        val tipsView = TipsView(context)
        tipsView.showTips(index, builder, isReplace)
        binding.container.addView(
            tipsView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // The update is posted rather than run here, so it runs later on the container's UI
        // thread, after addView has returned.
        binding.container.post(
            HeightUpdateRunnable(
                1,
                this,
                binding.container
            )
        )
    }

    /**
     * Reads the live TextView, so it reflects the text set in init or by setTitleText.
     */
    val titleText: CharSequence
        get() = binding.tvTitle.text

    fun setStateChangeListener(listener: (StretchCardView, Boolean) -> Unit) {
        this.stateChangeListener = listener
    }

    fun setTitleText(text: String) {
        binding.tvTitle.text = text
    }
}
