/*
 * Lifecycle observer that throws a NullPointerException when its owner reaches ON_DESTROY and
 * ignores all other events.
 */
package remote.common.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class StartContractObserver: LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (Lifecycle.Event.ON_DESTROY == event) {
            throw NullPointerException()
        }
    }
}
