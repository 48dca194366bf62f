package app.ui

import com.dalvevan.airplay.receiver.ui.view.StretchCardView

class StretchCardHeightUpdater(val card: StretchCardView): (Float) -> Unit {
  override fun invoke(progress: Float) {
    val content = card.binding.container
    val lp = content.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
    val idx = card.fullHeight
    if (idx >= 0) {
      // Height is selectedIndex times progress, truncated: 482 at 0.5 gives 241. A negative index
      // keeps the old height.
      lp.height = (idx * progress).toInt()
    }
    content.layoutParams = lp
  }
}
