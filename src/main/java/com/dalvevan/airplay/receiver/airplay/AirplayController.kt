/*
 * Bridges the native AirPlay engine and the app: native code calls the on* methods, and replies go
 * out through the external *Native functions. Connect and disconnect callbacks keep sid → IP in
 * ipMap. Setup callbacks create decode sessions in SessionRegistry and map each AirPlay sid to a
 * decode id in videoDecodeSessionMap or audioDecodeSessionMap, which packet, config, volume and
 * teardown callbacks look up. Cast requests are parked in SessionHolder, gated by CallCounter, ad
 * readiness and canPlayNow, and opened by play(). init must run before start or any name access,
 * because appContext and spUtils are lateinit.
 */
package com.dalvevan.airplay.receiver.airplay

import ads.AdController
import ads.AdManager
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.net.nsd.NsdManager
import android.os.Build
import android.util.Log
import android.view.WindowManager
import androidx.core.os.bundleOf
import app.subscription.SubscriptionState
import app.audio.AudioConfig
import com.dalvevan.airplay.receiver.AnalyticsLogger
import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.ad.process.vast.player.VastPlayActivity
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity
import com.dalvevan.airplay.receiver.ui.activity.MainActivity
import com.dalvevan.airplay.receiver.ui.activity.MirrorActivity
import com.dalvevan.airplay.receiver.ui.activity.TransparentStatusbarActivity
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import com.dalvevan.airplay.receiver.ui.view.SubscriptionPopDialog
import device.DeviceUtils
import logging.DebugLogger
import org.json.JSONObject
import app.receiver.core.QrCodeUtils
import remote.common.ui.BaseBindingActivity
import remote.common.ui.LifecycleManager
import remote.market.analytics.AnalyticsManager
import render.VideoRenderConfig
import adscene.AdScene
import session.MirrorStartRunnable
import app.receiver.session.SessionRegistry
import app.receiver.session.StreamSession
import airplay.support.AirplayDiscoveryListener
import support.AudioSink
import airplay.support.CallCounter
import airplay.support.DiscoveryHolder
import airplay.support.AirplayCallback
import airplay.support.MdnsRegistry
import airplay.support.PlaybackEvent
import airplay.support.SessionHolder
import app.analytics.Analytics
import app.ui.anim.MainThreadRunner
import app.ui.anim.PrefsStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * AirPlay 控制中心（单例 object）
 *
 * 接收 JNI 层的 on* 回调，负责 mDNS 服务注册、镜像 / 音频解码会话的创建与释放、
 * 广告展示与播放页面的启动，并将事件转发给通过 [addCallback] 注册的 [AirplayCallback]。
 */
object AirplayController : SessionRegistry.CloseListener {

    /**
     * 事件回调列表（线程安全）。
     *
     * 外部通过 [addCallback] / [removeCallback] 注册/注销。
     */
    private val callbacks: CopyOnWriteArrayList<AirplayCallback> = CopyOnWriteArrayList<AirplayCallback>()

    /** SharedPreferences 封装，存取设备名。 */
    private lateinit var spUtils: PrefsStore

    /** 应用 Context（在 [init] 中赋值）。 */
    private lateinit var appContext: Application

    /**
     * 是否可以立即播放。
     *
     * 展示音频投屏广告期间为 {@code false}，广告结束后恢复。
     */
    private var canPlayNow = true

    /** 已连接设备映射：{@code sid → 远端 IP} */
    private val ipMap: LinkedHashMap<String, String> = LinkedHashMap<String, String>()

    /** 视频解码 session 映射：{@code airplay sid → 解码 session id} */
    private val videoDecodeSessionMap = ConcurrentHashMap<String, String>()

    /** 音频解码 session 映射：{@code airplay sid → 解码 session id} */
    private val audioDecodeSessionMap = ConcurrentHashMap<String, String>()

    /** RAOP（类型 0）mDNS 服务注册器。 */
    private var raopRegistry: MdnsRegistry? = null

    /** AirPlay（类型 1）mDNS 服务注册器。 */
    private var airplayRegistry: MdnsRegistry? = null

    /** 当前正在连接的设备 IP，用于检测来自新 IP 的连接。 */
    private var connectingIp: String = ""

    /** 每个会话首次收到的音量：{@code sid → 初始音量}，后续音量按其比例换算 */
    private val initVolumeMap = LinkedHashMap<String, Double>()

    /** 设备屏幕刷新率 */
    private var deviceRefreshRate = -1f

    /** 最大视频输出宽度（像素），兼容模式下为 1280。 */
    private var maxVideoWidth = 1920

    /** 最大视频输出高度（像素），兼容模式下为 720。 */
    private var maxVideoHeight = 1080

    /** 最大帧率，兼容模式下为 30。 */
    private var maxFps = 60

    /** 是否为低配设备（见 [isLowEndDevice]）。 */
    private var isLowEndDevice = false

    /**
     * Log tag for decoder errors and bandwidth warnings.
     */
    const val TAG: String = "AirplayController"
    /**
     * Key under which setCurrentDeviceName stores the user's name in the prefs store.
     */
    private const val SP_DEVICE_NAME: String = "SP_DEVICE_NAME"
    /**
     * Name of the preferences store opened in init.
     */
    private const val SP_NAME: String = "airplay"
    /**
     * Set by start and setCompatibleMode; setDisplay reads it to choose between the 1920×1080 at
     * 60 fps caps and the 1280×720 at 30 fps caps.
     */
    private var compatibleMode = false
    /**
     * Last parsed metadata, replayed with isPlaying false by onAudioProgress while an ad shows; it
     * stays null until onAudioMetadata first parses one.
     */
    private var lastAudioMetadata: AudioMetadata? = null

    /** 最近一次收到音频元数据的会话 ID */
    internal var lastAudioSid = ""

    /**
     * Looks the dialog up by its fragment tag and calls toggleDialog only when it reports showing,
     * so a hidden dialog is not toggled. Returns whether one was showing.
     */
    private fun closeShowingSubscriptionPopDialog(activity: TransparentStatusbarActivity<*>): Boolean {
        val supportFragmentManager = activity.supportFragmentManager
        val currentFragment = supportFragmentManager.findFragmentByTag("SubscriptionPopDialog")
        var wasShowing = false
        if (currentFragment is SubscriptionPopDialog) {
            wasShowing = currentFragment.isShowing()
        }
        // Repeating the type check lets the smart cast to SubscriptionPopDialog hold for the
        // toggle call.
        if (wasShowing && currentFragment is SubscriptionPopDialog) {
            currentFragment.toggleDialog()
        }
        return wasShowing
    }

    /**
     * For Java callers: closes a showing subscription pop-up on a page of this app.
     */
    @JvmStatic
    fun checkSubscriptionPopDialog(activity: Activity) {
        // Other activity types are not checked for the dialog, so the call does nothing for them.
        if (activity is TransparentStatusbarActivity<*>) {
            closeShowingSubscriptionPopDialog(activity)
        }
    }

