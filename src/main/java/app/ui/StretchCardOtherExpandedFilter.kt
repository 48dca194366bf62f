/*
 * True for any child StretchCardView, other than the given card, that is currently expanded.
 */
package app.ui

import android.view.View
import com.dalvevan.airplay.receiver.ui.view.StretchCardView

class StretchCardOtherExpandedFilter(val card: StretchCardView): (View) -> Boolean {
  override fun invoke(v: View): Boolean {
    return v is StretchCardView && v != card && v.binding.expand.isExpanded
  }
}
