/*
 * A clickable text span inside the player error tips dialog that logs a contact-us event to both
 * analytics services and opens the contact URL in a browser.
 */
package app.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.contact.ContactLinks
import app.util3.Browser
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.ui.view.PlayerErrorTipsDialog2
import remote.market.analytics.AnalyticsManager
import app.analytics.Analytics

class ContactUsSpan(val dialog: PlayerErrorTipsDialog2) : ClickableSpan() {
  override fun onClick(widget: View) {
    AnalyticsManager.logEvent("pop_two_on_phone_contact_us", null)
    Analytics.logEvent(null, "pop_two_on_phone_contact_us")
    Browser.openUrl(dialog.requireContext(), ContactLinks.contactUsUrl())
  }

  override fun updateDrawState(ds: TextPaint) {
    ds.color = ContextCompat.getColor(dialog.requireContext(), R.color.highlight_text)
    // The highlight color applies everywhere, but the underline is drawn only when the app is not
    // running on TV.
    ds.isUnderlineText = !ReceiverApp.instance.isTv
  }
}
