/*
 * Listener for session data, format changes and session close events.
 */
package app.receiver.session

interface SessionCallback {
    fun onData(sid: String, errorInfo: ErrorInfo)

    fun onFormatChanged(width: Int, height: Int, mime: String)

    fun onSessionClosed(sid: String)
}
