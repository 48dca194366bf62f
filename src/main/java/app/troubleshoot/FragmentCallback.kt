package app.troubleshoot

import android.view.View

import app.receiver.session.ErrorInfo
import app.receiver.session.SessionRegistry

import com.dalvevan.airplay.receiver.ui.fragment.TroubleshootPortFragment

class FragmentCallback(
    val target: Any,
    val kind: Int
) : (Any?) -> Unit {
    // kind 0 closes the screen; any other kind forwards a session error to every session callback
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if arg is not a View. The view itself is not
                // used.
                arg as View
                (target as TroubleshootPortFragment).requireActivity().finish()
            }
            else -> {
                val error = arg as ErrorInfo
                for (listener in SessionRegistry.callbacks) {
                    // In this branch, target must be a String. It is passed to every listener
                    // along with the error.
                    listener.onData(target as String, error)
                }
            }
        }
    }
}