    @JvmStatic
    fun openAudioPlayActivity(activity: Activity, sid: String) {
        AudioPlayActivity.Launcher.launch(activity, sid)
    }

    /**
     * Stops the native engine first. Then, on the main thread, it stops the _dacp._tcp discovery
     * begun by start and clears the holder, so a later stop or start does not stop the same
     * listener again.
     */
    private fun stop() {
        stopNative()
        MainThreadRunner.runOnMainThread(Runnable {
            val listener = DiscoveryHolder.discoveryListener
            if (listener != null) {
                val manager = DiscoveryHolder.nsdManager
                manager?.stopServiceDiscovery(listener)
                DiscoveryHolder.discoveryListener = null
            }
        })
    }

    /**
     * 返回默认设备名称，格式为 {@code "AMR-" + 设备型号}。
     */
    private fun getDefaultDeviceName(): String {
        // getCurrentDeviceName falls back to this whenever no name is saved, so the advertised
        // name follows Build.MODEL until the user sets one.
        return "AMR-" + Build.MODEL
    }

    /**
     * 获取默认 Display 的刷新率（Hz）。
     */
    private fun getRefreshRate(context: Context): Float {
        // Read once in init; the value feeds only the refresh-rate bucket of the device_status
        // report.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.getDefaultDisplay()
        return display.refreshRate
    }

    /**
     * 判断当前设备是否属于低配设备。
     *
     * 内存 &lt; 3000 MB、CPU 核心数 &lt; 4 或 API &lt; 26 任一成立即为低配。
     */
    private fun isLowEndDevice(context: Context): Boolean {
        val info = ActivityManager.MemoryInfo()
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(info)

        // 1048576 is 1024 × 1024, so this converts bytes to MiB; for example, a totalMem of 4 GiB
        // gives 4096, which clears the 3000 threshold.
        val totalMemMb = info.totalMem / 1048576
        // Counts the processors the runtime reports as available, not necessarily every physical
        // core.
        val cpuNumber = Runtime.getRuntime().availableProcessors()
        val apiLevel = Build.VERSION.SDK_INT

        // RAM >= 3000 MB、CPU >= 4 核、API >= 26 这三个条件同时满足时，才判定为高配机，否则为低配机
        return !(totalMemMb >= 3000 && cpuNumber >= 4 && apiLevel >= Build.VERSION_CODES.O)
    }

    /**
     * 检查是否需要显示广告。
     *
     * 计数为 0 且首次广告就绪，或计数为 5 的倍数（且不为 -1）且切换广告就绪时展示。
     *
     * @param switchCount 当前 CallCounter 值（-1 表示尚未初始化）
     */
    private fun isTimeToShowAd(switchCount: Int): Boolean {
        // Both clauses can pass at 0, because 0 % 5 == 0: count 0 shows if either the first ad or
        // the switch ad is ready. Count 10 shows only if the switch ad is ready, count 7 never
        // shows, and -1 fails both clauses.
        return ((switchCount == 0) && AdController.isFirstReady()) || ((switchCount != -1) && (switchCount % 5 == 0) && AdController.isSwitchReady())
    }

    /**
     * 判断视频广告是否正在展示：当前 Activity 为 [VastPlayActivity]，或 [canPlayNow] 为 {@code false}。
     */
    private fun videoAdIsShowing(): Boolean {
        // canPlayNow is false only while an ad started by onSetupAudioCast is pending. Any other
        // ad is detected only by the top-activity check.
        return LifecycleManager.getTopActivity() is VastPlayActivity || !canPlayNow
    }

