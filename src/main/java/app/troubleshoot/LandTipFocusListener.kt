package app.troubleshoot

import android.text.SpannableStringBuilder
import android.view.View
import com.dalvevan.airplay.receiver.ui.fragment.TroubleshootLandFragment

/**
 * Focus listener of one tip title on the landscape troubleshooting screen: when the title gains
 * focus, the fragment shows that section's [tips] beside the titles.
 */
class LandTipFocusListener(
    val fragment: TroubleshootLandFragment,
    vararg val tips: SpannableStringBuilder
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.showTips(*tips)
        }
    }
}

