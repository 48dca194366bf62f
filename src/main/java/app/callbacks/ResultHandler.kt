package app.callbacks

import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.activity.MainActivity

/**
 * Kind 0 is EnterNameDialog's confirm action on MainActivity: the receiver is renamed (the engine
 * registers the new name) and the menu rows are rebuilt so the device-name row shows it.
 */
class ResultHandler(private val kind: Int, private val target: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                AirplayController.setCurrentDeviceName(value as String)
                activity.refreshMenuList()
            }
        }
    }
}
