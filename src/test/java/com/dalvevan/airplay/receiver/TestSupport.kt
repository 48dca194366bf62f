package com.dalvevan.airplay.receiver

import airplay.support.DiscoveryHolder
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import java.io.File
import app.subscription.SubscriptionState
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * Test helpers. Robolectric gives every test a new Application, but the receiver's singletons live as long as the
 * JVM: [resetReceiver] forgets the state a previous test left, as a new process would start with.
 */
object TestSupport {
    fun resetReceiver() {
        DiscoveryHolder.discoveryListener = null
        SubscriptionState.listeners.clear()
        ShadowLog.clear()
        // As on a device with animations turned off: endless animations (the main screen's Lottie) would keep the
        // paused main looper busy for ever.
        val app = RuntimeEnvironment.getApplication()
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    /** Runs [block] on a worker thread, as the native engine calls the receiver, then lets the main looper run. */
    fun fromEngine(block: () -> Unit) {
        var error: Throwable? = null
        val t = Thread { try { block() } catch (e: Throwable) { error = e } }
        t.start(); t.join(20_000)
        error?.let { throw it }
        idle()
    }

    fun idle(seconds: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        if (seconds > 0) looper.idleFor(Duration.ofSeconds(seconds)) else looper.idle()
    }

    /** Saves what [view] shows to target/screenshots/[name].png. */
    fun screenshot(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File("target/screenshots/$name.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath} (${view.width}x${view.height})")
    }

    fun screenshot(activity: Activity, name: String = activity.javaClass.simpleName) =
        screenshot(activity.window.decorView, name)

    /** The lines the native stand-in logged (remote commands, play state). */
    fun nativeLog(): List<String> = ShadowLog.getLogsForTag("jni_receiver").map { it.msg }
}
