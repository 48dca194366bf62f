/*
 * Shows a single white text tip in the top-end corner of a chosen view group and removes it again.
 * show adds the tip directly when the target is a FrameLayout, and otherwise wraps it in a
 * full-size FrameLayout tagged with this overlay. container records which of the two holds the
 * tip, so clear can detach both the tip and any wrapper.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.dalvevan.airplay.receiver.R

class TipOverlay(val context: Context) {
  val layoutParams: FrameLayout.LayoutParams
  var container: ViewGroup? = null
  val tipView = TextView(context).apply {
    setBackgroundResource(R.drawable.bg_tip_overlay)
    setTextColor(Color.WHITE)
    textSize = 14f
    setPadding(25, 27, 25, 27)
  }

  init {
    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
      gravity = Gravity.TOP or Gravity.END
      // Margins are in pixels: 100 on each side and 50 from the top.
      setMargins(100, 50, 100, 0)
    }
  }

  fun clear() {
    tipView.let { child ->
      if (child.parent != null) {
        container?.removeView(child)
        // A wrapper that show made around the tip leaves its target too.
        if (container?.tag === this) (container?.parent as? ViewGroup)?.removeView(container)
        container = null
        child.visibility = View.GONE
      }
    }
  }

  fun show(target: ViewGroup, msg: String) {
    tipView.apply {
      text = msg
      // While the tip is attached, show only updates the text, and a different target is ignored
      // until clear runs.
      if (parent == null) {
        visibility = View.VISIBLE
        if (target is FrameLayout) {
          target.addView(this, this@TipOverlay.layoutParams)
          container = target
        } else {
          // Wrap the tip in a full-size FrameLayout so its gravity and margins apply
          val wrapper = FrameLayout(this@TipOverlay.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            tag = this@TipOverlay
            addView(tipView, this@TipOverlay.layoutParams)
          }
          target.addView(wrapper)
          container = wrapper
        }
      }
    }
  }
}
