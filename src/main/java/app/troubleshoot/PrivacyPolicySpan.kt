/*
 * A clickable text span that opens the privacy policy page in a browser, drawn underlined in the
 * given color.
 */
package app.troubleshoot

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import app.util3.Browser

import com.dalvevan.airplay.receiver.ui.fragment.TroubleshootPortFragment

class PrivacyPolicySpan(
    val color: Int,
    val fragment: TroubleshootPortFragment
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val url = "https://www.vendor.example/privacy-policy"
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the span is tapped.
        Browser.openUrl(fragment.requireContext(), url)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = true
    }
}
