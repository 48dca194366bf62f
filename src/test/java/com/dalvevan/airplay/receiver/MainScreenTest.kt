/*
 * Robolectric tests that drive MainActivity as a user would, on a portrait phone screen or, where
 * a test asks for it, a TV screen. Each test launches the page, clicks a row of rvHomeFunc by its
 * title string, takes the one shown dialog of the expected type and checks what the choice led to.
 * The checks look at the device name in AirplayController and its NSD registration, the saved
 * compat mode and engine log, the restart queued on the main looper, started intents and the
 * review preferences. Because frames are paused, every helper moves the main looper's clock by a
 * fixed time, and calls must go launch, then clickRow, then shown.
 */
package com.dalvevan.airplay.receiver

import com.dalvevan.airplay.receiver.TestSupport.screenshot
import android.app.UiModeManager
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import app.analytics.Analytics
import app.callbacks.AppRestartRunnable
import app.receiver.core.ReceiverState
import app.ui.anim.MainThreadRunner
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.activity.MainActivity
import com.dalvevan.airplay.receiver.ui.view.ContactUsDialog
import com.dalvevan.airplay.receiver.ui.view.EnterNameDialog
import com.dalvevan.airplay.receiver.ui.view.ExitHintDialog
import com.dalvevan.airplay.receiver.ui.view.PrivacyAndTermsDialog
import com.dalvevan.airplay.receiver.ui.view.RateUsDialog
import com.dalvevan.airplay.receiver.ui.view.RestartConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/** The main screen's jobs, each started from its menu row in rvHomeFunc, from Back, or from the start (rate-us). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
class MainScreenTest {
    /**
     * The Robolectric application: it gives the NSD and UI mode system services and the review
     * preferences.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Frames run only as the clock is moved on: the rate-us stars beat without end, which would keep a free-running
     * Choreographer (and idle()) busy for ever.
     */
    @Before
    fun pauseFrames() {
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun deviceNameOkRenamesTheReceiver() {
        val main = launch()
        clickRow(main, R.string.menu_device_name)
        val dialog = shown<EnterNameDialog>(main)
        // The dialog opens filled with the current name.
        assertEquals(AirplayController.getCurrentDeviceName(), dialog.binding!!.etName.text.toString())
        screenshot(dialog.dialog!!.window!!.decorView, "EnterNameDialog")
        dialog.binding!!.etName.setText("Living Room")
        dialog.binding!!.tvOk.performClick()
        idle()
        assertEquals("Living Room", AirplayController.getCurrentDeviceName())
        // The shadow NsdManager keys listeners by service name and type, so a listener found under
        // the new name means the receiver was registered again with it.
        val service = NsdServiceInfo().apply { serviceName = "Living Room"; serviceType = "_airplay._tcp" }
        assertNotNull("re-registered", shadowOf(app.getSystemService(NsdManager::class.java)).getRegistrationListener(service))
        assertTrue("shown", texts(main.binding.rvHomeFunc).contains("Living Room"))
        screenshot(main.window.decorView, "MainActivity")
    }

    @Test
    fun deviceNameCancelOrEmptyKeepsTheName() {
        // Set before launch so both attempts below must leave this name unchanged.
        AirplayController.setCurrentDeviceName("Kitchen")
        val main = launch()
        clickRow(main, R.string.menu_device_name)
        shown<EnterNameDialog>(main).run { binding!!.etName.setText("Other"); binding!!.tvCancel.performClick() }
        idle()
        clickRow(main, R.string.menu_device_name)
        // An empty name with OK must be ignored just like Cancel.
        shown<EnterNameDialog>(main).run { binding!!.etName.setText(""); binding!!.tvOk.performClick() }
        idle()
        assertEquals("Kitchen", AirplayController.getCurrentDeviceName())
        // Both paths must have dismissed the dialog, not left it hidden in the fragment manager.
        assertNull(main.supportFragmentManager.fragments.firstOrNull { it is EnterNameDialog })
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun compatModeRowSendsTheSmallerDisplayAndIsRestoredAtTheNextStart() {
        // Done before launch so the page builds its rows for a TV, which include compat mode.
        startAsTv()
        val main = launch()
        screenshot(main.window.decorView, "MainActivity-tv")
        val row = clickRow(main, R.string.menu_compat_mode)
        assertTrue(row.findViewById<SwitchCompat>(R.id.sw_mode)!!.isChecked)
        // The engine's last display line shows the smaller 1280x720 mode was sent to it.
        assertEquals("display 1280x720@30", nativeLog().last { it.startsWith("display") })
        assertTrue(ReceiverState.preferences!!.prefs.getBoolean("COMPAT_MODE_STATE", false))

        // Clearing the in-memory flag proves the next assertion comes from the saved preference.
        ReceiverState.compatMode = false
        ReceiverApp.instance.onCreate() // the next start reads the saved state and starts the engine with it
        assertTrue(ReceiverState.compatMode)
        assertEquals("display 1280x720@30", nativeLog().last { it.startsWith("display") })
    }

    @Test
    fun restartRowAsksAndConfirmQueuesTheRestart() {
        val main = launch()
        clickRow(main, R.string.menu_restart)
        shown<RestartConfirmDialog>(main).binding!!.tvCancel.performClick()
        idle()
        // Cancel queues nothing.
        assertNull(restartQueued())
        clickRow(main, R.string.menu_restart)
        val dialog = shown<RestartConfirmDialog>(main)
        screenshot(dialog.dialog!!.window!!.decorView, "RestartConfirmDialog")
        dialog.binding!!.tvOk.performClick()
        idle()
        // The restart runs 500 ms later and ends in System.exit(0): it is checked in the queue, then taken out.
        val restart = restartQueued()!!
        // The queued restart holds the page it will act on.
        assertEquals(main, restart.activity)
        MainThreadRunner.mainHandler.removeCallbacks(restart)
    }

    @Test
    fun phoneAboutRowsOpenTheirPages() {
        val main = launch()
        val expected = mapOf(
            R.string.menu_rate_us to "market://details?id=${app.packageName}",
            R.string.menu_contact_us to "mailto:support@vendor.example",
            R.string.menu_privacy_policy to "https://www.vendor.example/privacy-policy",
            R.string.menu_terms_of_use to "https://www.vendor.example/terms-of-use",
        )
        // nextStartedActivity takes one intent off the record each time, so each pass sees only
        // the intent its own row started.
        for ((title, uri) in expected) {
            clickRow(main, title)
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(uri, intent.dataString)
        }
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun tvContactAndPrivacyRowsShowDialogs() {
        startAsTv()
        val main = launch()
        clickRow(main, R.string.menu_contact_us)
        val contact = shown<ContactUsDialog>(main).dialog!!.window!!.decorView
        // The contact dialog shows the support address and a version string.
        assertTrue(texts(contact).containsAll(listOf("support@vendor.example", "1.3.1")))
        screenshot(contact, "ContactUsDialog")
        clickRow(main, R.string.menu_privacy_policy)
        screenshot(shown<PrivacyAndTermsDialog>(main).dialog!!.window!!.decorView, "PrivacyAndTermsDialog")
        // On a TV these rows open dialogs, not pages, so no activity was started.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun rateUsAtFirstStartLowStarsSendFeedback() {
        // The rate-us dialog appears at first launch with no click.
        val main = launch()
        val dialog = shown<RateUsDialog>(main)
        idleFor(2) // the stars light up one by one before they take input
        screenshot(dialog.dialog!!.window!!.decorView, "RateUsDialog")
        // Two stars count as a low rating, so Sure sends a feedback mail rather than asking for a
        // review.
        dialog.binding!!.ivStar2.performClick()
        dialog.binding!!.btnSure.performClick()
        idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("mailto:support@vendor.example", intent.dataString)
        // Rating in any way marks rate-us as done.
        assertTrue(reviewPrefs().getBoolean("RATE_US_STATE", false))
    }

    @Test
    fun rateUsFiveStarsAskForTheInAppReview() {
        val main = launch()
        val dialog = shown<RateUsDialog>(main)
        idleFor(2)
        // Five stars take the review path; the longer wait lets the review request finish.
        dialog.binding!!.ivStar5.performClick()
        dialog.binding!!.btnSure.performClick()
        idleFor(2)
        assertTrue("review asked for", Analytics.getEventList().any { it.eventId == "rate_system" })
        assertNull("no feedback mail or page", shadowOf(main).nextStartedActivity)
        // The dialog is gone after the review request.
        assertNull(main.supportFragmentManager.findFragmentByTag("RateUsDialog"))
        assertTrue(reviewPrefs().getBoolean("RATE_US_STATE", false))
    }

    @Test
    fun rateUsShowsOncePerDayOnUpToTheConfiguredDays() {
        // The first launch shows the dialog and records the day; finishing it lets the next launch
        // start fresh.
        launch().finish()
        assertNull("second start on the same day", launch().supportFragmentManager.findFragmentByTag("RateUsDialog"))
        // RATE_US_DAY holds a comma list; with two entries stored, a new launch shows the dialog
        // again.
        reviewPrefs().edit().putString("RATE_US_DAY", "1,2").apply()
        assertNotNull("third day", launch().supportFragmentManager.findFragmentByTag("RateUsDialog"))
        reviewPrefs().edit().putString("RATE_US_DAY", "1,2,3").apply()
        // With three entries stored the dialog no longer shows.
        assertNull("after three days", launch().supportFragmentManager.findFragmentByTag("RateUsDialog"))
        // An empty day list but a saved rating still keeps it hidden.
        reviewPrefs().edit().putString("RATE_US_DAY", "").putBoolean("RATE_US_STATE", true).apply()
        assertNull("once rated", launch().supportFragmentManager.findFragmentByTag("RateUsDialog"))
    }

    @Test
    fun backShowsTheExitHintAndYesFinishes() {
        val main = launch()
        // Back shows the exit hint rather than closing the page.
        main.onBackPressed()
        idle()
        shown<ExitHintDialog>(main).binding!!.btnNo.performClick()
        idle()
        // No keeps the page open.
        assertFalse(main.isFinishing)
        main.onBackPressed()
        idle()
        val dialog = shown<ExitHintDialog>(main)
        screenshot(dialog.dialog!!.window!!.decorView, "ExitHintDialog")
        dialog.binding!!.btnYes.performClick()
        idle()
        assertTrue(main.isFinishing)
    }

    private fun launch(): MainActivity {
        // setup() runs the page through create, start and resume; the idle then runs posted work
        // such as showing the rate-us dialog.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return main
    }

    /** Robolectric's UiModeManager does not follow the qualifier: set it, then start the app as a TV would. */
    private fun startAsTv() {
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        // onCreate runs again so the app reads the TV mode just set.
        ReceiverApp.instance.onCreate()
        assertTrue(ReceiverApp.instance.isTv)
    }

    /** Scrolls the row with this title into view and clicks it as a user would; returns the row view. */
    private fun clickRow(main: MainActivity, title: Int): View {
        val rv = main.binding.rvHomeFunc
        // Scrolling to the item's adapter position makes the RecyclerView bind a view for it, so
        // it can be found among the children.
        rv.scrollToPosition(main.adapter.getDatas().indexOfFirst { it.title == title })
        idle()
        val text = main.getString(title)
        // Picks the first attached child whose text includes the title; first() throws if that row
        // was not bound.
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }.first { texts(it).contains(text) }
        // performClick returns true only when a click listener is set, so this also proves the row
        // reacts.
        assertTrue(row.performClick())
        idle()
        return row
    }

    private inline fun <reified T : DialogFragment> shown(main: MainActivity): T {
        idle()
        // single() fails on none or on two stacked dialogs of this type.
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<T>().single()
        assertTrue(dialog.dialog!!.isShowing)
        return dialog
    }

    private fun restartQueued(): AppRestartRunnable? {
        // Walks the main looper's MessageQueue as a linked list through its private mMessages and
        // next fields, looking for a queued AppRestartRunnable whose mode is 0.
        var m = ReflectionHelpers.getField<Message?>(Looper.getMainLooper().queue, "mMessages")
        while (m != null) {
            val r = m.callback
            if (r is AppRestartRunnable && r.mode == 0) return r
            m = ReflectionHelpers.getField<Message?>(m, "next")
        }
        return null
    }

    /**
     * Mode 0 is MODE_PRIVATE.
     */
    private fun reviewPrefs() = app.getSharedPreferences("IN_APP_REVIEWER", 0)

    /**
     * Lines the native receiver engine logged under its tag.
     */
    private fun nativeLog() = ShadowLog.getLogsForTag("jni_receiver").map { it.msg }

    /**
     * Runs all tasks due in the next 100 ms of looper time; a bounded step, since the star
     * animation never lets the looper go idle.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * The same, for longer waits such as the star animation.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Collects the text of every TextView under the view, depth first.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
