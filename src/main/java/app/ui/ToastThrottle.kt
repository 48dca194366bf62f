package app.ui

import android.content.Context

/**
 * Shared state of the app's two-second toast throttle: the context toasts are shown with (set by
 * ReceiverApp) and the time the last throttled toast was shown.
 */
object ToastThrottle {
    @JvmField
    var appContext: Context? = null

    @JvmField
    var lastToastTime: Long = 0L
}
