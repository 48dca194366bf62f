package com.dalvevan.airplay.receiver.ui.activity

import android.opengl.GLSurfaceView
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import app.callbacks.MirrorHintTask
import app.callbacks.MirrorLazyProvider
import app.callbacks.PlayerErrorRunnable
import app.receiver.core.UsageTimer
import app.receiver.session.ErrorInfo
import app.receiver.session.SessionCallback
import app.receiver.session.SessionRegistry
import app.subscription.SubscriptionState
import app.ui.TipOverlay
import app.ui.anim.MainThreadRunner
import com.dalvevan.airplay.receiver.databinding.ActivityVideoBinding
import com.dalvevan.decode.ui.SurfaceReadyCallback
import remote.common.ui.BaseBindingDialog
import remote.common.ui.LifecycleManager
import task.ActivityTask
import video.render.VideoRenderer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The mirroring page: shows the sender's screen, decoded by the stream session named in the
 * intent ([PARAM_SID]). With [PARAM_HW] the frames go through the GL renderer (VideoRenderer on
 * `vGlSurface`), otherwise straight into the plain `vSurface`. It closes when its session closes
 * (the sender stopped), on Back, when the app goes to the background, or from the error and pro
 * dialogs; a close of its own ends every session, which tells the native side through
 * SessionRegistry.closeAll → AirplayController.onUserCloseActivity.
 */
class MirrorActivity : TransparentStatusbarActivity<ActivityVideoBinding>(), SessionCallback, SurfaceHolder.Callback {

    var sid = ""
    var renderer: VideoRenderer? = null

    /** The free-use countdown tip (MirrorHintTask). */
    var isShowLowWifiTip = false
    var mirrorPerformanceTip: TipOverlay? = null

    /** The error tips dialog PlayerErrorRunnable shows, once per page. */
    var errorDialog: BaseBindingDialog<*>? = null

    var errorTipsDismissed = false

    val closeRequested = AtomicBoolean(false)

    /** Set while the time-limit pro pop-up waits for an answer; the usage timer stays off. */
    var subscriptionPending = false

    val usageTimeout = MirrorLazyProvider(this, 0)

    val lifecycleListener = object : LifecycleManager.Listener {
        override fun onMoveToBackground() {
            closeWithReason("onMoveToBackground")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sid = intent.getStringExtra(PARAM_SID) ?: ""
        if (intent.getBooleanExtra(PARAM_HW, true)) {
            binding.vSurface.visibility = View.GONE
            renderer = VideoRenderer(binding.vGlSurface, SurfaceReadyCallback(sid, this))
            binding.vGlSurface.setEGLContextClientVersion(2)
            binding.vGlSurface.setRenderer(renderer)
            binding.vGlSurface.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        } else {
            binding.vGlSurface.visibility = View.GONE
            binding.vSurface.holder.addCallback(this)
        }
        // The format may have come before the page: the session keeps the last size.
        SessionRegistry.findSession(sid)?.let { onFormatChanged(it.getWidth(), it.getHeight(), sid) }
        SessionRegistry.callbacks.add(this)
        LifecycleManager.addListener(lifecycleListener)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeWithReason("onBackPressed")
            }
        })
    }

    override fun onResume() {
        super.onResume()
        renderer?.let { binding.vGlSurface.onResume() }
        if (!subscriptionPending) {
            UsageTimer.tracker.startTracking({ usageTimeout.invoke() }) { seconds ->
                MainThreadRunner.runOnMainThread(MirrorHintTask(this, seconds))
            }
        }
    }

    override fun onPause() {
        renderer?.let { binding.vGlSurface.onPause() }
        UsageTimer.Tracker.stopWithReason("onPause")
        super.onPause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUi()
        }
    }

    override fun onDestroy() {
        SessionRegistry.callbacks.remove(this)
        LifecycleManager.removeListener(lifecycleListener)
        mirrorPerformanceTip?.clear()
        super.onDestroy()
    }

    /**
     * Closes the page once; [reason] is logged. Unless the sender closed the session, every
     * session is closed, which makes AirplayController close the native connection.
     */
    fun closeWithReason(reason: String) {
        if (closeRequested.getAndSet(true)) return
        Log.i(TAG, "closeWithReason $reason sid=$sid")
        if (reason != REASON_SESSION_CLOSED) {
            SessionRegistry.closeAll()
        }
        finish()
    }

    // SessionCallback: called on the engine's threads.

    override fun onData(sid: String, errorInfo: ErrorInfo) {
        MainThreadRunner.runOnMainThread(PlayerErrorRunnable(0, this, errorInfo))
    }

    /** The stream's size; the third argument is the decode sid AirplayController passes. */
    override fun onFormatChanged(width: Int, height: Int, mime: String) {
        renderer?.setFrameSize(width, height)
        if (renderer == null) {
            MainThreadRunner.runOnMainThread(Runnable { fitSurface(width, height) })
        }
    }

    override fun onSessionClosed(sid: String) {
        if (sid != this.sid) return
        MainThreadRunner.runOnMainThread(Runnable {
            // While playback is held for the pro pop-up, only a VIP's page closes.
            if (SessionRegistry.playbackEnabled || SubscriptionState.isVip()) {
                closeWithReason(REASON_SESSION_CLOSED)
            }
        })
    }

    /** Sizes the plain SurfaceView to the frame's aspect ratio, centred in the page. */
    fun fitSurface(width: Int, height: Int) {
        val boxWidth = binding.container.width
        val boxHeight = binding.container.height
        if (width <= 0 || height <= 0 || boxWidth <= 0 || boxHeight <= 0) return
        val params = binding.vSurface.layoutParams
        params.width = boxWidth
        params.height = boxHeight
        if (boxWidth.toLong() * height > boxHeight.toLong() * width) {
            params.width = (boxHeight.toLong() * width / height).toInt()
        } else {
            params.height = (boxWidth.toLong() * height / width).toInt()
        }
        (params as? FrameLayout.LayoutParams)?.gravity = Gravity.CENTER
        binding.vSurface.layoutParams = params
    }

    // SurfaceHolder.Callback of the plain SurfaceView path.

    override fun surfaceCreated(holder: SurfaceHolder) {
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        val session = SessionRegistry.findSession(sid) ?: return
        session.updateSurface(holder.surface, width, height, false)
        fitSurface(session.getWidth(), session.getHeight())
        ActivityTask(this, 0).run()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    companion object {
        const val TAG = "MirrorActivity"
        const val PARAM_SID = "PARAM_SID"
        const val PARAM_HW = "PARAM_HW"
        const val REASON_SESSION_CLOSED = "onSessionClosed"
    }
}
