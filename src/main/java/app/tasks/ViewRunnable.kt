/*
 * Runs a deferred UI step picked by kind: kind 1 resumes video casting for a subscriber or hands
 * off to handleNonVip, and kind 2 redraws a ProLoadingButton. Other kinds do nothing.
 */
package app.tasks

import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import com.dalvevan.airplay.receiver.ui.view.ProLoadingButton

import app.receiver.session.SessionRegistry
import app.subscription.SubscriptionState

class ViewRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                target as VideoCastActivity
                // Playback resumes only when isVip, which queries purchases live rather than
                // reading the cached vip flag, reports a purchase and the activity's flag is
                // clear. Otherwise handleNonVip takes over.
                if (SubscriptionState.isVip() && !target.flag.get()) {
                    target.proBackFlow = false
                    SessionRegistry.updatePlayback(true)
                    target.player.play()
                    // Progress reports were stopped when the pop-up opened.
                    target.player.handler.removeCallbacks(target.player.progressRunnable)
                    target.player.handler.post(target.player.progressRunnable)
                } else {
                    target.handleNonVip()
                }
            }
            2 -> {
                target as ProLoadingButton
                target.invalidate()
            }
        }
    }
}
