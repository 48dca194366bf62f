package app.callbacks

import androidx.core.os.bundleOf

import ads.AdConfig
import ads.InterstitialHelper
import adscene.AdScene

import com.dalvevan.airplay.receiver.AnalyticsLogger
import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.ad.process.vast.player.VastPlayActivity
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity

import playback.PlayCounter

import remote.common.ui.LifecycleManager
import remote.market.iap.IAPManager

class ProgressUpdateTask(
    private val progress: Int,
    private val total: Int,
    private val activity: AudioPlayActivity,
) : Runnable {
    override fun run() {

        activity.updateProgress(progress, total)

        // Progress is drawn first; switch tracking and ads are skipped while a VAST ad activity is
        // on top.
        if (LifecycleManager.getTopActivity() is VastPlayActivity) return

        // A changed total counts as a new track.
        if (total != activity.lastDuration) {
            AnalyticsLogger.logEvent("receiver_audio_switch", bundleOf("cast_audio_duration" to total))
            activity.lastDuration = total
            activity.switchCount ++

            if (AdConfig.shouldRefreshIap() && activity.switchCount % 5 == 0) {
                IAPManager.refreshStatus()
            }
            
            if (AdConfig.isSwitchAdEnabled()) {
                PlayCounter.increment( true)
                val playCounts = PlayCounter.currentCount()
                val mode = playCounts % 5 == 0
                // A zero count stops here even though 0 % 5 is 0.
                if (playCounts == 0) {
                    return
                }
                if (mode) {
                    if (activity.isStopped.get()) {
                        // While stopped, the ad is deferred through pendingInterstitial instead of
                        // pausing remote audio.
                        activity.pendingInterstitial.set(true)
                    } else {
                        AirplayController.audioRemotePause(activity.sessionId)
                        InterstitialHelper.show(activity, SwitchAdCallback(false, activity), AdScene.VIDEO_CAST_SWITCH)
                    }
                } else {
                    // Two switches before each ad, e.g. counts 3 or 8, the interstitial is
                    // preloaded.
                    if ((playCounts + 2) % 5 != 0) return
                    InterstitialHelper.preload(activity, AdConfig.switchAdUnit, InterstitialAdListener(), AdScene.VIDEO_CAST_SWITCH)
                }
            }
        } else {
            if (ReceiverApp.instance.countResetEnabled) {
                if (PlayCounter.playCount < 0) {
                    PlayCounter.playCount = 0
                }
            }
        }
    }
}
