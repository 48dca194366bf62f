package app.ui

import androidx.core.view.children
import com.dalvevan.airplay.receiver.ui.view.StretchCardGroupView
import com.dalvevan.airplay.receiver.ui.view.StretchCardView

/**
 * Only expand=true acts: every other child card already expanded is toggled closed.
 */
class StretchCardExpander(val cardGroup: StretchCardGroupView): (StretchCardView, Boolean) -> Unit {
  override fun invoke(view: StretchCardView, expand: Boolean) {
    if (expand) {
      cardGroup.children.filter(StretchCardOtherExpandedFilter(view)).forEach {
        (it as StretchCardView).binding.expand.toggleExpand()
      }
    }
  }
}
