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
import q0.C_2
import q0.D_2
import q0.G_2
import q0.q_2
import q0.s_2
import q0.t_2
import q0.v_2
import q0.w_2
import remote.market.analytics.AnalyticsManager
import app.tasks.ActivityRunnable
import app.ui.anim.MainThreadRunner
import vast.TrackingEvent
import java.util.Timer
import java.util.TimerTask

/**
 * Plays the ad held in VastAdSession.currentInstance. When that is null, every session call below
 * does nothing.
 */
class VastPlayActivity: TransparentStatusbarActivity<ActivityVastPlayerBinding>() {

    var adSession: VastAdSession? = null
    var paused = false
    var impressed = false
    var closing = false
    var ended = false
    var skippable = false
    var unusedFlag = false

    val timerHolder: Lazy<Timer> = lazy {
        Timer()
    }

    // Gives up on the ad if playback has not started within ten seconds
    val countdownTimer = object : CountDownTimer(10_000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}

        // Gives up only when v() has not already marked the ad as impressed.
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
        // The listener is attached only when a session exists. Nothing else is wired up otherwise.
        adSession = VastAdSession.currentInstance?.also {
            val adPlayerView: PlayerView = binding.adPlayerView
            val player = it.player
            adPlayerView.player = player
            adPlayerView.setOnTouchListener(AdTouchListener(it, adPlayerView))
            adPlayerView.setOnClickListener(AdClickListener(it, adPlayerView))
            player.x()
        }

        adSession?.player?.n(playerListener)
        // Every second, starting after one second, posts an ActivityRunnable to the main thread
        // until onDestroy cancels the timer.
        timerHolder.value.schedule(object : TimerTask() {
            override fun run() {
                MainThreadRunner.runOnMainThread(ActivityRunnable(this@VastPlayActivity, 5))
            }
        }, 1000, 1000)
        this.countdownTimer.start()
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back does nothing until skippable is set. Once it is, back tracks a skip and closes
            // as a success.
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
        timerHolder.value.cancel()
        adSession?.sessionHandle?.finish()
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // While finishAd is closing, the player is left alone.
        if (!closing) {
            adSession?.player?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes only after a pause this activity recorded itself in onPause.
        if (paused) {
            adSession?.player?.x()
            paused = false
        }
    }

    override fun getStatusBarMode(): Int {
        return if (ReceiverApp.instance.isTv) 0 else -1
    }

    fun finishAd(z: Boolean) {
        // closing is set first so the onPause triggered by finish() does not touch the player.
        closing = true
        // The listener is removed before teardown so player callbacks cannot re-enter finishAd.
        adSession?.player?.C(playerListener)
        adSession?.let {
            it.player.o0()
            // Success finishes the handle. Failure reports onAdShowFailed and detaches the session
            // from the ad.
            if (z) {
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

    private val playerListener = object : w_2.c_2 {
        override fun A(p: w_2.a_2) {

        }

        override fun B(i: Int, z: Boolean) {

        }

        override fun D(i: Int, z: Boolean) {

        }

        override fun E(f1: Float) {

        }

        override fun G(b: w_2.b_2) {

        }

        override fun J(e1: PlaybackException) {

        }

        override fun L(i: Int) {
            // State 4 counts as completion. It is tracked and the ad closes as a success.
            when (i) {
                4 -> {
                    adSession?.trackProgress(this@VastPlayActivity, TrackingEvent.complete)
                    finishAd(true)
                }
                else -> {}
            }
        }

        override fun O(v: v_2) {

        }

        override fun S(error: PlaybackException) {
            // Any playback error closes the ad as a failure.
            finishAd(false)
        }

        override fun U(z: Boolean) {

        }

        override fun W(i: Int, i1: Int) {

        }

        override fun a(g: G_2) {

        }

        override fun b(i: Int) {

        }

        override fun c(i: Int) {

        }

        override fun f0(z: Boolean) {

        }

        override fun g(b: s0.b_2) {

        }

        override fun k(c: C_2) {

        }

        override fun l(t: t_2) {

        }

        override fun m(s: s_2) {

        }

        override fun o(i: Int, d: w_2.d_2, d1: w_2.d_2) {

        }

        override fun p(i: Int) {

        }

        override fun r(q: q_2, i: Int) {

        }

        override fun u(z: Boolean) {

        }

        override fun v() {
            val it = adSession
            if (it != null) {
                // Duration is in milliseconds and bucketed by whole seconds. For example, 45000 ms
                // is 45 s, which falls in "30>x<=60".
                val duration = it.player.i0()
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
                    // A duration of zero or less is logged as "-1".
                    AnalyticsManager.logEvent("tv_video_vast_total_time", bundleOf("source" to "-1"))
                }
            }
            // The duration event fires on every call, but the impression runs only once.
            if (!impressed) {
                val countdownTimer = countdownTimer
                // Stopping the countdown keeps the ten-second timeout from closing an ad that has
                // started.
                countdownTimer.cancel()
                impressed = true
                adSession?.trackProgress(this@VastPlayActivity, TrackingEvent.start)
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

        override fun w(z: Boolean) {

        }

        override fun y(list: List<*>) {

        }

        override fun z(d: D_2) {

        }
    }
}
