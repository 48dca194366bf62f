/*
 * Plays a video pushed by an AirPlay sender in full screen and lets the viewer control it by touch
 * or D-pad. Launcher.launch puts the session id, url, start offset and mute flag into the intent,
 * and onCreate reads them back, builds an HLS or progressive media source, starts playback at the
 * offset and wires the click, seek-bar and back handlers. Player events and AirPlay callbacks are
 * wrapped in task objects and handed to MainThreadRunner.runOnMainThread, and AirPlay callbacks
 * are dropped unless their sid equals sessionId. showController restarts a 3-second delayed
 * runnable on uiHandler each time it is called. close() reports the session end to
 * AirplayController before finishing, and onDestroy releases the player and removes the listeners
 * and callbacks that onCreate registered.
 */
package com.dalvevan.airplay.receiver.ui.activity

import app.tasks.ActivityRunnable
import app.tasks.DispatchRunnable

import app.callbacks.DispatchTask
import app.callbacks.PlaybackStateTask
import app.callbacks.VideoCastPostRunnable
import app.callbacks.CountdownCallback
import app.callbacks.RateUsClickListener
import app.callbacks.VideoPlayPauseClickListener
import app.callbacks.ViewClickHandler
import app.callbacks.PlaybackRateTask
import app.callbacks.SeekPositionTask
import app.callbacks.SeekBarListener
import app.callbacks.VideoStateUpdateTask

import app.ui.TipOverlay

import app.ui.ToastThrottle

import androidx.core.os.bundleOf

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.exoplayer.hls.HlsMediaSource

import com.dalvevan.airplay.receiver.AnalyticsLogger
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.databinding.ActivityVideoCastBinding
import com.dalvevan.airplay.receiver.ui.view.SubscriptionPopDialog

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.max
import kotlin.math.min

import remote.common.ui.LifecycleManager

import formatting.TimeFormatter

import androidx.media3.common.MediaItem

import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource

import app.ui.anim.MainThreadRunner

import airplay.support.AirplayCallback
import airplay.support.PreviewPlayer

import app.receiver.core.UsageTimer

import androidx.media3.exoplayer.source.ProgressiveMediaSource

class VideoCastActivity : TransparentStatusbarActivity<ActivityVideoCastBinding>() {

    /**
     * Main-looper handler that holds the two delayed runnables below, so that removeCallbacks on
     * the same handler can cancel them.
     */
    val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Posted 3000 ms after each showController call. showController and hideController both remove
     * any pending copy first, so these paths never queue it twice.
     */
    val hideControllerRunnable = ActivityRunnable(this, 2)
    /**
     * Posted 1000 ms after each showProgressPop call, which first removes the pending copy, so the
     * delay counts from the most recent seek.
     */
    val hidePopRunnable = DispatchRunnable(this, 1)

    /** True while the page is stopped (set in onStop, cleared in onStart). */
    val flag = AtomicBoolean(false)

    /** The page's layout binding (the base class's [binding] property). */
    fun binding(): ActivityVideoCastBinding = binding

    /**
     * Only VISIBLE counts as shown, so a controller set to INVISIBLE is treated as hidden by the
     * back handler and onKeyUp.
     */
    fun isControllerVisible(): Boolean {
        return binding().clController.visibility == View.VISIBLE
    }

    /**
     * Cancels the pending delayed runnable, makes the play/pause button and seek bar unfocusable
     * and moves focus to tvFocus, so no hidden control keeps D-pad focus.
     */
    fun hideController() {
        uiHandler.removeCallbacks(hideControllerRunnable)
        binding().clController.visibility = View.GONE
        binding().ivPlayPause.isFocusable = false
        binding().seekBar.isFocusable = false
        binding().tvFocus.isFocusable = true
        binding().tvFocus.requestFocus()
    }

