/*
 * Robolectric tests for mirroring: engine callbacks sent through TestSupport.fromEngine start
 * MirrorActivity, which mirror() builds from the intent the callbacks started. Each test registers
 * a ShadowMediaCodec decoder that records its format, surface and input bytes, or throws, and
 * giveSurface plays the GL thread so the renderer has a surface to decode into. Built pages are
 * kept in pages so that end() can destroy them and reset the codecs, playback flag and used time.
 * Decoding and the free-use timer run on their own threads, so results are polled in real time
 * with waitFor.
 */
package com.dalvevan.airplay.receiver

import com.dalvevan.airplay.receiver.TestSupport.screenshot
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.receiver.core.UsageTimer
import app.receiver.session.SessionRegistry
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.activity.MirrorActivity
import com.dalvevan.airplay.receiver.ui.view.SubscriptionPopDialog
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodec.CodecConfig
import org.robolectric.shadows.ShadowSystemClock
import video.render.VideoRenderer
import java.io.File
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Mirroring: the engine's callbacks open MirrorActivity for a new decode session. Nothing really decodes here: the
 * device's codecs are Robolectric's MediaCodec, which the tests fill with a codec that records what reaches it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class MirrorTest {
    /**
     * Each test starts from a reset receiver.
     */
    @Before
    fun reset() = TestSupport.resetReceiver()

    /**
     * Every MirrorActivity controller built by mirror(), kept for teardown.
     */
    private val pages = mutableListOf<ActivityController<MirrorActivity>>()

    /** Pages left open would still listen to the sessions and the app's lifecycle in the next test. */
    @After
    fun end() {
        pages.forEach { it.pause().stop().destroy() }
        ShadowMediaCodec.clearCodecs()
        // The free-time test turns playback off; it is turned back on for the next test.
        SessionRegistry.updatePlayback(true)
        UsageTimer.usedTime.set(0)
    }

    @Test
    fun senderMirrorsItsScreenUntilItStopsOrBackIsPressed() {
        // Filled from the codec's thread and polled with a timeout.
        val configured = LinkedBlockingQueue<Pair<MediaFormat, Surface?>>()
        val frames = LinkedBlockingQueue<ByteArray>()
        // Both the input and the output buffer are 1 shl 16 = 65536 bytes; process() copies the
        // remaining input into a byte array.
        ShadowMediaCodec.addDecoder("video/avc", CodecConfig(1 shl 16, 1 shl 16, object : CodecConfig.Codec {
            override fun process(input: ByteBuffer, output: ByteBuffer) {
                frames.add(ByteArray(input.remaining()).also { input.get(it) })
            }

            override fun onConfigured(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) {
                configured.add(format to surface)
            }
        }))
        var page = mirror("s3")
        screenshot(page.window.decorView, "MirrorActivity")
        val renderer = page.renderer!!
        // The renderer draws into the page's layout view v_gl_surface.
        assertSame(page.findViewById(R.id.v_gl_surface), renderer.surfaceView)
        // The decoder is configured only once the renderer has a surface.
        giveSurface(renderer)
        // poll returns null after 5 s, and !! then fails the test.
        val (format, surface) = configured.poll(5, SECONDS)!!
        assertEquals("video/avc", format.getString(MediaFormat.KEY_MIME))
        // 1920 is the width that mirror() sent through onVideoConfig.
        assertEquals(1920, format.getInteger(MediaFormat.KEY_WIDTH))
        assertSame("the session decodes into the renderer's surface", renderer.decodeSurface, surface)
        // The page keeps the screen on while mirroring.
        assertNotEquals(0, page.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val frame = byteArrayOf(0, 0, 0, 1, 0x65, 1, 2, 3)
        TestSupport.fromEngine { AirplayController.onVideoPacket("s3", frame, 33_000) }
        // The packet's bytes must reach the decoder unchanged.
        assertArrayEquals(frame, frames.poll(5, SECONDS))

        TestSupport.fromEngine { AirplayController.onSessionDisconnect("s3") }
        // A disconnect from the engine finishes the page.
        assertTrue("closed by the sender", page.isFinishing)

        // The same sid can mirror again after its first page closed.
        page = mirror("s3")
        page.onBackPressedDispatcher.onBackPressed()
        assertTrue("closed by Back", page.isFinishing)
        // Back asks the engine to close the session at once; its disconnect is logged later, so
        // that line is waited for.
        assertTrue(TestSupport.nativeLog().contains("close sid=s3"))
        waitFor { TestSupport.nativeLog().takeIf { "disconnected sid=s3" in it } }
    }

    @Test
    fun aDecodeErrorShowsTheErrorTipsOnce() {
        // Every input makes the decoder throw.
        ShadowMediaCodec.addDecoder("video/avc", CodecConfig(1 shl 16, 1 shl 16) { _, _ ->
            throw IllegalStateException("broken stream")
        })
        val page = mirror("s5")
        giveSurface(page.renderer!!)
        // Two failing packets arrive, yet the list check below expects a single dialog.
        repeat(2) { TestSupport.fromEngine { AirplayController.onVideoPacket("s5", byteArrayOf(0, 0, 0, 1, 0x65), 0) } }
        waitFor { page.errorDialog }
        TestSupport.idle()
        val dialogs = page.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        assertEquals(listOf(page.errorDialog), dialogs)
        assertTrue(dialogs[0].dialog!!.isShowing)
        screenshot(dialogs[0].dialog!!.window!!.decorView, "MirrorErrorTipsDialog")
        TestSupport.fromEngine { AirplayController.onSessionDisconnect("s5") }
    }

    @Test
    fun onATvTheFreeTimeShowsItsLastSecondsThenEndsTheMirror() {
        ReceiverApp.instance.isTv = true
        val page = mirror("s6")
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5).minusMillis(5500)) // 5.5 s of free time left
        val tip = waitFor(15) { page.mirrorPerformanceTip } // the free-use timer ticks in real time: 10 s, then 1 s
        // The tip shows the seconds left, here "5".
        assertEquals(page.getString(R.string.poor_connection_tips, "5"), tip.tipView.text.toString())

        ShadowChoreographer.setPaused(true) // frames only as the clock moves: the pro pop-up's spinner never stops
        // Six more seconds pass the end of the free time by half a second.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        // Each poll moves the looper clock by 1 s so the pop-up is created and shown.
        val popUp = waitFor(clockSeconds = 1) { page.supportFragmentManager.fragments.filterIsInstance<SubscriptionPopDialog>().firstOrNull() }
        // Playback is switched off once the free time is used up.
        assertFalse(SessionRegistry.playbackEnabled)
        popUp.binding!!.ivProClose.performClick()
        TestSupport.idle(1)
        // Closing the pop-up ends the mirror page and closes the session.
        assertTrue(page.isFinishing)
        assertTrue(TestSupport.nativeLog().contains("close sid=s6"))
    }

    /** A sender connects and mirrors its screen: the page opens over the app's page on top (a plain one here). */
    private fun mirror(sid: String): MirrorActivity {
        // The engine callbacks start MirrorActivity; the intent they started is read back through
        // this page.
        val top = Robolectric.buildActivity(Activity::class.java).setup().get()
        TestSupport.fromEngine {
            AirplayController.onSessionConnect(sid, "192.168.1.20", 50000, "D1")
            AirplayController.onSetupMirror(sid)
            AirplayController.onSetupMirrorAudio(sid)
            AirplayController.onVideoConfig(sid, 1920, 1080, false)
        }
        val intent = shadowOf(top).nextStartedActivity
        assertEquals(MirrorActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MirrorActivity::class.java, intent).setup().also { pages.add(it) }.get()
    }

    /** What GLSurfaceView's GL thread does on a device (it has no EGL display here): make the surface, size it. */
    private fun giveSurface(renderer: VideoRenderer) {
        // A GL10 proxy whose every call returns null, so the renderer's GL calls do nothing.
        val gl = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GL10::class.java)) { _, _, _ -> null } as GL10
        TestSupport.fromEngine {
            renderer.onSurfaceCreated(gl, object : EGLConfig() {})
            renderer.onSurfaceChanged(gl, 1920, 1080)
        }
    }

    /** Polls [get] for [seconds] of real time; the main looper runs in between, moving its clock by [clockSeconds]. */
    private fun <T : Any> waitFor(seconds: Int = 5, clockSeconds: Long = 0, get: () -> T?): T {
        // seconds * 10 polls, 100 ms apart: the default of 5 gives 50 polls, about 5 s.
        repeat(seconds * 10) {
            get()?.let { return it }
            Thread.sleep(100)
            TestSupport.idle(clockSeconds)
        }
        // One last try; !! throws if the value never came.
        return get()!!
    }
}
