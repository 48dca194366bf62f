/*
 * Runs one of several UI actions on a given object, picked by kind. Kind 1 pauses audio playback
 * and opens the subscription pop-up, kind 2 hides the video controller, kind 4 recreates the
 * activity, and any other kind reports ad playback quartiles. target is cast to the type that each
 * kind expects, so a mismatched pair throws ClassCastException.
 */
package app.tasks

import android.app.Activity

import androidx.core.app.ActivityCompat

import com.dalvevan.airplay.receiver.ad.process.vast.player.VastPlayActivity
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import com.dalvevan.airplay.receiver.ui.view.SubscriptionPopDialog

import app.callbacks.SourceCloseAction
import app.receiver.session.SessionRegistry
import app.vast.TrackingEvent

class ActivityRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                target as AudioPlayActivity
                target.handler.removeCallbacks(target.timeRunnable)
                target.tipOverlay?.clear()
                target.proPageShown = true
                val dialog = SubscriptionPopDialog()
                SessionRegistry.updatePlayback(false)
                dialog.closeAction = SourceCloseAction(0, target)
                dialog.showPro(target.supportFragmentManager, true, "audio")
            }
            2 -> {
                target as VideoCastActivity
                target.hideController()
            }
            4 -> {
                ActivityCompat.recreate(target as Activity)
            }
            else -> {
                target as VastPlayActivity
                target.adSession?.let {
                    val duration = it.player.duration.toFloat()
                    val currentTime = it.player.currentPosition
                    // Fraction of the ad already played; for example, 15000 ms of 30000 ms gives
                    // 0.5.
                    val progress = (currentTime / duration).toDouble()

                    // Only one event is reported per run, and the first untracked threshold that
                    // has been reached wins. If progress jumps from 0.1 to 0.8, the first
                    // quartile, midpoint and third quartile are reported on three later runs. Each
                    // flag stops its event from repeating.
                    when {
                        progress >= 0.25 && !target.skippable -> {
                            target.skippable = true
                            it.trackProgress(target, TrackingEvent.firstquartile)
                        }
                        progress >= 0.5 && !target.midpointTracked -> {
                            target.midpointTracked = true
                            it.trackProgress(target, TrackingEvent.midpoint)
                        }
                        progress >= 0.75 && !target.thirdQuartileTracked -> {
                            target.thirdQuartileTracked = true
                            it.trackProgress(target, TrackingEvent.thirdquartile)
                        }
                    }
                }
            }
        }
    }
}
