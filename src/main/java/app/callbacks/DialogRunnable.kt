package app.callbacks

import app.receiver.session.SessionRegistry
import com.dalvevan.airplay.receiver.ui.activity.MirrorActivity
import com.dalvevan.airplay.receiver.ui.view.SubscriptionPopDialog

/**
 * Kind 0: the free-use time of the mirror screen is up. Playback pauses and the pro pop-up shows;
 * closing it runs CloseEventAction kind 0 (VIP resumes, anyone else leaves the screen).
 */
class DialogRunnable(private val activity: MirrorActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                activity.mirrorPerformanceTip?.clear()
                activity.subscriptionPending = true
                SessionRegistry.updatePlayback(false)
                val dialog = SubscriptionPopDialog()
                dialog.closeAction = CloseEventAction(0, activity)
                dialog.showPro(activity.supportFragmentManager, true, "mirror/photo")
            }
        }
    }
}
