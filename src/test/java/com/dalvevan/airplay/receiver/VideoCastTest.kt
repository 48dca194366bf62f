package com.dalvevan.airplay.receiver

import com.dalvevan.airplay.receiver.TestSupport.screenshot
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.ui.ToastThrottle
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.activity.MainActivity
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Video cast: a sender hands the receiver a video URL; VideoCastActivity plays it and follows the sender. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class VideoCastTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val pages = mutableListOf<ActivityController<VideoCastActivity>>()
    private val base get() = "http://127.0.0.1:${server.address.port}"

    @Before
    fun start() {
        TestSupport.resetReceiver()
        val clip = wav()
        server.createContext("/clip.wav") { ex ->
            ex.responseHeaders.add("Content-Type", "audio/wav")
            ex.sendResponseHeaders(200, clip.size.toLong()); ex.responseBody.use { it.write(clip) }
        }
        server.start()
    }

    @After
    fun stop() {
        pages.forEach { it.pause().stop().destroy() }
        server.stop(0)
    }

    /** The sender casts, seeks, the viewer pauses on the page, the sender stops: each reaches the player and the engine. */
    @Test
    fun senderCastsAVideoUrl() {
        val url = "$base/clip.wav"
        val page = cast("s1", url, 12.5)
        val player = page.player.player
        assertEquals(url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(12_500.0, player.currentPosition.toDouble(), 500.0)
        waitFor { TestSupport.nativeLog().last().let { it.startsWith("playstate sid=s1 rate=1.0 state=playing") && it.endsWith("dur=60000") } }
        screenshot(page)

        TestSupport.fromEngine { AirplayController.onPlayPosition("s1", 30.0) }
        assertEquals(30_000.0, player.currentPosition.toDouble(), 500.0)
        TestSupport.idle(1)
        assertTrue(TestSupport.nativeLog().last().contains("state=playing pos=3"))

        page.binding.ivPlayPause.performClick()
        waitFor { TestSupport.nativeLog().last().startsWith("playstate sid=s1 rate=0.0 state=paused pos=3") }
        assertFalse(player.playWhenReady)

        TestSupport.fromEngine { AirplayController.onPlayRemove("s1") }
        assertTrue("closed by the sender's stop", page.isFinishing)
    }

    /** The sender's rate 0 pauses and 1 resumes; its disconnect closes the page. */
    @Test
    fun senderRatePausesAndResumesUntilItDisconnects() {
        val page = cast("s2", "$base/clip.wav", 0.0)
        waitFor { page.player.playbackState == 2 }
        TestSupport.fromEngine { AirplayController.onPlayRate("s2", 0.0) }
        assertFalse(page.player.player.playWhenReady)
        TestSupport.fromEngine { AirplayController.onPlayRate("s2", 1.0) }
        assertTrue(page.player.player.playWhenReady)
        TestSupport.fromEngine { AirplayController.onSessionDisconnect("s2") }
        assertTrue("closed by the disconnect", page.isFinishing)
    }

    /** With the controls hidden, the first Back only warns; the second closes the page and ends the session. */
    @Test
    fun backTwiceCloses() {
        val page = cast("s3", "$base/clip.wav", 0.0)
        TestSupport.idle(4)
        assertEquals(View.GONE, page.binding.clController.visibility)
        ToastThrottle.lastToastTime = 0 // the app's start toast time is real time: a fast run would still throttle
        page.onBackPressedDispatcher.onBackPressed()
        assertEquals(page.getString(R.string.aiplay_press_twice_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        page.onBackPressedDispatcher.onBackPressed()
        assertTrue(page.isFinishing)
        assertTrue(TestSupport.nativeLog().contains("close sid=s3"))
    }

    /** A URL the server does not have: the player fails and the page reports the error to the sender. */
    @Test
    fun aMissingVideoReportsAnError() {
        val page = cast("s4", "$base/missing.mp4", 0.0)
        waitFor { TestSupport.nativeLog().last().startsWith("playstate sid=s4 rate=0.0 state=error") }
        assertTrue(page.player.player.playerError != null)
    }

    /** A sender connects and casts [url] from [seconds]: the page opens over the main screen. */
    private fun cast(sid: String, url: String, seconds: Double): VideoCastActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.fromEngine {
            AirplayController.onSessionConnect(sid, "192.168.1.20", 50000, "D1")
            AirplayController.onPlay(sid, url, seconds, false, "Sender")
        }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(VideoCastActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(VideoCastActivity::class.java, intent).setup().also { pages.add(it) }.get()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(30) {
            if (condition()) return
            Thread.sleep(100)
            TestSupport.idle(1)
        }
        assertTrue(condition())
    }

    /** A minute of 8 kHz mono A-law silence as a WAV file (no decoder for it here: the player runs on its own clock). */
    private fun wav(): ByteArray {
        val data = 8000 * 60
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVEfmt ".toByteArray())
            putInt(16); putShort(6); putShort(1); putInt(8000); putInt(8000); putShort(1); putShort(8)
            put("data".toByteArray()); putInt(data)
            while (hasRemaining()) put(0xD5.toByte())
        }.array()
    }
}
