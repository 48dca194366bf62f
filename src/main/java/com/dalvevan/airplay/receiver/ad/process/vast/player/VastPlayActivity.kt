/*
 * Full-screen activity that plays the VastAdSession left in VastAdSession.currentInstance. It
 * closes the ad in one of four ways: playback ending, a player error, the ten-second start
 * timeout, or a back press while skippable is set. playerListener drives the VAST side: each
 * first-frame callback logs a duration bucket, and only the first one fires start and impression
 * tracking and notifies the ad listener. Every close goes through finishAd, which releases the
 * player and reports either success or a show failure to the ad's handle. A one-second timer runs
 * for the activity's lifetime and posts work to the main thread.
 */
package com.dalvevan.airplay.receiver.ad.process.vast.player

import adview.AdClickListener
import adview.AdTouchListener
import android.os.Bundle
import android.os.CountDownTimer
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.media3.common.PlaybackException
import androidx.media3.ui.PlayerView
import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.databinding.ActivityVastPlayerBinding
import com.dalvevan.airplay.receiver.ui.activity.TransparentStatusbarActivity
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.MediaItem
import androidx.media3.common.Metadata
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import remote.market.analytics.AnalyticsManager
import app.tasks.ActivityRunnable
import app.ui.anim.MainThreadRunner
import app.vast.TrackingEvent
import java.util.Timer
import java.util.TimerTask

class VastPlayActivity: TransparentStatusbarActivity<ActivityVastPlayerBinding>() {

    /**
     * Null when no session was waiting at creation. Every use below is null-safe, so the activity
     * then just times out and finishes.
     */
    var adSession: VastAdSession? = null
    /**
     * Set by onPause, so onResume only restarts playback that onPause stopped.
     */
    var paused = false
    /**
     * Guards the once-only impression work and tells the timeout whether playback has started.
     */
    var impressed = false
    /**
     * Set first in finishAd, so a later onPause does not touch the released player.
     */
    var closing = false
    var midpointTracked = false
    var skippable = false
    var thirdQuartileTracked = false

    /**
     * Created on first access in onCreate and cancelled in onDestroy.
     */
    val progressTimer: Lazy<Timer> = lazy {
        Timer()
    }

    // Gives up on the ad if playback has not started within ten seconds
    val countdownTimer = object : CountDownTimer(10_000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}

