package app.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

class LoadingPlaceholderClearer: (View) -> Unit {
  override fun invoke(v: View) {
    if (v.tag == "loadingPlaceholder") {
      // A fully transparent color removes the placeholder tint.
      v.background = ColorDrawable(Color.TRANSPARENT)
    }
  }
}
