/*
 * Handles each audio progress report: it updates play status, then treats a changed total as a
 * track switch that is logged and counted and may refresh purchase status or run the five-play
 * switch interstitial cycle.
 */
package app.callbacks

import androidx.core.os.bundleOf

import ads.AdConfig
import ads.InterstitialHelper
import adscene.AdScene

import airplay.support.CallCounter
import com.dalvevan.airplay.receiver.AnalyticsLogger
import com.dalvevan.airplay.receiver.ad.process.vast.player.VastPlayActivity
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity

import remote.common.ui.LifecycleManager
import remote.market.iap.IAPManager

class ProgressUpdateTask(
    private val progress: Int,
    private val total: Int,
    private val activity: AudioPlayActivity,
) : Runnable {
    override fun run() {

        activity.setupPlayStatus(progress, total)

        // While a VastPlayActivity is on top, only the status update runs.
        if (LifecycleManager.getTopActivity() is VastPlayActivity) return

        if (total != activity.lastAudioDuration) {
            AnalyticsLogger.logEvent("receiver_audio_switch", bundleOf("cast_audio_duration" to total))
            activity.lastAudioDuration = total
            activity.audioCount ++

            if (AdConfig.shouldRefreshIap() && activity.audioCount % 5 == 0) {
                IAPManager.refreshStatus()
            }
            
            if (AdConfig.isSwitchAdEnabled()) {
                CallCounter.advance( true)
                val playCounts = CallCounter.count
                // A count that is a multiple of 5 shows the ad, or defers it while stopped; counts
                // like 3, 8 or 13 preload it instead.
                val adTurn = playCounts % 5 == 0
                if (playCounts == 0) {
                    return
                }
                if (adTurn) {
                    if (activity.isStopped.get()) {
                        activity.pendingInterstitial.set(true)
                    } else {
                        // SwitchAdCallback with false resumes remote play when the ad closes, is
                        // skipped or finishes.
                        AirplayController.audioRemotePause(activity.sid)
                        InterstitialHelper.show(activity, SwitchAdCallback(false, activity), AdScene.VIDEO_CAST_SWITCH)
                    }
                } else {
                    if ((playCounts + 2) % 5 != 0) return
                    InterstitialHelper.preload(activity, AdConfig.switchAdUnit, InterstitialAdListener(), AdScene.VIDEO_CAST_SWITCH)
                }
            }
        }
    }
}
