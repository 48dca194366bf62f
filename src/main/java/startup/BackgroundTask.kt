package startup

import android.app.Application

/**
 * Startup work that ReceiverApp runs on a background thread (kind 1). What the original did in
 * it is not in the tree, so it does nothing.
 */
class BackgroundTask(val app: Application, val kind: Int) : Runnable {
    override fun run() {
    }
}
