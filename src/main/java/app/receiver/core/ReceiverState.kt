package app.receiver.core

import app.ui.anim.PrefsStore

/**
 * The receiver's saved state: [registered] is the compatibility-mode state (key
 * "COMPAT_MODE_STATE" in [preferences]), restored by ReceiverApp at start.
 */
object AnalyticsBridge {
    @JvmField
    var registered = false

    @JvmField
    var preferences: PrefsStore? = null
}
