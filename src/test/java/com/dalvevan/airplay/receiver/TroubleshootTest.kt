/*
 * Drives the help screen under Robolectric. The portrait test reaches it through the main screen's
 * Help row, expands cards by tapping their titles and fires the link in each card's last tip. The
 * landscape test starts the Activity directly, outside touch mode, and checks that moving focus
 * between titles refills one shared container with that title's tips. Both tests read the
 * fragment's binding from R.id.fm_container and call idle before asserting, so posted and delayed
 * main-looper work has run.
 */
package com.dalvevan.airplay.receiver

import com.dalvevan.airplay.receiver.TestSupport.screenshot
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.test.platform.app.InstrumentationRegistry
import app.ui.TipsView
import com.dalvevan.airplay.receiver.TestSupport.idle
import com.dalvevan.airplay.receiver.ui.activity.MainActivity
import com.dalvevan.airplay.receiver.ui.activity.TroubleshootActivity
import com.dalvevan.airplay.receiver.ui.fragment.TroubleshootLandFragment
import com.dalvevan.airplay.receiver.ui.fragment.TroubleshootPortFragment
import com.dalvevan.airplay.receiver.ui.view.StretchCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The help screen, opened from the main menu's Help row: cards on a phone held upright, focusable titles on a TV. */
@RunWith(RobolectricTestRunner::class)
class TroubleshootTest {
    /**
     * The text that each of cards 2 to 5 must put on the clipboard when its link is tapped.
     */
    private val support = "support@vendor.example"

    @Before
    fun setUp() = TestSupport.resetReceiver()

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    fun portraitCardsExpandAndSpansAct() {
        val act = openFromHelpRow()
        val b = (act.supportFragmentManager.findFragmentById(R.id.fm_container) as TroubleshootPortFragment).binding!!
        val card5 = b.tips5.binding
        card5.clTitle.performClick()
        // Moves the paused main looper's clock on by one second, so delayed work such as a height
        // animation has finished before the heights are checked.
        idle(1)
        assertTrue(card5.expand.isExpanded)
        // An expanded card's container must reach the card's own fullHeight.
        assertEquals(b.tips5.fullHeight, card5.container.layoutParams.height)
        assertTrue(card5.container.layoutParams.height > 0 && card5.container.isShown)
        assertEquals(act.getString(R.string.connection_solution_tip5_1), tip(b.tips5, 0).text.toString())
        // Opening card 1 must collapse card 5 back to height 0, so at most one of these two cards
        // is open.
        b.tips1.binding.clTitle.performClick()
        idle(1)
        assertFalse(card5.expand.isExpanded)
        assertEquals(0, card5.container.layoutParams.height)
        assertTrue(b.tips1.binding.container.layoutParams.height > 0)
        screenshot(act, "TroubleshootPort")

        val clipboard = act.getSystemService(ClipboardManager::class.java)!!
        for (card in listOf(b.tips2, b.tips3, b.tips4, b.tips5)) { // retry, help, settings, support: all copy
            // Emptying the clipboard first proves that this card's span wrote the text, not a card
            // tapped earlier.
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
            clickSpan(card)
            assertEquals(support, clipboard.primaryClip!!.getItemAt(0).text.toString())
            assertEquals(act.getString(R.string.copied), ShadowToast.getTextOfLatestToast())
        }
        // Card 6's link opens a view intent instead of copying; nextStartedActivity returns the
        // intent the shadow recorded.
        clickSpan(b.tips6)
        val privacy = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals("https://www.vendor.example/privacy-policy", privacy.dataString)

        b.ivBack.performClick()
        assertTrue(act.isFinishing)
    }

    /** Started as the Help row starts it (see the portrait test); the orientation picks the fragment. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    fun tvFocusOnATitleShowsItsTips() {
        // Outside touch mode, as on a TV, focus lands on the first title, which is asserted below.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val act = Robolectric.buildActivity(TroubleshootActivity::class.java).setup().get()
        idle(1)
        val b = (act.supportFragmentManager.findFragmentById(R.id.fm_container) as TroubleshootLandFragment).binding!!
        assertTrue(b.tvTips1.isFocused)
        // Title 1 shows 3 tips; focusing title 4 replaces them with its 4 tips, the first being
        // tip4_1.
        assertEquals(3, b.container.childCount)
        screenshot(act, "TroubleshootLand")
        b.tvTips4.requestFocus()
        assertEquals(4, b.container.childCount)
        val first = (b.container.getChildAt(0) as TipsView).binding.tvTipsContent.text.toString()
        assertEquals(act.getString(R.string.connection_solution_tip4_1), first)
    }

    /** Starts the app's main screen, clicks its Help row and starts the Activity that row asked for. */
    private fun openFromHelpRow(): TroubleshootActivity {
        // Frames run only as the clock moves on: the main screen's rate-us stars beat without end.
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1)
        // If no row has the Help title, this is -1 and the !! below fails the test.
        val position = main.adapter.getDatas().indexOfFirst { it.title == R.string.menu_help }
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list scrolls to it first.
        main.binding.rvHomeFunc.scrollToPosition(position)
        idle(1)
        main.binding.rvHomeFunc.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(TroubleshootActivity::class.java.name, intent.component!!.className)
        val act = Robolectric.buildActivity(TroubleshootActivity::class.java, intent).setup().get()
        idle(1)
        return act
    }

    /**
     * Expects every child of the card's container to be a TipsView; any other child throws a
     * ClassCastException.
     */
    private fun tip(card: StretchCardView, i: Int) = (card.binding.container.getChildAt(i) as TipsView).binding.tvTipsContent

    /** Taps the link in the card's last tip, as LinkMovementMethod does on a touch. */
    private fun clickSpan(card: StretchCardView) {
        val tv = tip(card, card.binding.container.childCount - 1)
        val text = tv.text as Spanned
        // single() fails the test unless the last tip holds exactly one ClickableSpan.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(tv)
    }
}
