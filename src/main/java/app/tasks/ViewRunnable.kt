package app.tasks

import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import com.dalvevan.airplay.receiver.ui.view.ProLoadingButton

import app.media.CountdownTracker
import app.receiver.session.SessionRegistry
import app.subscription.SubscriptionState

/**
 * run dispatches on kind. target must have the type that kind's branch casts to, otherwise
 * ClassCastException is thrown.
 */
class ViewRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                target as UpdateScheduler
                target.forceUpdate = true
                target.update()
            }
            1 -> {
                target as VideoCastActivity
                // Playback resumes only for a VIP whose activity hasn't stopped. A stopped VIP
                // also takes the non-VIP path.
                if (SubscriptionState.isVip() && !target.stopped.get()) {
                    target.holdPlayback = false
                    SessionRegistry.setActive(true)
                    target.player.play()
                } else {
                    target.handleNonVip()
                }
            }
            2 -> {
                target as ProLoadingButton
                target.invalidate()
            }
            else -> {
                target as CountdownTracker
                // The decrement and the check share one lock, so two ticks can't both see zero.
                // After shutDown, ticks are ignored.
                synchronized(target.lock) {
                    if (!target.shutDown) {
                        target.pendingCount -= 1L
                        // Reaching exactly zero finishes the countdown. One more tick goes below
                        // zero and reports an error: 1 becomes 0 and finishes, then 0 becomes -1
                        // and errors.
                        if (target.pendingCount <= 0L) {
                            if (target.pendingCount < 0L) {
                                target.onError(IllegalStateException())
                            } else {
                                target.onCountdownFinished()
                            }
                        }
                    }
                }
            }
        }
    }
}
