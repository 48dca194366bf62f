package app.tasks

import android.view.View
import androidx.core.view.doOnNextLayout
import com.dalvevan.airplay.receiver.ui.view.StretchCardView

/**
 * Posted by [StretchCardView.addTip] (kind 1, the only kind): measures the card's tip container at
 * its laid-out width with no height limit and stores the full height in
 * [StretchCardView.fullHeight], which StretchCardHeightUpdater scales by the expand progress.
 * Then the container gets that height if the card is expanded, else 0. Before the card's first
 * layout the width is unknown, so the measuring waits for that layout.
 */
class HeightUpdateRunnable(val kind: Int, val card: StretchCardView, val container: View) : Runnable {
    override fun run() {
        val parent = container.parent as? View ?: return
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        if (width <= 0) {
            card.doOnNextLayout { run() }
            return
        }
        container.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        card.fullHeight = container.measuredHeight
        val lp = container.layoutParams
        lp.height = if (card.binding.expand.isExpanded) card.fullHeight else 0
        container.layoutParams = lp
    }
}
