/*
 * Refreshes MainActivity's menu whenever an observed event's take() returns non-null, updating
 * item 3 before refreshing the whole list.
 */
package app.callbacks

import androidx.lifecycle.Observer
import app.receiver.core.ConsumableEvent
import com.dalvevan.airplay.receiver.ui.activity.MainActivity

class ProStatusObserver(val activity: MainActivity) : Observer<ConsumableEvent<Long>> {
    override fun onChanged(event: ConsumableEvent<Long>) {
        if (event.take() != null) {
            activity.updateMenuItem(3)
            activity.refreshMenuList()
        }
    }
}
