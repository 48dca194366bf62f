package app.troubleshoot

import android.view.View

import app.adevents.AdEventListeners
import app.adevents.AdLoadError

import com.dalvevan.airplay.receiver.ui.fragment.TroubleshootPortFragment

class FragmentCallback(
    val target: Any,
    val kind: Int
) : (Any?) -> Any {
    // kind 0 closes the screen; any other kind forwards an ad error to every registered listener
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if p1 is not a View. The view itself is not
                // used.
                p1 as View
                (target as TroubleshootPortFragment).requireActivity().finish()
            }
            else -> {
                val error = p1 as AdLoadError
                for (listener in AdEventListeners.listeners) {
                    // In this branch, target must be a String. It is passed to every listener
                    // along with the error.
                    listener.onAdError(target as String, error)
                }
            }
        }
        // Unit is returned because the function type needs a non-null Any result.
        return Unit
    }
}
