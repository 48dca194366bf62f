/*
 * As an Application.ActivityLifecycleCallbacks, it writes LifecycleManager.topActivityRef only on
 * resume and destroy; the other five callbacks do nothing.
 */
package app.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import remote.common.ui.LifecycleManager
import java.lang.ref.WeakReference

/**
 * Keeps LifecycleManager.topActivityRef on the activity that resumed last; a destroyed top
 * activity is forgotten.
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        // Held weakly, so the shared reference alone does not keep the activity alive.
        LifecycleManager.topActivityRef = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Compared by identity with what getTopActivity returns, so destroying any other activity
        // leaves the reference alone.
        if (LifecycleManager.getTopActivity() === activity) {
            LifecycleManager.topActivityRef = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