    /**
     * Restarts the receiver. startNative receives the caps left by the previous setDisplay call
     * (or the 1920×1080 at 60 fps defaults). setDisplay right after recomputes them from the new
     * compatibleMode and sends them to the engine.
     */
    fun start(compatibleMode: Boolean) {
        this.compatibleMode = compatibleMode
        stop()
        // When externalCacheDir is null, the prefix is dropped and only "/data_cache" is passed as
        // the cache path.
        val absolutePath = appContext.externalCacheDir?.absolutePath ?: ""
        startNative(
            absolutePath + "/data_cache",
            0,
            maxVideoWidth,
            maxVideoHeight,
            maxFps,
            getCurrentDeviceName(),
            false,
            ""
        )
        setDisplay()
        // Discovery is restarted on the main thread so that it is ordered with the stop posted by
        // stop() above.
        MainThreadRunner.runOnMainThread(Runnable {
            // Stops any listener still registered when this runnable runs before the new one
            // replaces it in the holder.
            val oldListener = DiscoveryHolder.discoveryListener
            if (oldListener != null) {
                val manager = DiscoveryHolder.nsdManager
                manager?.stopServiceDiscovery(oldListener)
            }

            val listener = AirplayDiscoveryListener()
            DiscoveryHolder.discoveryListener = listener

            // An exception from discoverServices is printed and swallowed, so start returns
            // normally even when discovery did not begin.
            try {
                val manager = DiscoveryHolder.nsdManager
                manager?.discoverServices("_dacp._tcp", NsdManager.PROTOCOL_DNS_SD, listener)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Preloads an ad for the scene through the app-wide provider. The request callback logs under
     * first-connection names only for VIDEO_CAST_FIRST, and under switch names for any other
     * scene.
     */
    private fun loadAd(logTag: String, adScene: AdScene) {
        val isFirst = adScene == AdScene.VIDEO_CAST_FIRST
        AdManager.loadAd(
            ReceiverApp.instance,
            AdController.provider,
            AdRequestCallback(isFirst),
            adScene
        )
    }

    /**
     * Logs bandwidth_error with the phone suffix only when the condition holds; false does
     * nothing.
     */
    private fun bandwidthConditionReport(condition: Boolean) {
        if (condition) {
            AnalyticsLogger.logEventWithPhoneSuffix("bandwidth_error", null)
        }
    }

    /**
     * Resets the caps to full size before the compatible-mode override, so turning compatible mode
     * off restores 1920×1080 at 60 fps instead of keeping 1280×720 at 30.
     */
    private fun setDisplay() {
        this.maxVideoWidth = 1920
        this.maxVideoHeight = 1080
        this.maxFps = 60
        if (this.compatibleMode) {
            this.maxVideoWidth = 1280
            this.maxVideoHeight = 720
            this.maxFps = 30
        }
        this.setDisplayNative(this.maxVideoWidth, this.maxVideoHeight, this.maxFps)
    }

    // ══════════════════════════════════════════════════════════════════════════
    // 广告与播放控制
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * 展示广告，广告关闭 / 消失 / 完成后执行 [onPlayed]。
     *
     * 当前 Activity 不是 [BaseBindingActivity] 时不展示，直接执行 [onPlayed]。
     */
    private fun showAd(logTag: String, adScene: AdScene, onPlayed: Function0<Unit>) {
        // Only VIDEO_CAST_FIRST is logged as a first-connection ad by the interaction callback.
        val isFirst = adScene == AdScene.VIDEO_CAST_FIRST
        val activity = LifecycleManager.getTopActivity()

        // When this returns early, no ad is shown and onPlayed runs at once. A caller that set
        // canPlayNow to false relies on onPlayed to set it back.
        if ((activity == null) || (activity !is BaseBindingActivity<*>)) {
            onPlayed()
            return
        }

        // Here AdInteractionCallback runs onPlayed when the ad closes, is dismissed or completes,
        // and then sends the play command for lastAudioSid.
        AdManager.showAd(activity, AdInteractionCallback(onPlayed, isFirst), adScene)
    }

    /**
     * Shows the pro pop-up with source "home"; closing it logs time_limit_pro_close to both
     * analytics sinks with the same bundle.
     */
    private fun showSubscriptionPopDialog(mainActivity: MainActivity) {
        val detailDialog = SubscriptionPopDialog()
        val fragmentManager = mainActivity.supportFragmentManager
        detailDialog.closeAction = {
            val bundle = bundleOf("source" to "home")
            AnalyticsManager.logEvent("time_limit_pro_close", bundle)
            Analytics.logEvent(bundle, "time_limit_pro_close")
        }
        detailDialog.showPro(fragmentManager, true, "home")
    }

    /**
     * This method and the eight below forward a remote-control command for the sid straight to the
     * native layer. AdInteractionCallback uses audioRemotePlay after an ad, and onAudioProgress
     * uses audioRemotePause while one shows.
     */
    fun audioRemoteMuteToggle(sid: String) {
        remoteMuteToggleNative(sid)
    }

    fun audioRemoteNext(sid: String) {
        remoteNextNative(sid)
    }

    fun audioRemotePause(sid: String) {
        remotePauseNative(sid)
    }

    fun audioRemotePlay(sid: String) {
        remotePlayNative(sid)
    }

    fun audioRemotePlayPause(sid: String) {
        remotePlayPauseNative(sid)
    }

    fun audioRemotePrevious(sid: String) {
        remotePreviousNative(sid)
    }

    fun audioRemoteStop(sid: String) {
        remoteStopNative(sid)
    }

    fun audioRemoteVolumeDown(sid: String) {
        remoteVolumeDownNative(sid)
    }

    fun audioRemoteVolumeUp(sid: String) {
        remoteVolumeUpNative(sid)
    }

    /**
     * 添加事件回调，同一回调不会重复注册。
     */
    fun addCallback(callback: AirplayCallback) {
        val list = this.callbacks
        // The duplicate check keeps a callback from receiving each event twice. Iterating the
        // CopyOnWriteArrayList sees a snapshot, so add or remove during dispatch does not disturb
        // the loop.
        if (!list.contains(callback)) {
            list.add(callback)
        }
    }

    /**
     * 移除事件回调。
     */
    fun removeCallback(callback: AirplayCallback) {
        // Removing goes through the same membership check as adding, so an unknown callback leaves
        // the list unchanged.
        val list = this.callbacks
        if (list.contains(callback)) {
            list.remove(callback)
        }
    }

    /**
     * 获取当前设备名称：读取已保存的设备名，为空时使用默认名。
     */
    fun getCurrentDeviceName(): String {
        // Touching spUtils before init throws UninitializedPropertyAccessException, since it is
        // lateinit.
        var deviceName = this.spUtils.prefs.getString(SP_DEVICE_NAME, "") ?: ""
        // 若用户未自定义设备名，使用默认名
        if (deviceName.length == 0) {
            deviceName = getDefaultDeviceName()
        }
        return deviceName
    }

    /**
     * The name is read back through getCurrentDeviceName, so saving an empty name sends the
     * default "AMR-" name to the native layer rather than an empty one.
     */
    fun setCurrentDeviceName(name: String) {
        this.spUtils.putString(SP_DEVICE_NAME, name)
        setNameNative(getCurrentDeviceName())
    }

    /**
     * Applies the new caps to the running engine at once through setDisplay; a later start also
     * recomputes them.
     */
    fun setCompatibleMode(compatibleMode: Boolean) {
        this.compatibleMode = compatibleMode
        setDisplay()
    }

    fun setRemotePort(dacpId: String, port: Int) {
        setRemotePortNative(dacpId, port)
    }

    fun updatePlayState(sid: String, position: Double, state: String, timestamp: Long, duration: Long) {
        updatePlayStateNative(sid, position, state, timestamp, duration)
    }

    /**
     * Must run before start, getCurrentDeviceName or any path that uses appContext or spUtils.
     * Casting to Application throws ClassCastException for any other Context.
     */
    fun init(context: Context) {
        appContext = context as Application
        spUtils = PrefsStore(context, SP_NAME)

        // Both values are measured once here; deviceConditionReport receives the rate truncated to
        // an Int, e.g. 59.94 becomes 59.
        deviceRefreshRate = getRefreshRate(appContext)

        isLowEndDevice = isLowEndDevice(appContext)
        deviceConditionReport(isLowEndDevice, deviceRefreshRate.toInt())

        // The contains check keeps a repeated init from registering this object twice, which would
        // make onUserCloseActivity run twice per close.
        if (!SessionRegistry.closeListeners.contains(this)) {
            SessionRegistry.closeListeners.add(this)
        }
        SessionRegistry.receiverClass = MirrorActivity::class.java
        // A discovery listener of an earlier NsdManager (an earlier Application in this process,
        // as in tests) is unknown to the new one, which would throw on stopping it: forget it.
        DiscoveryHolder.discoveryListener = null
        DiscoveryHolder.nsdManager =
            context.getSystemService(Context.NSD_SERVICE) as NsdManager?
    }

    /**
     * 检查当前用户是否为 VIP。
     */
    fun isVip(): Boolean {
        return SubscriptionState.isVip()
    }

    /**
     * 音频元数据回调。
     *
     * 解析 JSON 中的 {@code dmap.listingitem}（艺术家、标题、专辑、播放状态，
     * {@code dacp.playerstate} 为 2 表示暂停），更新音频播放页缓存并通知回调。
     *
     * @param sid        会话 ID
     * @param jsonString 元数据 JSON 字符串
     */
    fun onAudioMetadata(sid: String, jsonString: String) {
        // getJSONObject throws JSONException when the text is not JSON or lacks dmap.listingitem,
        // and the exception reaches the caller. The opt* reads return empty strings or 0 for
        // missing fields.
        val item = JSONObject(jsonString).getJSONObject("dmap.listingitem")
        val artist = item.optString("daap.songartist")
        val title = item.optString("dmap.itemname")
        val album = item.optString("daap.songalbum")
        // A missing playerstate reads as 0 and so counts as playing; only the value 2 marks
        // paused.
        val isPlaying = item.optInt("dacp.playerstate") != 2
        this.lastAudioSid = sid
        val audioMetadata = AudioMetadata(sid, title, artist, album, isPlaying)
        // The stored metadata keeps the sender's real isPlaying; only the page cache and the
        // callbacks below get the ad-adjusted value.
        this.lastAudioMetadata = audioMetadata

        // 若广告正在展示，按暂停状态更新
        val displayPlaying = if (this.videoAdIsShowing()) false else isPlaying

        AudioPlayActivity.cachedData.artist = artist
        AudioPlayActivity.cachedData.album = album
        AudioPlayActivity.cachedData.title = title
        AudioPlayActivity.cachedData.isPlaying = displayPlaying
        for (listener in this.callbacks) {
            listener.onAudioMetadata(sid, title, artist, album, displayPlaying)
        }
    }

    /**
     * 音频数据回调：按 audioDecodeSessionMap 找到解码会话并送入数据。
     */
    fun onAudioPacket(sid: String, data: ByteArray, timestamp: Long) {
        // When the sid has no mapping, findSession is asked for an empty id, and the packet is fed
        // only if that lookup returns a session.
        val sessionId: String
        synchronized(this.audioDecodeSessionMap) {
            sessionId = this.audioDecodeSessionMap.get(sid) ?: ""
        }
        SessionRegistry.findSession(sessionId)?.feedData(data, timestamp)
    }

    /**
     * 音频播放关闭：关闭对应的音频解码会话，并通知 JNI 层关闭连接。
     */
    fun onAudioPlayClose(sid: String) {
        // The close and the map removal happen under one lock, so a concurrent lookup sees either
        // the old mapping before the close or no mapping after it.
        synchronized(this.audioDecodeSessionMap) {
            val sessionId = this.audioDecodeSessionMap.get(sid)
            if (sessionId != null) {
                SessionRegistry.closeSession(sessionId)
                this.audioDecodeSessionMap.remove(sid)
            }
        }

        Analytics.logEvent(null, "closeNative_onAudioPlayClose")

        // closeNative runs even when no decode session was mapped, so the native connection is
        // closed in both cases.
        this.closeNative(sid)
    }

    /**
     * 音频播放进度回调。
     *
     * @param sid     会话 ID
     * @param current 当前播放位置
     * @param total   总长度
     */
    fun onAudioProgress(sid: String, current: Int, total: Int) {
        // The cache is updated before the ad check, so the audio page keeps the real position even
        // while an ad pauses playback.
        AudioPlayActivity.cachedData.progress = current
        AudioPlayActivity.cachedData.duration = total
        // 广告展示中：发送暂停命令，并以暂停状态通知上次的元数据
        if (this.videoAdIsShowing()) {
            // Pause is re-sent on every progress tick during an ad, so a sender that resumes is
            // paused again at the next tick.
            this.audioRemotePause(sid)
            for (listener in this.callbacks) {
                // The replayed metadata is the latest from any sid, which may differ from this
                // progress event's sid; nothing is sent when no metadata has arrived yet.
                val metadata: AudioMetadata? = this.lastAudioMetadata
                if (metadata != null) {
                    listener.onAudioMetadata(
                        metadata.sid,
                        metadata.title,
                        metadata.artist,
                        metadata.album,
                        false
                    )
                }
            }
        } else {
            for (listener in this.callbacks) {
                listener.onAudioProgress(sid, current, total)
            }
        }
    }

    /**
     * 音频封面更新回调。
     *
     * @param sid       会话 ID
     * @param dataArray 封面图片原始字节
     */
    fun onAudioSetCover(sid: String, dataArray: ByteArray) {
        // The page cache holds a single cover, so each new cover replaces the previous one
        // whatever the sid.
        AudioPlayActivity.cachedData.cover = dataArray
        for (listener in this.callbacks) {
            listener.onAudioSetCover(sid, dataArray)
        }
    }

    /**
     * 音量变更回调。
     *
     * 以该会话首次收到的非 0 音量为基准，将当前音量与其之比设置到音频解码会话。
     * 音量为 0 时不处理。
     */
    fun onAudioVolume(sid: String, volume: Double) {
        // A zero volume returns before it can become the baseline, since a zero baseline would
        // make every later ratio infinite or NaN.
        if (volume == 0.0) {
            return
        }
        if (!this.initVolumeMap.containsKey(sid)) {
            this.initVolumeMap.put(sid, volume)
        }

        // The key was just ensured above, so this reads the stored baseline. For example, with a
        // first volume of 0.8, a later 0.4 sets track volume 0.5 and 0.8 sets 1.0.
        val initVolume = this.initVolumeMap.get(sid) ?: 1.0
        val actualVolume = volume / initVolume
        val decodeSessionId: String
        synchronized(this.audioDecodeSessionMap) {
            decodeSessionId = this.audioDecodeSessionMap.get(sid) ?: ""
        }

        SessionRegistry.findSession(decodeSessionId)?.setTrackVolume(actualVolume.toFloat())

        // Callbacks receive the raw volume, not the ratio applied to the decoder.
        for (listener in this.callbacks) {
            listener.onAudioVolume(sid, volume)
        }
    }

    fun onMDNSBrowse(serviceType: Int, type: String) {
    }

    /**
     * mDNS 服务注销回调。
     *
     * @param serviceType 服务类型（0=RAOP, 1=AirPlay）
     */
    fun onMDNSDestroy(serviceType: Int) {
        // Type values other than 0 and 1 are ignored. The registry is unregistered and then
        // dropped, so a second destroy for the same type does nothing.
        when (serviceType) {
            0 -> {
                this.raopRegistry?.unregister()
                this.raopRegistry = null
            }

            1 -> {
                this.airplayRegistry?.unregister()
                this.airplayRegistry = null
            }
        }
    }

    /**
     * mDNS 服务注册回调：注销旧服务（如有），再创建新的 [MdnsRegistry] 注册。
     *
     * @param serviceType 服务类型（0=RAOP, 1=AirPlay）
     * @param type        mDNS 注册类型
     * @param port        服务端口
     * @param name        服务名
     * @param records     TXT 记录
     */
    fun onMDNSRegistry(
        serviceType: Int,
        type: String,
        port: Int,
        name: String,
        records: Map<String, String>
    ) {
        // The QR code gets the port of every registration, so when both types register, the port
        // of the later call is the one left.
        QrCodeUtils.setPort(port.toString())

        when (serviceType) {
            0 -> {
                // Unregistering the old instance first leaves at most one registry per type in the
                // fields. The field is set before register runs, so a later destroy can reach the
                // new instance.
                val oldReg = this.raopRegistry
                oldReg?.unregister()
                val newReg = MdnsRegistry(appContext)
                this.raopRegistry = newReg
                newReg.register(port, name, type, records)
            }

            1 -> {
                val oldReg = this.airplayRegistry
                oldReg?.unregister()
                val newReg = MdnsRegistry(appContext)
                this.airplayRegistry = newReg
                newReg.register(port, name, type, records)
            }
        }
    }

    /**
     * 视频投屏播放回调。
     *
     * 保存播放参数后，根据广告状态与计数决定展示广告、预加载广告或直接播放。
     */
    fun onPlay(
        sid: String,
        url: String,
        startPositionSeconds: Double,
        isExternal: Boolean,
        clientName: String
    ) {
        // Strings longer than 65535 chars are cut to their first 65535 for the activity; for
        // example, a 70000-char url keeps 65535. The full url is stored too, for the callbacks.
        val truncatedUrl = if (url.length > 65535) url.substring(0, 65535) else url
        val truncatedClientName =
            if (clientName.length > 65535) clientName.substring(0, 65535) else clientName

        AnalyticsLogger.logEventWithPhoneSuffix("send_information", bundleOf("status" to "video"))

        // 参数存储到 SessionHolder，供 play() 读取
        SessionHolder.setCurrent(
            PlaybackEvent.createWithDetails(
                sid,
                url,
                truncatedUrl,
                startPositionSeconds,
                isExternal,
                truncatedClientName
            )
        )

        // 广告展示中，不立即播放
        if (!this.videoAdIsShowing()) {
            // Blocks the calling thread for 500 ms before reading ad state. The event is already
            // stored, so a newer onPlay arriving during the wait replaces what getCurrent returns.
            Thread.sleep(500)
            // Without a ready switch ad, the counter is not advanced, so casts made while no ad is
            // loaded do not count toward the every-fifth rule.
            if (!AdController.isSwitchReady()) {
                play(SessionHolder.getCurrent())
                return
            }
            CallCounter.advance(false)
            // For example, a count of 5 or 10 shows the switch ad and plays from the ad's
            // callback; a count of 0 never shows one here.
            var count = CallCounter.count
            // 计数为 5 的倍数时展示切换广告，广告结束后播放
            if (count != 0 && count % 5 == 0) {
                this.showAd("onPlay", AdScene.VIDEO_CAST_SWITCH) {
                    play(SessionHolder.getCurrent())
                }
                return
            }
            // 预加载下一次展示的广告
            count += 2
            // count + 2 is a multiple of 5 when count is 3, 8, 13 and so on. The switch ad is thus
            // loaded two plays before it is due at 5, 10 or 15.
            if (count % 5 == 0) {
                this.loadAd("on play load", AdScene.VIDEO_CAST_SWITCH)
            }
            // When canPlayNow is false, nothing plays here. The event stays in SessionHolder, and
            // the pending ad callback plays whatever getCurrent holds when it fires.
            if (this.canPlayNow) {
                play(SessionHolder.getCurrent())
            }
        }
    }

    /**
     * Position, rate and remove events are forwarded unchanged to every registered callback, with
     * no ad or map checks.
     */
    fun onPlayPosition(sid: String, position: Double) {
        for (listener in this.callbacks) {
            listener.onPlayPosition(sid, position)
        }
    }

    fun onPlayRate(sid: String, rate: Double) {
        for (listener in this.callbacks) {
            listener.onPlayRate(sid, rate)
        }
    }

    fun onPlayRemove(sid: String) {
        for (listener in this.callbacks) {
            listener.onPlayRemove(sid)
        }
    }

    /**
     * 设备连接回调。
     *
     * <ol>
     *   <li>未放开限制且非 VIP 时，关闭连接并提示订阅</li>
     *   <li>首次广告就绪且计数未初始化时，重置计数并加载首次广告</li>
     *   <li>连接 IP 与上次不同时，关闭上次 IP 的会话</li>
     *   <li>记录 sid → ip，更新 connectingIp，并通知回调</li>
     * </ol>
     */
    fun onSessionConnect(sid: String, ip: String, port: Int, dacpId: String) {
        // The refusal happens before any state is touched, so a refused sid never enters ipMap,
        // and its later disconnect clears only initVolumeMap.
        if (!SessionRegistry.playbackEnabled && !this.isVip()) {
            Analytics.logEvent(null, "closeNative_onSessionConnect")

            this.closeNative(sid)
            this.functionLimitReaction()
            return
        }

        // This is the only place in this object that loads the VIDEO_CAST_FIRST scene;
        // onSetupAudioCast shows it when the count is 0.
        if (AdController.isFirstReady() && CallCounter.count == -1) {
            CallCounter.reset()
            this.loadAd("start connect", AdScene.VIDEO_CAST_FIRST)
        }

        // 来自新 IP 的连接，主动断开旧 IP 的连接
        if (this.connectingIp.length > 0 && this.connectingIp != ip) {
            // Every sid still recorded for the previous IP is closed natively. These sids are not
            // removed from ipMap here; only onSessionDisconnect removes entries.
            for (entry in this.ipMap.entries) {
                if (entry.value == this.connectingIp) {
                    Analytics.logEvent(null, "closeNative_onSessionConnect_2")

                    // 关闭 JNI 层连接
                    closeNative(entry.key)
                }
            }
        }

        // For example, if a sender on IP A is connected and a sender on IP B connects, A's sids
        // are closed and connectingIp becomes B. A second sid from B closes nothing.
        this.ipMap.put(sid, ip)
        this.connectingIp = ip
        for (listener in this.callbacks) {
            listener.onSessionConnect(sid)
        }
    }

    /**
     * 设备断开连接回调。
     *
     * sid 在 ipMap 中时，移除记录、关闭对应的视频与音频解码会话并通知回调；
     * 最后移除该会话的初始音量记录。
     */
    fun onSessionDisconnect(sid: String) {
        DebugLogger.debug("onSessionDisconnected sid: " + sid)
        // Only sids recorded by onSessionConnect release decode sessions and notify callbacks.
        if (this.ipMap.containsKey(sid)) {
            DebugLogger.debug("onSessionDisconnected: ipMap contains sid, 开始清理会话资源 sid: " + sid)

            this.ipMap.remove(sid)

            // Video and audio decode sessions are closed under the same map locks that the packet
            // and config callbacks take when reading these maps.
            synchronized(this.videoDecodeSessionMap) {
                val videoDecodeSid = this.videoDecodeSessionMap.get(sid)
                if (videoDecodeSid != null) {
                    DebugLogger.debug(
                        "onSessionDisconnected: stop video decode session, decodeSid: " + videoDecodeSid + ", sid: " + sid
                    )
                    SessionRegistry.closeSession(videoDecodeSid)
                    this.videoDecodeSessionMap.remove(sid)
                }
            }

            synchronized(this.audioDecodeSessionMap) {
                val audioDecodeSid = this.audioDecodeSessionMap.get(sid)
                if (audioDecodeSid != null) {
                    DebugLogger.debug(
                        "onSessionDisconnected: stop audio decode session, decodeSid: " + audioDecodeSid + ", sid: " + sid
                    )
                    SessionRegistry.closeSession(audioDecodeSid)
                    this.audioDecodeSessionMap.remove(sid)
                }
            }

            DebugLogger.debug("onSessionDisconnected: 调用回调 onSessionDisconnect，sid: " + sid)
            for (listener in this.callbacks) {
                listener.onSessionDisconnect(sid)
            }
        } else {
            DebugLogger.debug("onSessionDisconnected: ipMap 不包含 sid，sid: " + sid + "，可能为协议层或异常断连")
        }

        // The baseline is dropped even for unrecorded sids, so a reused sid takes a fresh baseline
        // from its first non-zero volume.
        if (this.initVolumeMap.containsKey(sid)) {
            this.initVolumeMap.remove(sid)
        }
    }

    /**
     * PIN 码回调，将 PIN 码传递给所有回调。
     */
    fun onSessionPin(sid: String, code: String) {
        for (listener in this.callbacks) {
            listener.onSessionPin(sid, code)
        }
    }

    /**
     * 发送端设备信息回调。
     *
     * 解析 model、osBuildVersion、osName、osVersion、sourceVersion，
     * 以 "~" 拼接后上报。
     */
    fun onSetup(sid: String, jsonStr: String) {
        // JSONObject throws on malformed text, and the exception reaches the caller. Missing
        // fields become empty strings: model M and osVersion 17 with nothing else give "M~~~17~".
        val jsonObj = JSONObject(jsonStr)
        val model = jsonObj.optString("model")
        val buildVersion = jsonObj.optString("osBuildVersion")
        val osName = jsonObj.optString("osName")
        val osVersion = jsonObj.optString("osVersion")
        val sourceVersion = jsonObj.optString("sourceVersion")

        // 上报设备信息
        val versionString = StringBuilder(model).apply {
            append("~").append(buildVersion)
            append("~").append(osName)
            append("~").append(osVersion)
            append("~").append(sourceVersion)
        }.toString()

        AnalyticsLogger.logEventWithPhoneSuffix("sender_information", bundleOf("source" to versionString))
    }

    /**
     * 纯音频投屏设置回调。
     *
     * 关闭旧的音频解码会话（如有），保存播放事件；广告未展示时，
     * 按计数决定先展示广告还是直接播放。
     */
    fun onSetupAudioCast(sid: String) {
        AnalyticsLogger.logEventWithPhoneSuffix("send_information", bundleOf("status" to "audio"))

        // 关闭之前的音频解码会话（如果有）
        val existingDecodeSid = this.audioDecodeSessionMap.get(sid)
        // Closing the earlier session first keeps only one decode session mapped per sid, because
        // play() creates the new one and its put would otherwise replace the old id without
        // closing it.
        if (existingDecodeSid != null) {
            SessionRegistry.closeSession(existingDecodeSid)
            this.audioDecodeSessionMap.remove(sid)
        }

        // This event carries only the sid. play() takes the audio path only when url is
        // null.
        SessionHolder.setCurrent(PlaybackEvent.create(sid))

        // Waits 500 ms on the calling thread. If an ad is then showing, nothing more happens here;
        // that ad's own callback plays whatever SessionHolder holds when it ends, which is this
        // event unless a newer one arrived.
        Thread.sleep(500)
        if (this.videoAdIsShowing()) {
            return
        }

        // For example, count 0 with the first ad ready shows VIDEO_CAST_FIRST, count 5 with the
        // switch ad ready shows VIDEO_CAST_SWITCH, and count 3 plays at once. The counter is never
        // advanced here.
        val currentSwitchCount = CallCounter.count
        if (this.isTimeToShowAd(currentSwitchCount)) {
            // Setting canPlayNow false before the ad makes videoAdIsShowing report true throughout
            // it, so audio metadata shows as paused and onPlay defers to this ad's callback.
            this.canPlayNow = false
            this.showAd(
                "onSetupAudioCast",
                if (currentSwitchCount == 0) AdScene.VIDEO_CAST_FIRST else AdScene.VIDEO_CAST_SWITCH
            ) {
                // canPlayNow is reset before play, so events from the launched page are no longer
                // treated as ad time.
                canPlayNow = true
                play(SessionHolder.getCurrent())
            }
        } else {
            play(SessionHolder.getCurrent())
        }
    }

    /**
     * 镜像设置回调。
     *
     * 关闭旧的视频解码会话（如有），等待 500ms 后，若当前有 Activity，
     * 创建新的解码会话并在主线程启动镜像页，记录 sid 映射后通知回调。
     */
    fun onSetupMirror(sid: String) {
        AnalyticsLogger.logEventWithPhoneSuffix("send_information", bundleOf("status" to "mirror_picture"))

        // 关闭之前的视频解码会话（如果有）
        synchronized(this.videoDecodeSessionMap) {
            val existingDecodeSid = this.videoDecodeSessionMap.get(sid)
            if (existingDecodeSid != null) {
                SessionRegistry.closeSession(existingDecodeSid)
                this.videoDecodeSessionMap.remove(sid)
            }
        }

        // Waits 500 ms on the calling thread after the old session is closed and before the new
        // one is built.
        Thread.sleep(500)

        // Without a top activity, no session is created, no mapping is stored and no callback is
        // notified.
        val topActivity = LifecycleManager.topActivityRef?.get()
        if (topActivity != null) {
            val config = VideoRenderConfig(!DeviceUtils.isHwDecodeBlocked())

            val audioSink = AudioSink()

            // The new decode id is the current epoch time in milliseconds, written as a decimal
            // string.
            val newDecodeSid = System.currentTimeMillis().toString()
            val session = StreamSession(newDecodeSid)
            session.setDataCallback { errorMsg ->
                Log.e(TAG, errorMsg.toString(), null)
                // A decode error reaches the mirror page (error tips), as registry sessions' errors do.
                SessionRegistry.callbacks.forEach { it.onData(newDecodeSid, errorMsg) }
            }
            // The session is started and registered under its id before the page launch is posted,
            // so the page can find it by that id.
            session.start(config, null)
            SessionRegistry.sessions.put(newDecodeSid, session)

            MainThreadRunner.runOnMainThread(
                MirrorStartRunnable(topActivity, newDecodeSid, config, audioSink)
            )
            // The mapping is stored only after the launch is posted; until then, onVideoPacket and
            // onVideoConfig for this sid find no session.
            synchronized(this.videoDecodeSessionMap) {
                this.videoDecodeSessionMap.put(sid, newDecodeSid)
            }

            // Callbacks hear onSetupMirror only after the mapping exists.
            for (listener in this.callbacks) {
                listener.onSetupMirror(sid)
            }
        }
    }

    /**
     * 镜像音频设置回调：关闭旧的音频解码会话（如有），再创建新的 AAC 解码会话。
     */
    fun onSetupMirrorAudio(sid: String) {
        synchronized(this.audioDecodeSessionMap) {
            val existingDecodeSid = this.audioDecodeSessionMap.get(sid)
            if (existingDecodeSid != null) {
                SessionRegistry.closeSession(existingDecodeSid)
                this.audioDecodeSessionMap.remove(sid)
            }
        }

        // The LATM AAC session at 44100 Hz comes from SessionRegistry.createSession, while the
        // mirror video session is built and registered directly.
        val decodeSid = SessionRegistry.createSession(
            ReceiverApp.instance,
            AudioConfig("audio/mp4a-latm", 44100, true, true)
        )
        synchronized(this.audioDecodeSessionMap) {
            this.audioDecodeSessionMap.put(sid, decodeSid)
        }

        // Callbacks receive the same onSetupAudio event that play() sends for an audio-only cast.
        for (listener in this.callbacks) {
            listener.onSetupAudio(sid)
        }
    }

    fun onTearDown(sid: String) {
    }

    /**
     * Unlike onAudioPlayClose, this releases only the decode session and does not close the native
     * connection.
     */
    fun onTearDownAudio(sid: String) {
        synchronized(this.audioDecodeSessionMap) {
            val existingDecodeSid = this.audioDecodeSessionMap.get(sid)
            if (existingDecodeSid != null) {
                SessionRegistry.closeSession(existingDecodeSid)
                this.audioDecodeSessionMap.remove(sid)
            }
        }

        for (listener in this.callbacks) {
            listener.onTearDownAudio(sid)
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Activity 关闭回调（SessionRegistry.CloseListener）
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * 用户关闭播放页时，通知 JNI 层关闭所有存在视频或音频解码会话的连接。
     */
    override fun onUserCloseActivity() {
        // Every sid with a video or an audio decode session is closed natively, so a sid with both
        // gets two closeNative calls. Neither map is changed and no decode session is closed here.
        synchronized(this.videoDecodeSessionMap) {
            for (entry in this.videoDecodeSessionMap.entries) {
                Analytics.logEvent(null, "closeNative_onUserCloseActivity_video")

                // 通知 JNI 层关闭该设备的 Airplay 连接
                this.closeNative(entry.key)
            }
        }

        synchronized(this.audioDecodeSessionMap) {
            for (entry in this.audioDecodeSessionMap.entries) {
                Analytics.logEvent(null, "closeNative_onUserCloseActivity_audio")

                this.closeNative(entry.key)
            }
        }
    }

    /**
     * 视频投屏页关闭：通知 JNI 层关闭连接。
     */
    fun onVideoCastClose(sid: String) {
        // Unlike onAudioPlayClose, no decode session is closed or unmapped here.
        Analytics.logEvent(null, "closeNative_onVideoCastClose")

        // 通知 JNI 层关闭连接
        this.closeNative(sid)
    }

    /**
     * 视频编码配置回调。
     *
     * 通知回调后，以 "video/hevc" 或 "video/avc" 更新解码会话的格式与尺寸，
     * 再通知 SessionRegistry 中的尺寸回调。
     */
    fun onVideoConfig(sid: String, width: Int, height: Int, hevc: Boolean) {
        // Callbacks hear the config before the decoder is updated. Without a mapped session,
        // findSession gets an empty id, yet SessionRegistry callbacks still receive
        // onFormatChanged with that id.
        val sessionId: String
        synchronized(this.videoDecodeSessionMap) {
            sessionId = this.videoDecodeSessionMap.get(sid) ?: ""
        }
        for (listener in this.callbacks) {
            listener.onVideoConfig(sid, width, height, hevc)
        }
        val codecMimeType = if (hevc) "video/hevc" else "video/avc"
        SessionRegistry.findSession(sessionId)?.updateFormat(width, height, codecMimeType)
        SessionRegistry.findSession(sessionId)?.setSize(width, height)

        // SessionRegistry callbacks are given the decode id, not the AirPlay sid.
        for (callback in SessionRegistry.callbacks) {
            callback.onFormatChanged(width, height, sessionId)
        }
    }

    /**
     * 视频数据回调：按 videoDecodeSessionMap 找到解码会话，时间戳除以 1000 后送入。
     */
    fun onVideoPacket(sid: String, data: ByteArray, timestamp: Long) {
        val sessionId: String
        synchronized(this.videoDecodeSessionMap) {
            sessionId = this.videoDecodeSessionMap.get(sid) ?: ""
        }

        // Integer division drops the remainder: a timestamp of 1234567 becomes 1234.
        val pts = timestamp / 1000

        SessionRegistry.findSession(sessionId)?.postData(data, pts)
    }

    /**
     * 视频网络状态回调。
     *
     * txUsageAvg &gt;= txCapacityAvg * 0.95（且容量 &gt; 0）时视为带宽不足，
     * 输出错误日志并上报。
     */
    fun onVideoStatus(sid: String, jsonString: String) {
        // Malformed JSON and any other exception are swallowed, so a bad status report only skips
        // the check.
        try {
            val jsonObj = JSONObject(jsonString)
            val txCapacityAvg = jsonObj.optDouble("txCapacityAvg", 0.0)
            val txUsageAvg = jsonObj.optDouble("txUsageAvg", 0.0)
            val errors = ArrayList<String>()

            // For example, capacity 10.0 with usage 9.6 reaches the 9.5 threshold and reports;
            // usage 9.4 does not, and a capacity of 0 or a missing capacity never reports.
            if ((txCapacityAvg > 0.0) && (txUsageAvg >= txCapacityAvg * 0.95)) {
                errors.add("wrong_network_usage::" + txUsageAvg)
                for (errorInfo in errors) {
                    Log.e(TAG, "onVideoStatusError sid=" + sid + ", " + errorInfo, null)
                }
                this.bandwidthConditionReport(true)
            }
        } catch (ignored: Exception) {
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // 设备能力上报
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * 上报本机的刷新率区间与高/低配分类。
     *
     * @param isLowEndDevice 是否为低配设备
     * @param refreshRate    设备刷新率（Hz）
     */
    private fun deviceConditionReport(isLowEndDevice: Boolean, refreshRate: Int) {
        // Buckets the truncated rate: 30 falls in ">0&<=30", and both 59 and 60 fall in
        // ">30&<=60".
        val rateRange: String
        if (refreshRate <= 30) {
            rateRange = ">0&<=30"
        } else if (refreshRate <= 60) {
            rateRange = ">30&<=60"
        } else {
            rateRange = ">60"
        }

        // Yields "low_performance_device" or "high_performance_device" as the source parameter.
        val deviceClass = (if (isLowEndDevice) "low" else "high") + "_performance_device"

        AnalyticsLogger.logEventWithTvPrefix(
            "device_status",
            bundleOf(
                "status" to rateRange,
                "source" to deviceClass
            )
        )
    }

    /**
     * 功能受限反应：在主线程中，若当前为 [MainActivity]，
     * 处理已显示的订阅弹窗并显示新的订阅弹窗。
     */
    private fun functionLimitReaction() {
        // Runs on the main thread because it touches fragments. Any top activity other than
        // MainActivity gets no pop-up, although onSessionConnect has already closed the
        // connection.
        MainThreadRunner.runOnMainThread(Runnable {
            val topActivity = LifecycleManager.getTopActivity()
            if ((topActivity != null) && (topActivity is MainActivity)) {
                // A pop-up already showing is toggled before the new one is shown.
                this.closeShowingSubscriptionPopDialog(topActivity as TransparentStatusbarActivity<*>)
                this.showSubscriptionPopDialog(topActivity)
            }
        })
    }

    /**
     * 核心播放逻辑。
     *
     * url 为空时为纯音频：启动 [AudioPlayActivity] 并创建音频解码会话；
     * 否则启动 [VideoCastActivity]。最后通知回调。
     *
     * @param playbackEvent 播放事件数据
     */
    private fun play(playbackEvent: PlaybackEvent?) {
        // The top activity is read when play runs. If there is none, nothing is launched, no audio
        // session is created and no callback is notified.
        if (playbackEvent != null) {
            val sid = playbackEvent.sid
            // Without a sid, nothing is launched and no callback is notified.
            if (sid != null) {
                val url = playbackEvent.url
                val topActivity = LifecycleManager.topActivityRef?.get()
                if (topActivity != null) {
                    // The dialog close is posted to the main thread before the page launch is
                    // posted.
                    if (topActivity is TransparentStatusbarActivity<*>) {
                        MainThreadRunner.runOnMainThread(Runnable {
                            closeShowingSubscriptionPopDialog(topActivity)
                        })
                    }

                    // 判断是纯音频还是视频
                    if (url == null) {
                        MainThreadRunner.runOnMainThread(Runnable {
                            AudioPlayActivity.Launcher.launch(topActivity, sid)
                        })

                        // The decode session is created and mapped right away on the calling
                        // thread, whenever the posted launch runs, so onAudioPacket can feed it at
                        // once. The put replaces any earlier id without closing it;
                        // onSetupAudioCast closes the earlier one before getting here.
                        val decodeSid = SessionRegistry.createSession(
                            ReceiverApp.instance,
                            AudioConfig("audio/mp4a-latm", 44100, true, true)
                        )
                        synchronized(this.audioDecodeSessionMap) {
                            this.audioDecodeSessionMap.put(sid, decodeSid)
                        }

                        for (listener in this.callbacks) {
                            listener.onSetupAudio(sid)
                        }
                    } else {
                        // All four video fields must be non-null. If any is null, no page is
                        // launched and no callback is notified.
                        val truncatedUrl = playbackEvent.truncatedUrl
                        if (truncatedUrl != null) {
                            val startPosition = playbackEvent.startPosition
                            if (startPosition != null) {
                                val isExternal = playbackEvent.isExternal
                                if (isExternal != null) {
                                    val clientName = playbackEvent.clientName
                                    if (clientName != null) {
                                        // 启动视频投屏界面
                                        MainThreadRunner.runOnMainThread(
                                            Runnable {
                                                VideoCastActivity.Launcher.launch(
                                                    topActivity,
                                                    sid,
                                                    truncatedUrl,
                                                    startPosition,
                                                    isExternal,
                                                    clientName
                                                )
                                            }
                                        )

                                        for (listener in this.callbacks) {
                                            // Callbacks receive the full url, not the
                                            // truncated URL that is passed to the activity.
                                            listener.onPlay(
                                                sid,
                                                url,
                                                startPosition,
                                                isExternal
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // JNI 本地方法
    // ══════════════════════════════════════════════════════════════════════════

    private external fun closeNative(sid: String?)

    private external fun remoteMuteToggleNative(sid: String?)

    private external fun remoteNextNative(sid: String?)

    private external fun remotePauseNative(sid: String?)

    private external fun remotePlayNative(sid: String?)

    private external fun remotePlayPauseNative(sid: String?)

    private external fun remotePreviousNative(sid: String?)

    private external fun remoteStopNative(sid: String?)

    private external fun remoteVolumeDownNative(sid: String?)

    private external fun remoteVolumeUpNative(sid: String?)

    /**
     * Called only from setDisplay, with the caps it has just computed.
     */
    private external fun setDisplayNative(width: Int, height: Int, fps: Int)

    private external fun setNameNative(deviceName: String?)

    private external fun setPasswordNative(password: String?)

    private external fun setPinNative(enable: Boolean)

    private external fun setRemotePortNative(dacpId: String?, remotePort: Int)

    private external fun startNative(
        cacheDir: String?,
        networkType: Int,
        maxWidth: Int,
        maxHeight: Int,
        fps: Int,
        deviceName: String?,
        airplay: Boolean,
        password: String?
    )

    private external fun stopNative()

    /**
     * Reached through updatePlayState, which passes all five values through unchanged.
     */
    private external fun updatePlayStateNative(
        sid: String?,
        position: Double,
        state: String?,
        timestamp: Long,
        duration: Long
    )

    // ══════════════════════════════════════════════════════════════════════════
    // 内部数据类
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * 音频元数据。
     *
     * @property sid       会话 ID
     * @property title     歌曲标题
     * @property artist    艺术家
     * @property album     专辑名
     * @property isPlaying 是否正在播放
     */
    class AudioMetadata(
        val sid: String,
        val title: String,
        val artist: String,
        val album: String,
        val isPlaying: Boolean
    ) {
        /**
         * No-argument convenience constructor.
         */
        constructor() : this("", "", "", "", false)

        /**
         * Equality compares all fields including sid, title, artist, album, and isPlaying.
         *
         * @param other the reference object to compare with
         * @return {@code true} if all fields are equal, {@code false} otherwise
         */
        override fun equals(other: Any?): Boolean {
            // Compares fields in constructor order and stops at the first difference; hashCode
            // covers the same five fields, so equal objects get equal hashes.
            if (this === other) {
                return true
            }
            if (other !is AudioMetadata) {
                return false
            }
            val sidEquals = this.sid == other.sid
            if (!sidEquals) {
                return false
            }
            val titleEquals = this.title == other.title
            if (!titleEquals) {
                return false
            }
            val artistEquals = this.artist == other.artist
            if (!artistEquals) {
                return false
            }
            val albumEquals = this.album == other.album
            if (!albumEquals) {
                return false
            }
            return this.isPlaying == other.isPlaying
        }

        /**
         * Hash over all fields, combined with prime 31.
         *
         * @return the hash value of all fields
         */
        override fun hashCode(): Int {
            val sidHash = this.sid.hashCode()
            val prime = 31
            // 1231 and 1237 are the values java.lang.Boolean.hashCode gives for true and false.
            val playingHash = (if (this.isPlaying) 1231 else 1237)
            val hash = sidHash * prime
            val combinedStep1 = (hash + this.title.hashCode()) * prime
            val combinedStep2 = (combinedStep1 + this.artist.hashCode()) * prime
            val combinedStep3 = (combinedStep2 + this.album.hashCode()) * prime
            // The result equals (((sid·31 + title)·31 + artist)·31 + album)·31 + the boolean hash,
            // with Int overflow wrapping silently.
            return combinedStep3 + playingHash
        }

        /**
         * Human-readable string representation of all fields.
         *
         * @return the string representation of this AudioMetadata instance
         */
        override fun toString(): String {
            return "AudioMetaDatas(sid=" + this.sid + ", title=" + this.title + ", artist=" + this.artist + ", album=" + this.album + ", isPlaying=" + this.isPlaying + ")"
        }
    }
}
