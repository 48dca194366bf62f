/*
 * Once the label has been laid out, the loading button's icon gets the label's width and height
 * and is centered in its FrameLayout.
 */
package app.ui

import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.dalvevan.airplay.receiver.ui.view.ProLoadingButton

class LoadingButtonLayoutListener(val button: ProLoadingButton) : ViewTreeObserver.OnGlobalLayoutListener {
  override fun onGlobalLayout() {
    // The listener unregisters itself first, so later layout passes do not resize the icon again.
    button.label.getViewTreeObserver().removeOnGlobalLayoutListener(this)
    val labelWidth = button.label.getWidth()
    val labelHeight = button.label.getHeight()
    button.icon.setLayoutParams(FrameLayout.LayoutParams(labelWidth, labelHeight).apply {
      gravity = Gravity.CENTER
    })
  }
}
