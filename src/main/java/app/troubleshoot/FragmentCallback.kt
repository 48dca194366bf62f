package app.troubleshoot

import android.view.View

import com.dalvevan.airplay.receiver.ui.fragment.TroubleshootPortFragment

class FragmentCallback(
    val target: Any,
    val kind: Int
) : (Any?) -> Unit {
    // kind 0 (the only kind in use) closes the screen
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if p1 is not a View. The view itself is not
                // used.
                p1 as View
                (target as TroubleshootPortFragment).requireActivity().finish()
            }
        }
    }
}
