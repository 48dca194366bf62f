package app.callbacks

import U5.g_2
import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.dalvevan.airplay.receiver.ui.activity.TransparentStatusbarActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.abt.AbtException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.internal.b_2
import org.json.JSONException

/**
 * Serves two roles: an insets listener for a TransparentStatusbarActivity and a continuation for a
 * g_2. The target's type must match the role in use, or the cast throws.
 */
class WindowInsetsConfigHandler(
    private val target: Any
) : OnApplyWindowInsetsListener,
    Continuation<b_2, Boolean> {

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        (target as TransparentStatusbarActivity).applyInsets(systemBars)
        // The insets are returned unconsumed so child views still receive them.
        return insets
    }

    override fun then(task: Task<b_2>): Boolean {
        val remoteConfig = target as g_2

        // A failed task returns false without touching the cache, experiments or subscribers.
        if (!task.isSuccessful) {
            return false
        }

        // Clears the fetched configs cache.
        val fetchedConfigsCache = remoteConfig.d
        synchronized(fetchedConfigsCache) {
            fetchedConfigsCache.c = Tasks.forResult(null)
        }
        fetchedConfigsCache.b.a()

        val configContainer = task.result
        if (configContainer != null) {
            val fetchedExperiments = configContainer.d
            val abtExperiments = remoteConfig.b
            // ABT and rollout errors are logged and swallowed, so the task still returns true.
            try {
                abtExperiments?.b(g_2.b(fetchedExperiments))
            } catch (e: JSONException) {
                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
            } catch (e: AbtException) {
                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
            }

            val rolloutsStateSubscriptionsHandler = remoteConfig.k
            try {
                // If building the rollouts state throws, no subscriber is notified.
                val rolloutsState = rolloutsStateSubscriptionsHandler.b.a(configContainer)

                // Notifies each subscriber on the handler's executor.
                for (rolloutsStateSubscriber in rolloutsStateSubscriptionsHandler.d) {
                    rolloutsStateSubscriptionsHandler.c.execute {
                        rolloutsStateSubscriber.a(rolloutsState)
                    }
                }
            } catch (e: FirebaseRemoteConfigException) {
                Log.w(
                    "FirebaseRemoteConfig", "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.", e)
            }

        } else {
            Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
        }

        // Returns true even when the config container is null.
        return true
    }
}