    /**
     * Each call restarts the 3-second delay: the pending runnable is removed here and posted again
     * at the end. onKeyUp calls this on every handled D-pad press, so the delay always runs from
     * the latest press. Focusability is the reverse of hideController.
     */
    fun showController() {
        uiHandler.removeCallbacks(hideControllerRunnable)
        binding().clController.visibility = View.VISIBLE
        // Any orientation other than landscape or portrait leaves the backgrounds as they are.
        // topBg can be null, so it is checked first.
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val topBg = binding().topBg
            if (topBg != null) {
                topBg.visibility = View.VISIBLE
            }
            binding().bottomBg.visibility = View.VISIBLE
        } else if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val topBg = binding().topBg
            if (topBg != null) {
                topBg.visibility = View.GONE
            }
            binding().bottomBg.visibility = View.GONE
        }
        binding().tvFocus.isFocusable = false
        binding().ivPlayPause.isFocusable = true
        binding().seekBar.isFocusable = true
        uiHandler.postDelayed(hideControllerRunnable, 3000L)
    }

    /**
     * Shows the target position with the activity's duration field, and restarts the 1-second
     * delay so that quick repeated seeks update the same pop-up.
     */
    fun showProgressPop(position: Long) {
        binding().apply {
            tvProgressPop.text = TimeFormatter.format(position)
            tvDurationPop.text = TimeFormatter.format(this@VideoCastActivity.duration)
            uiHandler.removeCallbacks(hidePopRunnable)
            clProgressPop.visibility = View.VISIBLE
            uiHandler.postDelayed(hidePopRunnable, 1000L)
        }
    }

    lateinit var player: PreviewPlayer

    /**
     * Neither callback touches views directly. Each builds a task from its arguments and hands it
     * to MainThreadRunner.runOnMainThread.
     */
    val playerListener = object : PreviewPlayer.PlayerListener {
        override fun onProgress(position: Long, duration: Long) {
            MainThreadRunner.runOnMainThread(VideoStateUpdateTask(this@VideoCastActivity, position, duration))
        }

        override fun onStateChanged(playbackState: Int) {
            MainThreadRunner.runOnMainThread(PlaybackStateTask(playbackState, 1, this@VideoCastActivity))
        }
    }

    /**
     * Maps player state codes 0 to 3 to names. Any other code yields the empty string.
     */
    fun stateName(state: Int): String {
        return when (state) {
            0 -> "error"
            1 -> "loading"
            2 -> "playing"
            3 -> "paused"
            else -> ""
        }
    }

    var tipOverlay: TipOverlay? = null
    var videoState = DEFAULT_STATE
    var lastPosition = 0L
    var duration = 0L
    var lastBackPressTime = 0L
    var proBackFlow = false

    /**
     * Every handler that acts first compares sid with sessionId and returns on a mismatch, so
     * events from another AirPlay session leave this page alone. Handlers with empty bodies ignore
     * their events.
     */
    val airplayCallback = object : AirplayCallback {
        // Posts the same DispatchTask with code 2 that onPlayRemove and onSessionDisconnect post.
        // url, startPosition and isExternal are not read here.
        override fun onPlay(sid: String, url: String?, startPosition: Double, isExternal: Boolean) {
            if (sessionId != sid) return
            MainThreadRunner.runOnMainThread(DispatchTask(2, this@VideoCastActivity))
        }

        override fun onPlayPosition(sid: String, position: Double) {
            if (sessionId != sid) return
            MainThreadRunner.runOnMainThread(SeekPositionTask(this@VideoCastActivity, position))
        }

        override fun onSessionPin(sid: String, code: String?) {
        }

        override fun onVideoConfig(sid: String, width: Int, height: Int, hevc: Boolean) {
        }

        override fun onPlayRate(sid: String, rate: Double) {
            if (sessionId != sid) return
            MainThreadRunner.runOnMainThread(PlaybackRateTask(this@VideoCastActivity, rate))
        }

        override fun onTearDownAudio(sid: String) {
        }

        override fun onAudioProgress(sid: String, progress: Int, duration: Int) {
        }

        override fun onSetupAudio(sid: String) {
        }

        override fun onPlayRemove(sid: String) {
            // The sender stopped the video: the page closes as on a disconnect.
            if (sessionId != sid) return
            MainThreadRunner.runOnMainThread(DispatchTask(2, this@VideoCastActivity))
        }

        override fun onAudioMetadata(sid: String, title: String, artist: String, album: String, playing: Boolean) {
        }

        override fun onSessionDisconnect(sid: String) {
            if (sessionId != sid) return
            MainThreadRunner.runOnMainThread(DispatchTask(2, this@VideoCastActivity))
        }

        override fun onSetupMirror(sid: String) {
        }

        override fun onSessionConnect(sid: String) {
        }

        override fun onAudioSetCover(sid: String, cover: ByteArray?) {
        }

        override fun onAudioVolume(sid: String, volume: Double) {
        }
    }

    /**
     * Handed, together with usageTickCallback, to UsageTimer.tracker.startTracking in onResume.
     */
    val usageTimeoutRunnable = VideoCastPostRunnable(this)

    val usageTickCallback = CountdownCallback(0, this)

    var playUrl = ""
    var sessionId = ""
    var startTime: Long = 0L
    var clientName: String = ""

    /**
     * The order matters: the player must exist before vPlayer is bound to it, the media source
     * must be set and prepared before the seek, and the layout is applied before the controller is
     * first shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.parseColor("#1D212E")
        // Keeps the display awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        hideSystemUi()

        AirplayController.addCallback(airplayCallback)
        LifecycleManager.addListener(lifecycleListener)

        this.startTime = System.currentTimeMillis()

        // Missing extras fall back to empty strings. An empty playUrl fails every m3u test and
        // takes the progressive branch.
        playUrl = intent.getStringExtra("PARAM_URL") ?: ""
        clientName = intent.getStringExtra("PARAM_CLIENT") ?: ""
        sessionId = intent.getStringExtra("PARAM_SID") ?: ""
        // The offset in seconds at which the sender started the video.
        val startPosition = intent.getDoubleExtra("PARAM_POSITION", 0.0)
        val muted = intent.getBooleanExtra("PARAM_MUTED", false)
        player = PreviewPlayer(this)
        player.apply {
            // The contains check keeps playerListener from being added twice if the list already
            // holds it.
            if (listeners.contains(this@VideoCastActivity.playerListener) == false) {
                listeners.add(this@VideoCastActivity.playerListener)
            }
        }

        // Converts the sender's seconds to milliseconds, dropping the fraction: 12.5 gives 12500,
        // 0.0004 gives 0.
        val entryTime = (startPosition * 1000).toLong()

        binding().vPlayer.apply {
            setPlayer(this@VideoCastActivity.player.player)
        }

        val mediaItem = MediaItem.fromUri(playUrl)
        // HLS is chosen when the url, either whole or cut at its first '?', ends with m3u or m3u8
        // in any case. For example, "a.M3U8?t=1" cuts to "a.M3U8" and takes HLS, while "v.mp4"
        // takes the progressive branch. substringBefore returns the whole string when there is no
        // '?'.
        val mediaSource = if (playUrl.endsWith("m3u", true) || playUrl.endsWith(
                "m3u8",
                true
            ) || playUrl.substringBefore("?").endsWith(
                "m3u", true
            ) || playUrl.substringBefore("?").endsWith("m3u8", true)
        ) {
            // HLS segments are fetched over HTTP with a fixed user agent, 8-second connect and
            // read timeouts, and redirects that may switch between http and https.
            HlsMediaSource.Factory(DefaultHttpDataSource.Factory().apply {
                setUserAgent("PlayerWrapper")
                setConnectTimeoutMs(8000)
                setReadTimeoutMs(8000)
                setAllowCrossProtocolRedirects(true)
            }).createMediaSource(mediaItem)
        } else {
            val context = player.activity
            // DefaultDataSource also serves non-HTTP URIs and uses the app's package name as the
            // HTTP user agent.
            val dataSourceFactory = DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory().setUserAgent(context.packageName))
            // fromUri always fills localConfiguration. checkNotNull throws IllegalStateException
            // if it were null.
            checkNotNull(mediaItem.localConfiguration)
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        }
        // playWhenReady is set before prepare so that playback starts as soon as enough media is
        // buffered.
        player.player.let { p ->
            p.playWhenReady = true
            val sources = Collections.singletonList(mediaSource)
            p.setMediaSources(sources)
            p.prepare()
        }
        // Starts the player's repeating progress runnable. onDestroy removes it from the same
        // handler.
        player.handler.post(player.progressRunnable)
        // Muting only sets the volume to 0. Nothing on this page raises it again.
        if (muted) {
            player.player.volume = 0.0f
        }
        // The seek comes after prepare. An offset of 0 seeks to the start.
        player.seekTo(entryTime)

        binding().apply {
            ivBack.setOnClickListener(RateUsClickListener(this@VideoCastActivity, 0))
            ivPlayPause.setOnClickListener(VideoPlayPauseClickListener(this@VideoCastActivity))
            seekBar.setProgressChangeCallback(SeekBarListener(this@VideoCastActivity))
            vPlayer.setOnClickListener(ViewClickHandler(0, this@VideoCastActivity))
        }

        // An undefined orientation matches neither branch, so the margins from the layout XML stay
        // in place.
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyLayout(false)
        } else if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyLayout(true)
        }
        showController()
        binding().ivPlayPause.requestFocus()

        // Back is handled in order. First, a visible controller is hidden. Next, when proBackFlow
        // is set, the press is only logged under a tv or phone event name and the page stays.
        // Otherwise a press more than 3 s after the previous one shows a toast and records the
        // time, and a second press within 3 s closes the page. For example, presses at 0 ms and
        // 2000 ms close the page, while presses at 0 ms and 3500 ms show the toast twice.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isControllerVisible()) {
                    hideController()
                    return
                }
                if (proBackFlow) {
                    if (ReceiverApp.instance.isTv == false) {
                        AnalyticsLogger.logEvent("phone_pro_back", null)
                    } else {
                        AnalyticsLogger.logEvent("tv_pro_back", null)
                    }
                    return
                }
                // lastBackPressTime starts at 0, so the first press always takes this branch.
                if (System.currentTimeMillis() - lastBackPressTime > 3000L) {
                    if (!isFinishing) {
                        val message = resources.getString(R.string.aiplay_press_twice_to_exit)
                        // Throttle the toast to at most one every two seconds
                        if (System.currentTimeMillis() - ToastThrottle.lastToastTime >= 2000L) {
                            // ToastThrottle is shared state, so a toast shown within the last two
                            // seconds also suppresses this one even though lastBackPressTime is
                            // still updated.
                            ToastThrottle.lastToastTime = System.currentTimeMillis()
                            Toast.makeText(ToastThrottle.appContext, message, Toast.LENGTH_SHORT).show()
                        }
                    }
                    lastBackPressTime = System.currentTimeMillis()
                    return
                }
                close()
            }
        })
    }

    /**
     * Tear-down order: detach this page's listener, stop the progress runnable, stop playback,
     * remove the player's own listener, release, then unregister the AirPlay and background
     * listeners.
     */
    override fun onDestroy() {
        if (player.listeners.contains(playerListener)) {
            player.listeners.remove(playerListener)
        }
        player.handler.removeCallbacks(player.progressRunnable)
        player.player.let { p ->
            p.stop()
        }
        player.player.removeListener(player.playerListener)
        player.player.release()
        AirplayController.removeCallback(airplayCallback)
        LifecycleManager.removeListener(lifecycleListener)
        super.onDestroy()
    }

    /**
     * Keys are handled on key up. A key that returns true here is not passed on to super.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Up and down only restart the hide delay of a visible controller. They never show a
            // hidden one.
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (isControllerVisible()) {
                    showController()
                }
                return super.onKeyUp(keyCode, event)
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Seeking happens when the controller is hidden or the seek bar has focus.
                // Otherwise the press only shows the bar and focuses the seek bar, so the next
                // press seeks.
                if (!isControllerVisible() || (isControllerVisible() && binding().seekBar.isFocused)) {
                    // Steps back 10 seconds, clamped at zero: from 5000 ms, max(-5000, 0) gives 0.
                    val targetPosition = max(player.getPosition() - 10000, 0L)
                    player.seekTo(targetPosition)
                    showProgressPop(targetPosition)
                    AnalyticsLogger.logEventWithPhoneSuffix("reverse_control_video", bundleOf("receiver_status" to "fast_rewind"))
                }
                showController()
                binding().seekBar.requestFocus()
                return true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (!isControllerVisible() || (isControllerVisible() && binding().seekBar.isFocused)) {
                    // Steps forward 10 seconds, clamped at the duration: at 95000 of 100000 ms,
                    // min(105000, 100000) gives 100000.
                    val targetPosition = min(player.getPosition() + 10000, player.getDuration())
                    player.seekTo(targetPosition)
                    showProgressPop(targetPosition)
                    AnalyticsLogger.logEventWithPhoneSuffix("reverse_control_video", bundleOf("receiver_status" to "fast_forward"))
                }
                showController()
                binding().seekBar.requestFocus()
                return true
            }

            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // Play and pause toggle only while the controller is hidden. While it is visible,
                // the press shows the controller and focuses the play/pause button.
                if (!isControllerVisible()) {
                    // State 2 is the code stateName calls playing. Any other state, including
                    // loading or error, calls play.
                    if (player.playbackState == 2) {
                        player.player.pause()
                    } else {
                        player.play()
                    }
                    AnalyticsLogger.logEventWithPhoneSuffix("reverse_control_video", bundleOf("receiver_status" to "play_pause"))
                }
                showController()
                binding().ivPlayPause.requestFocus()
                return true
            }

            else -> return super.onKeyUp(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        // Usage tracking stops whenever the page leaves the foreground and starts again in
        // onResume.
        UsageTimer.Tracker.stopWithReason("onPause")
    }

    override fun getStatusBarMode(): Int {
        if (ReceiverApp.instance.isTv) {
            return 0
        }
        return -1
    }

    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logEventWithPhoneSuffix("receiver_video_player_display", null)
        val fragment = supportFragmentManager.findFragmentByTag("SubscriptionPopDialog")
        // A null fragment is not a SubscriptionPopDialog, so tracking starts when no dialog
        // exists. It stays off only while that dialog is showing.
        if (fragment !is SubscriptionPopDialog || fragment.isShowing() == false) {
            UsageTimer.tracker.startTracking(usageTimeoutRunnable, usageTickCallback)
        }
    }

    /**
     * Hides the system bars again each time the window regains focus, such as after a dialog
     * closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUi()
        }
    }

    /**
     * Tells AirplayController which session ended before finishing. The back handler, handleNonVip
     * and the background listener all end the page through here.
     */
    fun close() {
        AirplayController.onVideoCastClose(sessionId)
        finish()
    }

    /** A user without VIP who closes the time-limit pop-up leaves the page. */
    fun handleNonVip() {
        close()
    }

    override fun onStart() {
        super.onStart()
        flag.set(false)
    }

    override fun onStop() {
        super.onStop()
        flag.set(true)
    }

    var reported: Boolean = false

    /**
     * Logs once per page, when finish is first called and reported is true. The local duration
     * holds whole seconds since onCreate and is grouped into buckets: 650 s gives "10<x<=20", and
     * a page closed within its first second gives 0 and "error".
     */
    override fun finish() {
        if (!isFinishing && reported) {
            val end = System.currentTimeMillis()
            val duration = (end - startTime) / 1000
            val bundle = bundleOf(
                "duration" to duration,
            )
            val durationText = when {
                duration > 1800L -> ">30"
                duration > 1200L -> "20<x<=30"
                duration > 600L -> "10<x<=20"
                duration > 300L -> "5<x<=10"
                duration > 0L -> "0<x<=5"
                else -> "error"
            }
            bundle.putAll(bundleOf("source" to durationText))
            AnalyticsLogger.logEventWithPhoneSuffix("end_receiver_video_information", bundle)
        }
        super.finish()
    }

    /**
     * Portrait margins come from dimension resources. Landscape margins are dp converted to pixels
     * with rounding, for example 35 dp at density 2.0 gives 35 * 2 + 0.5 = 70.5, which becomes 70.
     * Each edited params object is assigned back to its view.
     */
    fun applyLayout(isPortrait: Boolean) {
        val density = this.resources.displayMetrics.density
        val playPauseParams = binding().ivPlayPause.layoutParams as ConstraintLayout.LayoutParams
        if (isPortrait) {
            playPauseParams.bottomMargin = this.resources.getDimension(R.dimen.margin65px).toInt()
        } else {
            playPauseParams.bottomMargin = (density * 35 + 0.5f).toInt()
        }
        binding().ivPlayPause.layoutParams = playPauseParams
        val seekBarParams = binding().seekBar.layoutParams as ConstraintLayout.LayoutParams
        if (isPortrait) {
            seekBarParams.leftMargin = this.resources.getDimension(R.dimen.margin25px).toInt()
            seekBarParams.rightMargin = this.resources.getDimension(R.dimen.margin25px).toInt()
            seekBarParams.bottomMargin = this.resources.getDimension(R.dimen.margin60px).toInt()
        } else {
            seekBarParams.leftMargin = (density * 65 + 0.5f).toInt()
            seekBarParams.rightMargin = (density * 65 + 0.5f).toInt()
            seekBarParams.bottomMargin = (density * 10 + 0.5f).toInt()
        }
        binding().seekBar.layoutParams = seekBarParams

        val backParams = binding().ivBack.layoutParams as ConstraintLayout.LayoutParams
        if (isPortrait) {
            backParams.leftMargin = this.resources.getDimension(R.dimen.margin25px).toInt()
        } else {
            backParams.leftMargin = (density * 65 + 0.5f).toInt()
        }
        binding().ivBack.layoutParams = backParams

        if (isPortrait) {
            // Both branches rewrite startToStart, endToEnd, topToTop, bottomToBottom and
            // bottomToTop, so a rotation leaves no constraint set by the other orientation.
            val popParams = binding().clProgressPop.layoutParams as ConstraintLayout.LayoutParams
            popParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            popParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            popParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            popParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            popParams.bottomToTop = R.id.progress
            popParams.bottomMargin = this.resources.getDimension(R.dimen.margin90px).toInt()
            binding().clProgressPop.let { clProgressPop ->
                clProgressPop.layoutParams = popParams
            }
        } else {
            val popParams = binding().clProgressPop.layoutParams as ConstraintLayout.LayoutParams
            popParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            popParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            popParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            popParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            popParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            popParams.bottomMargin = 0
            popParams.topMargin = 0
            binding().clProgressPop.layoutParams = popParams
        }
    }

    /**
     * Applies the same layout choice as onCreate when the orientation changes without the activity
     * being recreated. An undefined orientation keeps the current margins.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyLayout(false)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyLayout(true)
        }
    }

    companion object {
        /**
         * Initial value of videoState.
         */
        const val DEFAULT_STATE = 0
    }

    /**
     * Moving the app to the background ends the cast the same way a second back press does.
     */
    val lifecycleListener = object : LifecycleManager.Listener {
        override fun onMoveToBackground() {
            close()
        }
    }


    /**
     * Writes the extras under the same keys onCreate reads. position is in seconds, and onCreate
     * multiplies it by 1000.
     */
    object Launcher {
        @JvmStatic
        fun launch(
            context: Activity,
            sid: String,
            url: String,
            position: Double,
            muted: Boolean,
            clientName: String
        ) {
            val intent = Intent(context, VideoCastActivity::class.java).apply {
                putExtra("PARAM_SID", sid)
                putExtra("PARAM_URL", url)
                putExtra("PARAM_POSITION", position)
                putExtra("PARAM_MUTED", muted)
                putExtra("PARAM_CLIENT", clientName)
            }
            context.startActivity(intent)
        }
    }
}
