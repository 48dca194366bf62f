/*
 * Handles events of the switch interstitial: clicks, triggers and impressions go to both analytics
 * sinks, and close, skip and finish resume remote audio for the session, except that a close with
 * playAfterClose set ends the audio session and closes the page.
 */
package app.callbacks

import ads.InterstitialHelper

import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity

import remote.market.analytics.AnalyticsManager

import app.analytics.Analytics

class SwitchAdCallback(
    private val playAfterClose: Boolean,
    private val activity: AudioPlayActivity,
) : InterstitialHelper.ShowCallback {
    override fun onUserClick() {
        AnalyticsManager.logEvent("tv_play_switch_interstitial_user_click", null)
        Analytics.logEvent(null, "tv_play_switch_interstitial_user_click")
    }

    override fun onUserTrigger() {
        AnalyticsManager.logEvent("tv_play_switch_interstitial_user_trigger", null)
        Analytics.logEvent(null, "tv_play_switch_interstitial_user_trigger")
    }

    override fun onAdClosed() {
        // ProgressUpdateTask passes false, so its ads resume playback on close.
        if (playAfterClose) {
            AirplayController.onAudioPlayClose(activity.sid)
            activity.closePage("pro_pop_dismiss")
        } else {
            AirplayController.audioRemotePlay(activity.sid)
        }
    }

    override fun onAdSkipped() {
        AirplayController.audioRemotePlay(activity.sid)
    }

    override fun onAdFinished() {
        AirplayController.audioRemotePlay(activity.sid)
    }

    override fun onAdImpression() {

        AnalyticsManager.logEvent("tv_play_interstitial_user_impression", null)
        Analytics.logEvent(null, "tv_play_interstitial_user_impression")
    }
}
