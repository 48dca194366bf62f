package app.troubleshoot

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.dalvevan.airplay.receiver.ui.fragment.TroubleshootPortFragment

class TroubleshootSupportSpan(
    val color: Int,
    val fragment: TroubleshootPortFragment
) : ClickableSpan() {

    /**
     * Copies the support email; every support address in the troubleshooting tips has one.
     */
    override fun onClick(widget: View) {
        TroubleshootPortFragment.copySupportEmail(fragment)
    }

    /**
     * super is not called, so ClickableSpan's default underline and link color are not applied.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
    }
}
