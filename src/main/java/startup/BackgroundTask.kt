package startup

import android.app.Application

/**
 * Startup work that ReceiverApp runs on a background thread (kind 1); it does nothing.
 */
class BackgroundTask(val app: Application, val kind: Int) : Runnable {
    override fun run() {
    }
}
