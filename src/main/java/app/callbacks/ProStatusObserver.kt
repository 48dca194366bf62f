package app.callbacks

import androidx.lifecycle.s_2
import app.receiver.core.ConsumableEvent
import com.dalvevan.airplay.receiver.ui.activity.MainActivity

class ProStatusObserver(val activity: MainActivity) : s_2<ConsumableEvent<Long>> {
    override fun c(event: ConsumableEvent<Long>) {
        if (event.take() != null) {
            // The menu changes only when take() returns a value.
            activity.updateMenuItem(3)
            activity.refreshMenuList()
        }
    }
}
