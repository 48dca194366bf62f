package app.receiver.core

import app.ui.anim.PrefsStore

/**
 * The receiver's saved state: [compatMode] is the compatibility-mode state (key
 * "COMPAT_MODE_STATE" in [preferences]), restored by ReceiverApp at start.
 */
object ReceiverState {
    @JvmField
    var compatMode = false

    @JvmField
    var preferences: PrefsStore? = null
}
