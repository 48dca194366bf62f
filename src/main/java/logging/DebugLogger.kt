package logging

import android.util.Log

/**
 * Debug log lines of the receiver's session handling.
 */
object DebugLogger {
    @JvmStatic
    fun debug(message: String) {
        Log.d("DebugLogger", message)
    }
}