        // Gives up only when onRenderedFirstFrame has not already marked the ad as impressed.
        override fun onFinish() {
            if (!impressed) {
                finishAd(false)
            }
        }
    }

    companion object {
        const val SOURCE_ID = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds the player to the view, routes touches and clicks to the session, and starts
        // playback immediately.
        adSession = VastAdSession.currentInstance?.also {
            val adPlayerView: PlayerView = binding.adPlayerView
            val player = it.player
            adPlayerView.player = player
            adPlayerView.setOnTouchListener(AdTouchListener(it, adPlayerView))
            adPlayerView.setOnClickListener(AdClickListener(it, adPlayerView))
            player.play()
        }

        adSession?.player?.addListener(playerListener)
        // Posts ActivityRunnable with 5 to the main thread every second, starting one second in,
        // until onDestroy cancels the timer.
        progressTimer.value.schedule(object : TimerTask() {
            override fun run() {
                MainThreadRunner.runOnMainThread(ActivityRunnable(this@VastPlayActivity, 5))
            }
        }, 1000, 1000)
        this.countdownTimer.start()
        // The callback is always enabled, so back presses are consumed; they close the ad, after
        // skip tracking, only when skippable is true.
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (this@VastPlayActivity.skippable) {
                    this@VastPlayActivity.adSession?.trackProgress(this@VastPlayActivity, TrackingEvent.skip)
                    this@VastPlayActivity.finishAd(true)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timers are stopped here so that neither fires against a destroyed activity.
        progressTimer.value.cancel()
        countdownTimer.cancel()
        adSession?.sessionHandle?.finish()
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // After finishAd the player is already released, so it is not paused.
        if (!closing) {
            adSession?.player?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            adSession?.player?.play()
            paused = false
        }
    }

    override fun getStatusBarMode(): Int {
        return if (ReceiverApp.instance.isTv) 0 else -1
    }

    /**
     * Shared exit for timeout, error, completion and skip.
     */
    fun finishAd(success: Boolean) {
        closing = true
        // Removing the listener before release keeps further player events from calling back into
        // this method.
        adSession?.player?.removeListener(playerListener)
        adSession?.let {
            it.player.release()
            // Success ends the handle. Failure tells the ad listener that the show failed and
            // detaches the session from the ad.
            if (success) {
                it.sessionHandle?.finish()
            } else {
                val handle = it.sessionHandle
                if (handle != null) {
                    val ad = handle.ad
                    val listener = ad.listener
                    if (listener != null) {
                        listener.onAdShowFailed()
                    }
                    ad.session = null
                }
            }
            it.finished = true
        }
        finish()
    }

    // Not private, so that a test without a video decoder can report the player's events itself.
    val playerListener = object : Player.Listener {
        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {

        }

        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {

        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

        }

        override fun onVolumeChanged(volume: Float) {

        }

        override fun onEvents(player: Player, events: Player.Events) {

        }

        override fun onPlayerErrorChanged(error: PlaybackException?) {

        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // STATE_ENDED counts as completion. It is tracked and the ad closes as a success.
            when (playbackState) {
                Player.STATE_ENDED -> {
                    adSession?.trackProgress(this@VastPlayActivity, TrackingEvent.complete)
                    finishAd(true)
                }
                else -> {}
            }
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

        }

        override fun onPlayerError(error: PlaybackException) {
            // Any playback error closes the ad as a show failure.
            finishAd(false)
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

        }

        override fun onSurfaceSizeChanged(width: Int, height: Int) {

        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {

        }

        override fun onRepeatModeChanged(repeatMode: Int) {

        }

        override fun onAudioSessionIdChanged(audioSessionId: Int) {

        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {

        }

        override fun onCues(cueGroup: CueGroup) {

        }

        override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {

        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {

        }

        override fun onMetadata(metadata: Metadata) {

        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {

        }

        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {

        }

        override fun onIsLoadingChanged(isLoading: Boolean) {

        }

        override fun onRenderedFirstFrame() {
            val it = adSession
            if (it != null) {
                val duration = it.player.duration
                // Duration is in milliseconds and is cut to whole seconds before bucketing. 45000
                // ms is 45 s, giving "30>x<=60"; 15999 ms is 15 s, which misses the "> 15" case
                // and lands in "3>=x<15". An unknown or zero duration logs "-1".
                if (duration > 0) {
                    val value = when {
                        duration / 1000 > 180L -> "x>180"
                        duration / 1000 > 60L -> "60>x<=180"
                        duration / 1000 > 30L -> "30>x<=60"
                        duration / 1000 > 15L -> "15>x<=30"
                        duration / 1000 > 3L -> "3>=x<15"
                        else -> "0>x<3"
                    }

                    AnalyticsManager.logEvent("tv_video_vast_total_time", bundleOf("source" to value))
                } else {
                    AnalyticsManager.logEvent("tv_video_vast_total_time", bundleOf("source" to "-1"))
                }
            }
            // Runs only on the first rendered frame. Cancelling the countdown here means the
            // ten-second timeout can no longer close an ad that has started.
            if (!impressed) {
                countdownTimer.cancel()
                impressed = true
                adSession?.trackProgress(this@VastPlayActivity, TrackingEvent.start)
                // The impression URL and the listener call need the session. Without one the
                // method stops after the start tracking call, which also did nothing.
                val session: VastAdSession = adSession ?: return
                val impression = session.adData.impression

                if (impression != null) {
                    VastAdSession.sendTrackingUrls(
                        this@VastPlayActivity, listOf(impression), "impressAd")
                }
                val handle = session.sessionHandle
                if (handle != null) {
                    val listener = handle.ad.listener
                    if (listener != null) {
                        listener.onAdImpression()
                    }
                }
            }
        }

        override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {

        }

        @Deprecated("media3 deprecates the List<Cue> form")
        override fun onCues(cues: List<Cue>) {

        }

        override fun onTracksChanged(tracks: Tracks) {

        }
    }
}
