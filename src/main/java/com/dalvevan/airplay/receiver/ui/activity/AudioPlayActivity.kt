/*
 * Shows an AirPlay audio session. It registers a callback with AirplayController and hands each
 * audio event to a task run through MainThreadRunner, and those tasks feed title, cover and
 * progress into the views. Between sender reports, timeRunnable advances cachedProgress once a
 * second on the main-looper handler, and setupPlayStatus resets that position whenever a new one
 * arrives. The session id comes from the PARAM_SID extra set by launch and is re-read in
 * onNewIntent. The page also loads a native ad, hides the ad views for VIP users, runs a usage
 * timer while resumed and logs a bucketed session length on finish.
 */
package com.dalvevan.airplay.receiver.ui.activity

import ads.AdController
import ads.NativeAdLoader
import airplay.support.AirplayCallback
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.analytics.Analytics
import app.callbacks.ActionClickListener
import app.callbacks.ActionFunction
import app.callbacks.ArtworkTask
import app.callbacks.AudioBackClickListener
import app.callbacks.AudioPlayPostRunnable
import app.callbacks.AudioViewModelProvider
import app.callbacks.BillingStatusObserver
import app.callbacks.DialogClickListener
import callbacks.MetadataUpdateRunnable
import app.callbacks.NativeAdClickListener
import callbacks.NativeAdFocusListener
import app.callbacks.PlaybackActionTask
import app.callbacks.PlaybackClickListener
import app.callbacks.ProgressUpdateTask
import app.callbacks.SessionDisconnectRunnable
import app.callbacks.TearDownAudioRunnable
import com.dalvevan.airplay.receiver.AnalyticsLogger
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.ad.response.models.nati.NativeAd
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.databinding.ActivityAudioPlayBinding
import com.dalvevan.airplay.receiver.ui.view.LoadingAnimationWrapper
import com.dalvevan.airplay.receiver.ui.view.SubscriptionPopDialog
import com.bumptech.glide.Glide
import formatting.TimeFormatter
import app.ui.TipOverlay
import app.ui.ToastThrottle
import remote.common.ui.LifecycleManager
import remote.market.analytics.AnalyticsManager
import remote.market.iap.IAPManager
import app.ui.anim.MainThreadRunner
import app.receiver.core.UsageTimer
import app.receiver.session.SessionRegistry
import app.subscription.SubscriptionState
import app.viewmodel.AppViewModel
import java.util.concurrent.atomic.AtomicBoolean

class AudioPlayActivity : TransparentStatusbarActivity<ActivityAudioPlayBinding>() {

    /**
     * Session id taken from the launching intent, or empty when the extra is missing. It is passed
     * to AirplayController.onAudioPlayClose when the page closes.
     */
    var sid: String = ""
    /**
     * Reset on every onIntent call, so the length logged in finish counts from the latest intent,
     * not only from onCreate.
     */
    var startMillis = 0L
    /**
     * Read in setupPlayStatus: while less than 2000 ms have passed since this time, a duration
     * change does not reschedule actionRunnable.
     */
    var lastActionMillis = 0L
    /**
     * Track length in seconds as last reported. setupPlayStatus treats a change as a new song, and
     * timeRunnable caps cachedProgress at this value.
     */
    var totalDuration = 0
    var lastAudioDuration = 0
    /**
     * Counts onIntent calls that saw a positive cached duration. It is reported as audio_count in
     * finish.
     */
    var audioCount = 0
    /**
     * While true, a back press only logs a phone or TV event and neither closes the page nor shows
     * the exit hint.
     */
    var proPageShown = false
    /**
     * Cleared in checkProStatus once the user is VIP.
     */
    var tipOverlay: TipOverlay? = null

    var cachedCover: ByteArray = ByteArray(0)
    /**
     * Position in seconds. setupPlayStatus sets it from the sender, and timeRunnable adds one each
     * second in between.
     */
    var cachedProgress: Int = 0

