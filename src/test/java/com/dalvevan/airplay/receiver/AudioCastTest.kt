/*
 * Drives audio casts under Robolectric. Each test opens the main page, has the engine connect a
 * sender and set up audio, and builds AudioPlayActivity from the intent the main page started.
 * Engine callbacks go through TestSupport.fromEngine, and the commands the page sends are checked
 * in TestSupport.nativeLog. Every page built goes into opened, so close can destroy them after
 * each test.
 */
package com.dalvevan.airplay.receiver

import com.dalvevan.airplay.receiver.TestSupport.screenshot
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import androidx.startup.InitializationProvider
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity
import com.dalvevan.airplay.receiver.ui.activity.MainActivity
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
import java.io.ByteArrayOutputStream
import java.io.File

/** Audio cast: a sender streams music; AudioPlayActivity shows its track, cover and progress and sends its commands. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class AudioCastTest {
    /**
     * Set by cast, so a test can drive the main page's lifecycle after the audio page opens.
     */
    private lateinit var main: ActivityController<MainActivity>
    /**
     * Filled in creation order by cast, so the reversed destroy closes the audio page before the
     * main page under it.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun start() = TestSupport.resetReceiver()

    /** Pages left open would still follow the engine's callbacks in later tests. */
    @After
    fun close() = opened.reversed().forEach { it.destroy() }

    @Test
    fun audioCast() {
        val page = cast("s2").get()
        TestSupport.fromEngine {
            AirplayController.onAudioVolume("s2", 0.5)
            AirplayController.onAudioMetadata("s2", track("First Song", "First Artist", "First Album"))
            AirplayController.onAudioSetCover("s2", png(Color.RED))
            AirplayController.onAudioProgress("s2", 65, 200)
            AirplayController.onAudioPacket("s2", ByteArray(16), 0)
        }
        assertShows(page, "First Song", "First Artist", "First Album", Color.RED)
        // The report of 65 of 200 seconds shows as minutes and seconds: 01:05 and 03:20.
        assertEquals("01:05", page.binding.tvProgress.text.toString())
        assertEquals("03:20", page.binding.tvDuration.text.toString())
        // After TestSupport.idle(1), the shown progress must move from 65 to 66 seconds with no
        // new report from the engine.
        TestSupport.idle(1)
        assertEquals("progress moves on between reports", "01:06", page.binding.tvProgress.text.toString())

        // New metadata and a new cover on the same session replace what the page shows.
        TestSupport.fromEngine {
            AirplayController.onAudioMetadata("s2", track("Second Song", "Second Artist", "Second Album"))
            AirplayController.onAudioSetCover("s2", png(Color.BLUE))
        }
        assertShows(page, "Second Song", "Second Artist", "Second Album", Color.BLUE)
        screenshot(page)

        // Each button sends one DACP command for this session, and the assertion checks they come
        // in click order.
        page.binding.ivPrevious.performClick()
        page.binding.ivPlayPause.performClick()
        page.binding.ivNext.performClick()
        assertEquals(
            listOf("DACP previtem sid=s2", "DACP playpause sid=s2", "DACP nextitem sid=s2"),
            TestSupport.nativeLog().filter { it.startsWith("DACP") })

        TestSupport.fromEngine { AirplayController.onTearDownAudio("s2") }
        assertTrue("teardown closes the page", page.isFinishing)
    }

    @Test
    fun disconnectClosesOnlyItsOwnSession() {
        val page = cast("s3").get()
        TestSupport.fromEngine {
            // A second sender s9 connects and disconnects. The s3 page must stay open, since only
            // its own session's disconnect closes it.
            AirplayController.onSessionConnect("s9", "192.168.1.20", 50001, "D9")
            AirplayController.onSessionDisconnect("s9")
        }
        assertFalse(page.isFinishing)
        TestSupport.fromEngine { AirplayController.onSessionDisconnect("s3") }
        assertTrue(page.isFinishing)
    }

    @Test
    fun backTwiceClosesPageAndSession() {
        val page = cast("s5").get()
        page.onBackPressedDispatcher.onBackPressed()
        assertFalse("the first Back only shows a hint", page.isFinishing)
        page.onBackPressedDispatcher.onBackPressed()
        assertTrue(page.isFinishing)
        assertTrue(TestSupport.nativeLog().contains("close sid=s5"))
    }

    @Test
    fun goingToTheBackgroundClosesPageAndSession() {
        // What the platform does at process start (Robolectric installs no manifest providers): androidx.startup
        // initialises the manifest's components, here ProcessLifecycleOwner, which tells when the app is in the background.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // The main page and the audio page are both stopped, so no activity of the app is visible.
        // ProcessLifecycleOwner reports that stop with a delay, which idle(2) lets pass before the
        // page must be finishing.
        val page = cast("s4")
        main.pause().stop()
        page.pause().stop()
        TestSupport.idle(2)
        assertTrue(page.get().isFinishing)
        assertTrue(TestSupport.nativeLog().contains("close sid=s4"))
    }

    /** A sender connects and sets up an audio stream: the page opens over the main screen. */
    private fun cast(sid: String): ActivityController<AudioPlayActivity> {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }
        TestSupport.fromEngine {
            AirplayController.onSessionConnect(sid, "192.168.1.20", 50000, "D2")
            AirplayController.onSetupAudioCast(sid)
        }
        // nextStartedActivity takes the intent off the shadow's queue, so it must be the audio
        // page's start.
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(AudioPlayActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(AudioPlayActivity::class.java, intent).setup().also { opened += it }
    }

    private fun assertShows(page: AudioPlayActivity, title: String, artist: String, album: String, color: Int) {
        val b = page.binding
        assertEquals(listOf(title, artist, album), listOf(b.tvSongTitle, b.tvSongArtist, b.tvSongAlbum).map { it.text.toString() })
        assertTrue("cover shown", b.ivAudioCover.isShown)
        // The cover is one colour, so any pixel inside it carries that colour.
        assertEquals(color, (b.ivAudioCover.drawable as BitmapDrawable).bitmap.getPixel(4, 4))
    }

    /**
     * A DMAP listing item as JSON, holding the three values the page must show as title, artist
     * and album.
     */
    private fun track(title: String, artist: String, album: String) =
        """{"dmap.listingitem":{"dmap.itemname":"$title","daap.songartist":"$artist","daap.songalbum":"$album"}}"""

    /**
     * A 64 by 64 PNG of one colour, so the shown cover can be checked by one pixel.
     */
    private fun png(color: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }
}
