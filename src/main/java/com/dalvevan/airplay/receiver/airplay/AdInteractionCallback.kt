/*
 * Adapts an ad's interaction events to this receiver. Clicks, triggers and impressions are logged
 * to both analytics sinks, under first-connection or switch event names chosen by isFirst.
 * Closing, dismissing or completing the ad runs the caller's onPlayed and then sends a native play
 * command for AirplayController.lastAudioSid, which resumes the sender's audio.
 */
package com.dalvevan.airplay.receiver.airplay

import ads.AdManager
import remote.market.analytics.AnalyticsManager
import app.analytics.Analytics

/**
 * 广告交互回调适配器。
 *
 * 在 AirplayController.showAd() 中使用，记录广告交互事件；
 * 广告关闭、消失或完成时执行播放回调并恢复音频播放。
 *
 * @param onPlayed 广告结束后执行的播放回调
 * @param isFirst  true = 首次连接广告, false = 切换广告
 */
class AdInteractionCallback(onPlayed: Function0<Unit>, isFirst: Boolean) :
    AdManager.InteractionListener {
    private val onPlayed: Function0<Unit>

    private val isFirst: Boolean

    init {
        this.onPlayed = onPlayed
        this.isFirst = isFirst
    }

    /**
     * Click, trigger and impression events only log; they never run onPlayed or send the play
     * command.
     */
    override fun onUserClick() {
        if (this.isFirst) {
            AnalyticsManager.logEvent("tv_first_interstitial_user_click", null)
            Analytics.logEvent(null, "tv_first_interstitial_user_click")
        } else {
            AnalyticsManager.logEvent("tv_play_switch_interstitial_user_click", null)
            Analytics.logEvent(null, "tv_play_switch_interstitial_user_click")
        }
    }

    override fun onUserTrigger() {
        if (this.isFirst) {
            AnalyticsManager.logEvent("tv_first_interstitial_user_trigger", null)
            Analytics.logEvent(null, "tv_first_interstitial_user_trigger")
        } else {
            AnalyticsManager.logEvent("tv_play_switch_interstitial_user_trigger", null)
            Analytics.logEvent(null, "tv_play_switch_interstitial_user_trigger")
        }
    }

    override fun onClosed() {
        // onPlayed runs before the play command, so state it restores (such as canPlayNow in
        // onSetupAudioCast's callback) is already back when audio restarts.
        this.onPlayed.invoke()
        AirplayController.audioRemotePlay(AirplayController.lastAudioSid)
    }

    override fun onDismissed() {
        this.onPlayed.invoke()
        AirplayController.audioRemotePlay(AirplayController.lastAudioSid)
    }

    override fun onCompleted() {
        this.onPlayed.invoke()
        AirplayController.audioRemotePlay(AirplayController.lastAudioSid)
    }

    override fun onAdImpression() {
        if (this.isFirst) {
            AnalyticsManager.logEvent("tv_first_interstitial_user_impression", null)
            Analytics.logEvent(null, "tv_first_interstitial_user_impression")
        } else {
            AnalyticsManager.logEvent("tv_play_interstitial_user_impression", null)
            Analytics.logEvent(null, "tv_play_interstitial_user_impression")
        }
    }
}