    /**
     * Runs both timeRunnable and actionRunnable. onDestroy clears every message on it, so neither
     * can fire after the page is gone.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Posted 2000 ms after setupPlayStatus detects a duration change. Any earlier post is removed
     * first, so only one is pending.
     */
    val actionRunnable = PlaybackActionTask(0, this)
    /** True while the page is stopped (set in onStop, cleared in onStart). */
    val isStopped = AtomicBoolean(false)
    /** A switch interstitial came due while the page was stopped; it is shown when the pro pop-up closes. */
    val pendingInterstitial = AtomicBoolean(false)

    /**
     * 播放进度更新 Runnable
     * 每秒更新一次当前播放时间
     */
    val timeRunnable = object : Runnable {
        override fun run() {
            // Example: with totalDuration 200 and cachedProgress 199, one tick gives 200, and the
            // next gives 201, which is clamped back to 200. The bar then stays full until the
            // sender reports a new position.
            cachedProgress++
            if (cachedProgress > totalDuration) cachedProgress = totalDuration
            binding.tvProgress.text = TimeFormatter.format(cachedProgress * 1000L)
            binding.progressBar.setProgress(cachedProgress.toDouble() / totalDuration)
            // The runnable re-posts itself each time. The chain stops only when setupUi is told
            // playback stopped, when closePage runs or in onDestroy.
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * Each event that matters here is forwarded through MainThreadRunner.runOnMainThread, because
     * the tasks update views. Video, mirror, volume, pin, rate and URL-play events are ignored.
     */
    val airplayCallback = object : AirplayCallback {
        override fun onAudioSetCover(sid: String, cover: ByteArray?) {
            // A null cover is replaced by an empty array, so ArtworkTask always receives a
            // non-null array.
            MainThreadRunner.runOnMainThread(ArtworkTask(0, this@AudioPlayActivity, cover ?: ByteArray(0)))
        }

        override fun onAudioMetadata(
            sid: String,
            title: String,
            artist: String,
            album: String,
            playing: Boolean
        ) {
            MainThreadRunner.runOnMainThread(
                MetadataUpdateRunnable(
                    this@AudioPlayActivity,
                    title,
                    artist,
                    album,
                    playing
                )
            )
        }

        override fun onAudioProgress(sid: String, progress: Int, duration: Int) {
            MainThreadRunner.runOnMainThread(ProgressUpdateTask(progress, duration, this@AudioPlayActivity))
        }

        override fun onVideoConfig(
            sid: String,
            width: Int,
            height: Int,
            hevc: Boolean
        ) {
        }

        override fun onSessionPin(sid: String, code: String?) {
        }

        override fun onSessionConnect(sid: String) {
        }

        override fun onAudioVolume(sid: String, volume: Double) {
        }

        override fun onTearDownAudio(sid: String) {
            // The event's own sid is handed to the task, and that sid may differ from this page's
            // sid field.
            MainThreadRunner.runOnMainThread(TearDownAudioRunnable(this@AudioPlayActivity, sid))
        }

        override fun onPlayPosition(sid: String, position: Double) {
        }

        override fun onSetupMirror(sid: String) {
        }

        override fun onSetupAudio(sid: String) {
        }

        override fun onSessionDisconnect(sid: String) {
            MainThreadRunner.runOnMainThread(SessionDisconnectRunnable(0, this@AudioPlayActivity, sid))
        }

        override fun onPlayRate(sid: String, rate: Double) {
        }

        override fun onPlay(sid: String, url: String?, startPosition: Double, isExternal: Boolean) {
        }

        override fun onPlayRemove(sid: String) {
        }
    }

    val lifecycleListener = object : LifecycleManager.Listener {
        // Sending the app to the background ends the session: AirplayController is told the audio
        // page closed, and then the page finishes.
        override fun onMoveToBackground() {
            AirplayController.onAudioPlayClose(sid)
            closePage("onMoveToBackground")
        }
    }

    /**
     * Built lazily by AudioViewModelProvider. The first access is the premium observer in
     * onCreate.
     */
    val vm: AppViewModel by lazy(AudioViewModelProvider(this))

    /**
     * Both callbacks go to UsageTimer.tracker.startTracking in onResume.
     */
    val timingStatusCallback = AudioPlayPostRunnable(this)
    val timingDisplayCallback = ActionFunction(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        // 页面切换动画
        openEnterAnim = 2130772016
        // These animation fields are assigned before super.onCreate runs.
        openExitAnim = 2130772014
        closeEnterAnim = 2130772014
        closeExitAnim = 2130772015
        super.onCreate(savedInstanceState)
        // Keeps the display awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Both registrations are undone in onDestroy.
        LifecycleManager.addListener(lifecycleListener)
        AirplayController.addCallback(airplayCallback)
        // Runs before any UI setup, so sid and the audio-switch count are in place by the time the
        // onCreate log line is written.
        onIntent(intent)
        binding.ivBack.setOnClickListener(AudioBackClickListener(this))

        // This value is replaced right away by the setupPlayStatus(0, 0) call below.
        binding.progressBar.setProgress(0.5)

        // A selected TextView is what lets marquee ellipsizing scroll, if the layout uses it.
        binding.tvSongTitle.isSelected = true
        binding.tvSongArtist.isSelected = true
        binding.tvSongAlbum.isSelected = true

        binding.ivPlayPause.setOnClickListener(DialogClickListener(this, 0))
        binding.ivPrevious.setOnClickListener(PlaybackClickListener(this, 0))
        binding.ivNext.setOnClickListener(ActionClickListener(0, this))

        // Gives D-pad navigation a starting focus on the play/pause button.
        binding.ivPlayPause.requestFocus()

        // Shows zero times and the pause icon, and starts the one-second timer chain.
        setupPlayStatus(0, 0)

        binding.ivAudioCover.isVisible = false

        // With empty strings, all three labels show the unknown text. Passing true leaves the icon
        // and timer that setupPlayStatus just set.
        setupUi("", "", "", true)

        // Calls BillingStatusObserver whenever the premium LiveData changes, for as long as this
        // activity's lifecycle is active.
        vm.premium.observe(
            this,
            BillingStatusObserver(this)
        )
        log("onCreate sessionId:$sid")

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (proPageShown) {
                    if (!ReceiverApp.instance.isTv)
                        AnalyticsLogger.logEvent("phone_pro_back", null)
                    else
                        AnalyticsLogger.logEvent("tv_pro_back", null)
                    return
                }

                // Example: a first press at 10,000 ms (lastBackTime 0) shows the hint and records
                // 10,000. A press at 12,000 ms is within 3000 ms and closes the page, while a
                // press at 14,000 ms would show the hint again instead.
                if (System.currentTimeMillis() - lastBackTime > 3000) {
                    if (!isFinishing) {
                        val text = resources.getString(R.string.press_back_again_to_exit)
                        // 2 秒内只显示一次提示
                        if (System.currentTimeMillis() - ToastThrottle.lastToastTime >= 2000) {
                            ToastThrottle.lastToastTime = System.currentTimeMillis()
                            Toast.makeText(
                                ToastThrottle.appContext,
                                text,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    lastBackTime = System.currentTimeMillis()
                    return
                }

                // The page finishes first, and then the controller is told the session's audio
                // page closed.
                closePage("onBackPressed")
                AirplayController.onAudioPlayClose(sid)
            }
        })
    }

    /**
     * Time of the last press that showed the hint. It starts at 0, so the first press shows the
     * hint.
     */
    var lastBackTime: Long = 0

    override fun finish() {
        // finish can be reached from back, from the background listener and from other callers.
        // Once isFinishing is true, later calls skip the analytics, so each session logs one end
        // event.
        if (!isFinishing) {
            // Seconds since startMillis, which is reset by each onIntent.
            val duration = (System.currentTimeMillis() - startMillis) / 1000
            val bundle = bundleOf("audio_count" to audioCount, "receiver_duration" to duration)
            // Example: 700 s is not over 1200 but is over 600, so it falls in "10<x<=20". Zero or
            // a negative value (the clock moved back) gives "error".
            val valueRange = when {
                duration > 30 * 60 -> ">30"        // > 30分钟
                duration > 20 * 60 -> "20<x<=30"   // 20-30分钟
                duration > 10 * 60 -> "10<x<=20"   // 10-20分钟
                duration > 5 * 60 -> "5<x<=10"     // 5-10分钟
                duration > 0 -> "0<x<=5"           // > 0秒
                else -> "error"                    // 异常情况
            }
            bundle.putAll(bundleOf("source" to valueRange))
            AnalyticsLogger.logEvent("end_receiver_information", bundle)
        }
        super.finish()
    }

    override fun onDestroy() {
        AirplayController.removeCallback(airplayCallback)
        LifecycleManager.removeListener(lifecycleListener)
        // Stops the usage timer that onResume may have started.
        UsageTimer.Tracker.stopWithReason("onDestroy")
        // The progress timer and the pending action are posted on this page's handler.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The timer stops on every pause, and onResume decides whether to restart it.
        UsageTimer.Tracker.stopWithReason("onPause")
    }

    override fun onStart() {
        super.onStart()
        // isStopped is true between onStop and onStart, for code that must know whether the page
        // is visible.
        isStopped.set(false)
    }

    override fun onStop() {
        super.onStop()
        isStopped.set(true)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logEvent("receiver_audio_player_display")
        triggerNativeAd("onResume")
        val fragment = supportFragmentManager.findFragmentByTag("SubscriptionPopDialog")
        // The timer restarts unless a SubscriptionPopDialog is found and showing, so it also
        // restarts when no such fragment exists.
        if (fragment !is SubscriptionPopDialog || !fragment.isShowing()) {
            UsageTimer.tracker.startTracking(timingStatusCallback, timingDisplayCallback)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        onIntent(intent)
        log("onNewIntent sessionId:$sid")
    }

    /**
     * 关闭播放页面
     */
    fun closePage(from: String) {
        log("closePage from: $from")
        // finish runs first, and then the timer chain is cut. A pending actionRunnable stays
        // queued until onDestroy clears the handler.
        finish()
        handler.removeCallbacks(timeRunnable)
    }

    /**
     * The pro status changed: a VIP gets no native ad and no time-limit tip, and playback paused
     * by the limit is allowed again.
     */
    fun checkProStatus(from: String) {
        log("checkProStatus from: $from")
        // Nothing is done for non-VIP users, so ad views that are already visible stay as they
        // are.
        if (SubscriptionState.isVip()) {
            binding.cornerNative.isVisible = false
            binding.nativeLoadingWrapper.isVisible = false
            binding.nativeAdView.isVisible = false
            tipOverlay?.clear()
            // Lets playback go on again after being held by the time limit.
            SessionRegistry.updatePlayback(true)
        }
    }

    /**
     * Phones get a top padding value of 1 and TV gets 0.
     */
    override fun getPortraitPaddingTop() = if (!ReceiverApp.instance.isTv) 1 else 0

    /**
     * 处理新的 Intent
     * 解析传入的会话ID，并记录上一首音频的切换
     *
     * @param intent 包含会话信息的 Intent
     */
    fun onIntent(intent: Intent?) {
        // Intent may be null, in which case sid falls back to empty.
        // A missing extra leaves sid empty rather than null.
        sid = intent?.getStringExtra("PARAM_SID") ?: ""
        startMillis = System.currentTimeMillis()

        // cachedData lives in the companion and is shared by every instance. Its duration is
        // whatever was stored there before this intent arrived.
        val duration = cachedData.duration
        // Only a positive cached duration counts as an audio switch. Each one adds to audioCount,
        // which is reported as audio_count on finish.
        if (duration > 0) {
            AnalyticsLogger.logEvent("receiver_audio_switch", bundleOf("cast_audio_duration" to duration))
            lastAudioDuration = duration
            audioCount++
        }

        // Refreshes the in-app purchase status only when AdController.isRequestSecond returns
        // true.
        if (AdController.isRequestSecond()) {
            IAPManager.refreshStatus()
        }
    }

    /**
     * 请求并展示原生广告
     */
    fun triggerNativeAd(from: String) {
        log("triggerNativeAd start...from $from")
        // Each listener callback updates the three ad views as one group: cornerNative, the
        // loading wrapper and the ad view. Trigger shows them, while dismissal or final failure
        // hides them.
        NativeAdLoader.load(this, AdController.nativeAdConfig, object : NativeAdLoader.Listener {
            override fun onAdClick() {
                AnalyticsManager.logEvent("tv_music_native_user_click", null)
                Analytics.logEvent(null, "tv_music_native_user_click")
            }

            override fun onAdCompleteFailed() {
                log("onAdCompleteFailed from $from")
                binding.cornerNative.isVisible = false
                binding.nativeLoadingWrapper.isVisible = false
                binding.nativeAdView.isVisible = false
            }

            override fun onAdRequestFailed(error: String) {
                val bundle = bundleOf("source" to error)
                AnalyticsManager.logEvent("tv_music_native_request_failed", bundle)
                Analytics.logEvent(bundle, "tv_music_native_request_failed")
                log("eventName: tv_music_native_request_failed, \nbundle:$bundle")
            }

            override fun onAdDismissed() {
                binding.cornerNative.isVisible = false
                binding.nativeLoadingWrapper.isVisible = false
                binding.nativeAdView.isVisible = false
            }

            override fun onAdTrigger() {
                AnalyticsManager.logEvent("tv_music_native_user_trigger", null)
                Analytics.logEvent(null, "tv_music_native_user_trigger")
                binding.cornerNative.isVisible = true
                binding.nativeLoadingWrapper.isVisible = true
                binding.nativeAdView.isVisible = true
                // Focus changes on the ad view go to NativeAdFocusListener, which matters for
                // D-pad use.
                binding.nativeAdView.onFocusChangeListener = NativeAdFocusListener(this@AudioPlayActivity)
            }

            override fun onAdLoadSuccess(ad: NativeAd) {
                log("onAdLoadSuccess from $from")
                var iconUrl: String? = null
                AnalyticsManager.logEvent("tv_music_native_request_success", null)
                Analytics.logEvent(null, "tv_music_native_request_success")
                // The ad can arrive after the page has begun closing. The success events are still
                // logged, but no view is touched.
                if (isDestroyed || isFinishing) return

                LoadingAnimationWrapper.stopAnimation(binding.nativeLoadingWrapper)
                binding.nativeAdView.setOnClickListener(NativeAdClickListener(ad, this@AudioPlayActivity))
                // Without a native payload, the click listener is set but no content is filled in
                // and triggerShow is not called.
                val subNativeAd = ad.native ?: return

                val assets = subNativeAd.assets
                if (!assets.isNullOrEmpty()) {
                    // Image type 1 or a missing type becomes the icon, while types 2, 3 and any
                    // other type are only logged. When several assets qualify, the last icon and
                    // the last title win.
                    for (asset in assets) {
                        val img = asset.img
                        if (img != null) {
                            when (img.type) {
                                1 -> {
                                    iconUrl = img.url
                                    log("get ad icon url:$iconUrl w:${img.w} h:${img.h}")
                                }
                                2 -> log("get small main image url:${img.url} w:${img.w} h:${img.h}")
                                3 -> log("get large main image url:${img.url} w:${img.w} h:${img.h}")
                                null -> {
                                    iconUrl = img.url
                                    log("null get as icon url:${img.url} w:${img.w} h:${img.h}")
                                }
                                else -> log(
                                    "else get large main image url:${img.url} w:${img.w} h:${img.h}\ntype:${img.type}"
                                )
                            }
                        }
                        val title = asset.title
                        if (title != null) {
                            val text = title.text
                            if (text != null) {
                                log("get ad title str:$text")
                                binding.nativeTitle.text = text
                            }
                        }
                    }
                    // Glide loads the icon only when an asset supplied an icon URL. Otherwise the
                    // view keeps what it already shows.
                    if (iconUrl != null) {
                        val uri = Uri.parse(iconUrl)
                        log("config icon\ntargetUrl:$uri")
                        val nativeIcon = binding.nativeIcon
                        Glide.with(nativeIcon.context).load(uri).into(nativeIcon)
                    }
                }

                val link = subNativeAd.link
                if (link != null) {
                    val clicktrackers = link.clicktrackers
                    if (clicktrackers != null) {
                        for (tracker in clicktrackers) {
                            log("clicktrackers:$tracker")
                        }
                    }
                    log("link url:${link.url}")
                }

                val eventtrackers = subNativeAd.eventtrackers
                if (eventtrackers != null) {
                    for (tracker in eventtrackers) {
                        log("eventTrackersList method:${tracker.method} url:${tracker.url} event:${tracker.event}")
                    }
                }
                // Runs last, after the title, icon and click listener are in place.
                ad.triggerShow(this@AudioPlayActivity)
            }

            override fun onRequest(type: NativeAdLoader.RequestType) {
                log("onRequest from $from // type is $type")
                AnalyticsManager.logEvent("tv_music_native_request", null)
                Analytics.logEvent(null, "tv_music_native_request")
            }

            override fun onAdImpression() {
                log("onAdImpression from $from")
                AnalyticsManager.logEvent("tv_music_native_user_impression", null)
                Analytics.logEvent(null, "tv_music_native_user_impression")
            }
        })
    }

    /**
     * 设置播放器 UI 状态
     * 更新歌曲信息和播放按钮状态
     */
    fun setupUi(
        title: String,
        artist: String,
        album: String,
        isPlaying: Boolean
    ) {

        // Every call first resets all three labels, so a field left empty in a later update falls
        // back to the unknown text. Example: title "" and artist "X" shows Unknown and X.
        binding.tvSongArtist.text = getString(R.string.unknown)
        binding.tvSongTitle.text = getString(R.string.unknown)
        binding.tvSongAlbum.text = getString(R.string.unknown)

        if (artist.isNotEmpty()) binding.tvSongArtist.text = artist
        if (title.isNotEmpty()) binding.tvSongTitle.text = title
        if (album.isNotEmpty()) binding.tvSongAlbum.text = album

        // Only the stopped case is handled here: the timer is cut and the play icon shown. The
        // pause icon for the playing case is set by setupPlayStatus.
        if (!isPlaying) {
            handler.removeCallbacks(timeRunnable)
            binding.ivPlayPause.setImageResource(R.drawable.ic_video_play)
        }
        log("isPlaying is $isPlaying")
    }

    /**
     * Takes progress and duration in seconds from the sender. It refreshes both time labels and
     * the bar, adopts the reported position and restarts the one-second timer, so local ticks
     * resume from the latest report.
     */
    fun setupPlayStatus(progress: Int, duration: Int) {

        binding.tvProgress.text = TimeFormatter.format(progress * 1000L)
        binding.tvDuration.text = TimeFormatter.format(duration * 1000L)
        binding.progressBar.setProgress(progress.toDouble() / duration)

        // Example: totalDuration 200 and a new duration of 240 counts as a song change. If the
        // last action was more than 2000 ms ago, actionRunnable is moved to 2000 ms from now.
        val changeSong = totalDuration != duration
        totalDuration = duration
        cachedProgress = progress

        if (changeSong && System.currentTimeMillis() - lastActionMillis > 2000)
            handler.run {
                removeCallbacks(actionRunnable)
                postDelayed(actionRunnable, 2000)
            }

        // A progress report is taken to mean the audio is playing, so the pause icon is shown.
        binding.ivPlayPause.setImageResource(R.drawable.ic_video_pause)

        // Removing before posting keeps a single timer chain, and the next tick comes one second
        // after this report.
        handler.run {
            removeCallbacks(timeRunnable)
            postDelayed(timeRunnable, 1000)
        }
    }

    companion object Launcher {

        /**
         * A single mutable record shared across the process. It starts with a null cover, empty
         * strings, zeros and not playing, and onIntent reads its duration.
         */
        @JvmField
        val cachedData = CachedData(null, "", "", "", 0, 0, false)

        // 调试日志，不输出任何内容
        @JvmStatic
        fun log(msg: String) {
        }

        /**
         * 启动播放页面
         * @param context 上下文
         * @param sid 会话ID
         */
        @JvmStatic
        fun launch(context: Activity, sid: String) {
            log("AudioPlayActivity start sid:$sid")
            val intent = Intent(context, AudioPlayActivity::class.java)
            intent.putExtra("PARAM_SID", sid)
            context.startActivity(intent)
        }

        /**
         * Holds the last known track state with every field mutable. Because cover is a ByteArray,
         * the generated equals compares arrays by reference, not by content.
         */
        data class CachedData(
            var cover: ByteArray?,
            var title: String,
            var album: String,
            var artist: String,
            var progress: Int,
            var duration: Int,
            var isPlaying: Boolean
        )
    }
}
