/*
 * When the app moves to the background, this tells AirplayController that the user closed the
 * activity.
 */
package com.dalvevan.airplay.receiver.ui.activity

import com.dalvevan.airplay.receiver.airplay.AirplayController
import remote.common.ui.LifecycleManager

class LifecycleListener : LifecycleManager.Listener {

    override fun onMoveToBackground() {
        AirplayController.onUserCloseActivity()
    }
}
