package app.ui

import android.graphics.drawable.ColorDrawable
import android.view.View

class LoadingPlaceholderClearer: (View) -> Unit {
  override fun invoke(v: View) {
    if (v.tag == "loadingPlaceholder") {
      // Color 0 is fully transparent, which removes the placeholder tint.
      v.background = ColorDrawable(0)
    }
  }
}
