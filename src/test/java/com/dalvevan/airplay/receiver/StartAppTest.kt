/*
 * Starts the app the way a launcher would: it resolves the package's launch Activity, builds it,
 * runs its looper for 5 s and then builds the MainActivity it started. It saves a screenshot of
 * both screens. It then checks that the device name is shown and that an NSD service is registered
 * under that name and the airplay type.
 */
package com.dalvevan.airplay.receiver

import com.dalvevan.airplay.receiver.TestSupport.screenshot
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/**
 * The README's start command: starts the manifest's launcher Activity as a person would, follows it to the main
 * screen and saves a screenshot of each screen to target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class StartAppTest {
    @Test
    fun start() {
        TestSupport.resetReceiver()
        val app = RuntimeEnvironment.getApplication()
        // The launcher intent from the manifest; !! fails if none is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val info = app.packageManager.resolveActivity(launch, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<Activity>
        val splash = Robolectric.buildActivity(cls, launch).setup().get()
        screenshot(splash)
        // Five seconds of looper time let the first screen's delayed start of the next page run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        // The intent the first screen started must lead to MainActivity.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Runs work that MainActivity posted during setup.
        shadowOf(Looper.getMainLooper()).idle()
        screenshot(main)

        val name = AirplayController.getCurrentDeviceName()
        assertTrue("device name shown", texts(main.window.decorView).any { it.contains(name) })
        val nsd = app.getSystemService(NsdManager::class.java)
        // The shadow NsdManager looks up listeners by service name and type.
        val service = NsdServiceInfo().apply { serviceName = name; serviceType = "_airplay._tcp" }
        assertNotNull("service registered", shadowOf(nsd).getRegistrationListener(service))
    }

    /**
     * Collects the text of every TextView under the view, depth first.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
