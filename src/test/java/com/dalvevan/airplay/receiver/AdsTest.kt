package com.dalvevan.airplay.receiver

import com.dalvevan.airplay.receiver.TestSupport.screenshot
import ads.AdController
import airplay.support.CallCounter
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Xml
import app.util3.MiscUtils
import com.dalvevan.airplay.receiver.ad.process.vast.player.VastPlayActivity
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity
import com.dalvevan.airplay.receiver.ui.activity.MainActivity
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.io.StringReader
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Ads around casts. The ad network's stand-in never has an ad, so casts play at once, unless the setting
 * [AdController.VAST_TEST_URL] names a VAST document on this machine: then the app's own VAST loader and player run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class AdsTest {
    private val requests = CopyOnWriteArrayList<String>()
    private var server: HttpServer? = null

    /** As a new process starts: the ad counter not yet set, so a connect loads the first-connect ad. */
    @Before
    fun reset() {
        TestSupport.resetReceiver()
        CallCounter.count = -1
        CallCounter.previousCount = -1
    }

    @After
    fun stop() {
        System.clearProperty(AdController.VAST_TEST_URL)
        server?.stop(0)
    }

    @Test
    fun withoutAnAdSettingAVideoCastStartsAtOnce() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.fromEngine {
            AirplayController.onSessionConnect("s1", "192.168.1.20", 50000, "D1")
            AirplayController.onPlay("s1", "http://127.0.0.1:9/clip.mp4", 0.0, false, "Sender")
        }
        assertEquals(VideoCastActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
        assertNull("no ad page", shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aVastAdOnThisMachinePlaysBeforeTheCastAndBackSkipsItOnceSkippable() {
        val base = serve()
        System.setProperty(AdController.VAST_TEST_URL, "$base/vast.xml")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The connect loads the first-connect ad; the first cast (here of audio) shows it.
        TestSupport.fromEngine {
            AirplayController.onSessionConnect("s1", "192.168.1.20", 50000, "D1")
            AirplayController.onSetupAudioCast("s1")
        }
        val intent = waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(VastPlayActivity::class.java.name, intent.component!!.className)
        assertNull("the cast waits for the ad", shadowOf(main).nextStartedActivity)
        val page = Robolectric.buildActivity(VastPlayActivity::class.java, intent).setup()
        val ad = page.get()
        screenshot(ad)

        // What media3 reports once the ad's first video frame is drawn (there is no video decoder here).
        ad.playerListener.onRenderedFirstFrame()
        waitFor { tracked().size == 2 }
        assertEquals(setOf("/start", "/impression"), tracked().toSet())
        ad.onBackPressedDispatcher.onBackPressed()
        assertFalse("not skippable before the first quartile", ad.isFinishing)
        // The page's progress timer reads the playing ad's position, which follows the clock.
        waitFor { Thread.sleep(900); TestSupport.idle(1); tracked().size == 3 }
        assertEquals("/firstQuartile", tracked()[2])

        ad.onBackPressedDispatcher.onBackPressed()
        assertTrue(ad.isFinishing)
        waitFor { tracked().size == 4 }
        assertEquals("/skip", tracked()[3])
        assertEquals("the cast proceeds", AudioPlayActivity::class.java.name, shadowOf(ad).nextStartedActivity?.component?.className)
        page.pause().stop().destroy()
    }

    /** A cast that qualifies for the ad while no page is open plays no ad, and does not hold back the next cast. */
    @Test
    fun anAdCastWithNoPageOpenDoesNotHoldBackTheNextCast() {
        System.setProperty(AdController.VAST_TEST_URL, "${serve()}/vast.xml")
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        TestSupport.fromEngine {
            AirplayController.onSessionConnect("s1", "192.168.1.20", 50000, "D1")
            AirplayController.onSetupAudioCast("s1")
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.fromEngine { AirplayController.onSetupAudioCast("s1") }
        val ad = waitFor { shadowOf(main).nextStartedActivity }
        assertEquals("the next cast shows the ad", VastPlayActivity::class.java.name, ad.component!!.className)
        Robolectric.buildActivity(VastPlayActivity::class.java, ad).setup().pause().stop().destroy() // the ad page ends
    }

    /** A VAST document that does not parse, or names no media file, fails the ad: the cast plays at once. */
    @Test
    fun anUnusableVastDocumentLetsTheCastPlay() {
        val noMedia = { base: String -> vast(base, "start").replace(Regex("<MediaFiles>.*</MediaFiles>"), "") }
        for ((i, doc) in listOf({ _: String -> "<VAST><Ad>" }, noMedia).withIndex()) {
            reset()
            System.setProperty(AdController.VAST_TEST_URL, "${serve(doc)}/vast.xml")
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            TestSupport.fromEngine {
                AirplayController.onSessionConnect("u$i", "192.168.1.20", 50000, "D1")
                AirplayController.onSetupAudioCast("u$i")
            }
            assertEquals(AudioPlayActivity::class.java.name, waitFor { shadowOf(main).nextStartedActivity }.component!!.className)
        }
    }

    /** An ad page that closes before its impression (here the system destroys it) ends its ten-second timeout. */
    @Test
    fun anAdPageClosedBeforeItsImpressionEndsItsTimeout() {
        System.setProperty(AdController.VAST_TEST_URL, "${serve()}/vast.xml")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.fromEngine {
            AirplayController.onSessionConnect("s1", "192.168.1.20", 50000, "D1")
            AirplayController.onSetupAudioCast("s1")
        }
        val page = Robolectric.buildActivity(VastPlayActivity::class.java, waitFor { shadowOf(main).nextStartedActivity }).setup()
        page.pause().stop().destroy()
        assertTrue(shadowOf(page.get().countdownTimer).isCancelled)
    }

    @Test
    fun vastParserReadsACompactDocumentPastAnUnknownTag() {
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(vast("http://ads.test", "start", "firstQuartile")))
        val ad = MiscUtils.parseVast(parser)
        assertEquals("http://ads.test/impression", ad.impression)
        assertEquals("http://ads.test/landing", ad.videoClicks!!.clickThrough)
        assertEquals(listOf("http://ads.test/ad.wav"), ad.mediaFiles!!.map { it.url })
        assertEquals(
            listOf("start" to "http://ads.test/start", "firstQuartile" to "http://ads.test/firstQuartile"),
            ad.trackings!!.map { it.event to it.url },
        )
    }

    /** Serves the VAST document [doc] makes for the server's base URL, its media file and its tracking URLs, recording each request's path. */
    private fun serve(doc: (String) -> String = { vast(it, "start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "skip") }): String {
        server?.stop(0)
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val base = "http://127.0.0.1:${http.address.port}"
        val vast = doc(base).toByteArray()
        http.createContext("/") { ex ->
            requests.add(ex.requestURI.path)
            val body = when (ex.requestURI.path) {
                "/vast.xml" -> vast
                "/ad.wav" -> wav(8)
                else -> ByteArray(0)
            }
            ex.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        http.start()
        server = http
        return base
    }

    /** The tracking requests, in the order they came. */
    private fun tracked() = requests.filter { it != "/vast.xml" && it != "/ad.wav" }

    /** A VAST document without whitespace between tags; `Linear` is a tag the parser does not know. */
    private fun vast(base: String, vararg events: String) =
        "<VAST version=\"3.0\"><Ad id=\"1\"><InLine><AdSystem>Test</AdSystem><Impression>$base/impression</Impression>" +
            "<Creatives><Creative><Linear><TrackingEvents>" +
            events.joinToString("") { "<Tracking event=\"$it\">$base/$it</Tracking>" } +
            "</TrackingEvents><VideoClicks><ClickThrough>$base/landing</ClickThrough></VideoClicks><MediaFiles>" +
            "<MediaFile delivery=\"progressive\" type=\"audio/wav\">$base/ad.wav</MediaFile></MediaFiles>" +
            "</Linear></Creative></Creatives></InLine></Ad></VAST>"

    private fun <T> waitFor(value: () -> T?): T {
        repeat(100) {
            value()?.takeIf { it != false }?.let { return it }
            Thread.sleep(100)
            TestSupport.idle()
        }
        throw AssertionError("timed out")
    }

    /**
     * [seconds] of silence as 8 kHz mono mu-law WAV: media3 reads its duration, and with no decoder for it here the
     * player plays it on its clock alone.
     */
    private fun wav(seconds: Int): ByteArray {
        val data = 8000 * seconds
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVEfmt ".toByteArray()); putInt(16)
            putShort(7); putShort(1); putInt(8000); putInt(8000); putShort(1); putShort(8)
            put("data".toByteArray()); putInt(data); put(ByteArray(data) { 0xFF.toByte() })
        }.array()
    }
}
