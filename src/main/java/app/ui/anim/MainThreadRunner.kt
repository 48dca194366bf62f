package app.ui.anim

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread: at once when the caller is already on it, else posted to
 * [mainHandler].
 */
object MainThreadRunner {
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnMainThread(r: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run()
        } else {
            mainHandler.post(r)
        }
    }
}
