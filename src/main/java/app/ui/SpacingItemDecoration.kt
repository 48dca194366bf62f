/*
 * Adds horizontal gaps between RecyclerView items. Each item gets leftSpacing on its left and
 * rightSpacing on its right, except that the first item has no left gap and the last has no right
 * gap. Vertical offsets are always zero.
 */
package app.ui

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    var leftSpacing: Int = 0
    var rightSpacing: Int = 0

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = 0
        outRect.bottom = 0
        outRect.left = leftSpacing
        outRect.right = rightSpacing

        // A missing holder gives -1, which keeps leftSpacing and, when the list has items,
        // rightSpacing.
        val position = parent.getChildViewHolder(view)?.absoluteAdapterPosition ?: -1

        // For three items with both spacings at 8, the left and right offsets are (0, 8) for
        // position 0, (8, 8) for position 1, and (8, 0) for position 2.
        if (position < state.itemCount - 1) {
            outRect.right = rightSpacing
        } else {
            outRect.right = 0
        }


        if (position == 0) {
            outRect.left = 0
        } else {
            outRect.left = leftSpacing
        }
    }

    /**
     * Nothing is drawn; the decoration only reserves space.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {}
}
