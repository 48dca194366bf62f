package remote.common.ui

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Knows the activity on top (set by ActivityLifecycleTracker when one resumes) and tells its
 * listeners when the whole app moves to the background.
 */
object LifecycleManager {
    @JvmField
    val listeners: CopyOnWriteArrayList<Listener> = CopyOnWriteArrayList()

    @JvmField
    var topActivityRef: WeakReference<Activity>? = null

    interface Listener {
        fun onMoveToBackground()
    }

    @JvmStatic
    fun getTopActivity(): Activity? = topActivityRef?.get()

    fun addListener(listener: Listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Observes the process lifecycle (ProcessLifecycleOwner): its onStop means no activity of
     * the app is visible any more.
     */
    class ProcessLifecycleListener : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            for (listener in listeners) {
                listener.onMoveToBackground()
            }
        }
    }
}
