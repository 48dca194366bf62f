/*
 * Paints each view tagged loadingPlaceholder with the wrapper's current tint color and leaves
 * views with other tags untouched.
 */
package app.ui

import android.graphics.drawable.ColorDrawable
import android.view.View
import com.dalvevan.airplay.receiver.ui.view.LoadingAnimationWrapper

class LoadingPlaceholderColorizer(val loadingWrapper: LoadingAnimationWrapper): (View) -> Unit {
  override fun invoke(v: View) {
    if (v.tag == "loadingPlaceholder") {
      v.background = ColorDrawable(loadingWrapper.tintColor)
    }
  }
}
