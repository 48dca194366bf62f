package com.dalvevan.airplay.receiver

import com.dalvevan.airplay.receiver.TestSupport.screenshot
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import app.analytics.Analytics
import app.analytics.Param
import app.receiver.core.UsageTimer
import app.receiver.session.SessionRegistry
import app.subscription.SubscriptionState
import app.ui.ToastThrottle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.databinding.ItemProItemsBinding
import com.dalvevan.airplay.receiver.ui.activity.MainActivity
import com.dalvevan.airplay.receiver.ui.activity.MainActivity.MenuType
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import com.dalvevan.airplay.receiver.ui.view.SmallPaymentDialog
import com.dalvevan.airplay.receiver.ui.view.SubscriptionPopDialog
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import remote.market.google.iap.BillingClientLifecycle
import remote.market.google.iap.BillingClientLifecycle.SkuState
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

/**
 * Issue 8: the premium and restore rows, the free-use limit of a TV cast and the VIP gate. Billing is the real Play
 * Billing 8.0.0 with no store, so everything is unpaid; the one paid case sets a purchase state in test code only.
 * The pop-ups show endless loading animations (prices never arrive), so the main looper is run for bounded times.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class SubscriptionTest {
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val annual = "com.dalvevan.airplay.receiver.sub.annual.1"
    private val pages = mutableListOf<ActivityController<*>>()

    /** Frames run only as the clock moves: the pop-ups' price spinners and the rate-us stars never stop. */
    @Before
    fun start() {
        TestSupport.resetReceiver()
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun reset() {
        pages.forEach { it.pause().stop().destroy() }
        skuState(SkuState.SKU_STATE_NOT_PURCHASED)
        SubscriptionState.vip = false
        SessionRegistry.updatePlayback(true)
        UsageTimer.Tracker.stopWithReason("test")
        UsageTimer.usedTime.set(0)
    }

    @Test
    fun premiumRowListsPlansAndPurchaseEndsUnpaid() {
        val main = startMain()
        row(main, MenuType.PREMIUM).performClick()
        run(300)
        val dialog = popUp(main)!!
        val cards = dialog.binding!!.rvProList.let { rv -> (0 until rv.childCount).map { ItemProItemsBinding.bind(rv.getChildAt(it)) } }
        val plans = listOf(R.string.subscription_month_trail, R.string.subscription_year_trail, R.string.subscription_month_no_trail)
        assertEquals(plans.map(main::getString), cards.map { it.tvProItemTitle.text.toString() })
        screenshot(dialog.dialog!!.window!!.decorView, "SubscriptionPopDialog")

        ToastThrottle.lastToastTime = 0
        cards[1].root.performClick()
        run(300)
        assertEquals(main.getString(R.string.payment_subscription_notice), ShadowToast.getTextOfLatestToast())
        assertTrue(event("year_trial_subscription_failed", Param("source", "google")))
        assertFalse(event("year_trial_pay_page_display"))
        assertFalse(SubscriptionState.isVip())
    }

    @Test
    fun restoreRowRefreshesPurchasesWithSpinningIcon() {
        val main = startMain()
        val row = row(main, MenuType.RESTORE)
        val billingLog = ShadowLog.getLogsForTag("BillingClient").size
        row.performClick()
        run(1600)
        assertEquals(720f, row.findViewById<ImageView>(R.id.iv_restore_loading)!!.rotation, 0f)
        assertTrue(event("click_restore", Param("source", "failed")))
        // No store: each purchase query of the refresh makes Play Billing try to reconnect, and that fails.
        assertTrue(ShadowLog.getLogsForTag("BillingClient").drop(billingLog).any { it.msg.startsWith("Reconnection failed") })
    }

    /** Without airplay_tv_enable_pro the premium row offers the lifetime "remove ads" product; buying it fails unpaid. */
    @Test
    fun premiumRowWithoutProOffersRemoveAds() {
        val main = startMain()
        config("airplay_tv_enable_pro", "false") {
            row(main, MenuType.PREMIUM).performClick()
            run(300)
        }
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<SmallPaymentDialog>().single()
        ToastThrottle.lastToastTime = 0
        val sent = Firebase.analytics.loggedEvents.count { it.first == "click_lifetime_window_remove_ads" }
        dialog.binding!!.btnNoAdsOk.performClick()
        run(300)
        assertEquals(main.getString(R.string.purchase_failed_tip), ShadowToast.getTextOfLatestToast())
        assertTrue(event("vip_lifetime_failed"))
        assertEquals("sent once", sent + 1, Firebase.analytics.loggedEvents.count { it.first == "click_lifetime_window_remove_ads" })
        assertFalse(SubscriptionState.isVip())
    }

    @Test
    fun usageLimitEndsNonVipTvCast() = tvCast("limit1") { cast ->
        run(100)
        assertNull(popUp(cast))

        ShadowSystemClock.advanceBy(Duration.ofMinutes(5).plusSeconds(1))
        val dialog = waitFor { popUp(cast) }
        assertEquals(cast.getString(R.string.limit_upgrade_pro_title), dialog.binding!!.tvProTitle.text.toString())
        assertFalse(SessionRegistry.playbackEnabled)
        assertFalse(cast.player.player.playWhenReady)
        screenshot(dialog.dialog!!.window!!.decorView, "SubscriptionPopDialog-limit")

        dialog.binding!!.ivProClose.performClick()
        run(100)
        assertTrue(cast.isFinishing)
        waitFor { TestSupport.nativeLog().takeIf { "disconnected sid=limit1" in it } }
        assertTrue("close sid=limit1" in TestSupport.nativeLog())
    }

    /** In the last seconds of free time the video page counts down and holds Back, logging it instead of closing. */
    @Test
    fun countdownHoldsBackOnTvVideoPage() {
        UsageTimer.usedTime.set(Duration.ofMinutes(5).minusSeconds(10).toMillis())
        tvCast("count1") { cast ->
            run(4500)
            val tip = waitFor { cast.tipOverlay }
            assertTrue(Regex(cast.getString(R.string.tip_cast_count, "\\d")).matches(tip.tipView.text))
            screenshot(cast, "VideoCastActivity-countdown")

            val sent = Firebase.analytics.loggedEvents.count { it.first == "tv_pro_back" }
            cast.onBackPressedDispatcher.onBackPressed()
            cast.onBackPressedDispatcher.onBackPressed()
            assertFalse(cast.isFinishing)
            assertEquals(sent + 2, Firebase.analytics.loggedEvents.count { it.first == "tv_pro_back" })
        }
    }

    @Test
    fun paidPurchaseShowsManageRowAndLiftsGate() {
        ReceiverApp.instance.isTv = true
        val main = startMain()
        skuState(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
        run(100)
        val types = main.adapter.getDatas().map { it.type }
        assertTrue(MenuType.MANAGE_SUBSCRIPTION in types)
        assertFalse(MenuType.PREMIUM in types || MenuType.RESTORE in types)
        screenshot(main.window.decorView, "MainActivity-vip")
        row(main, MenuType.MANAGE_SUBSCRIPTION).performClick()
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.contains("sku=$annual"))

        SessionRegistry.updatePlayback(false)
        TestSupport.fromEngine { AirplayController.onSessionConnect("vip1", SENDER, 50000, "D1") }
        assertFalse("close sid=vip1" in TestSupport.nativeLog())
        assertNull(popUp(main))
    }

    /** The gate: with the free time used (playback flag off), a non-VIP connection is closed and the pop-up shown. */
    @Test
    fun gateClosesNonVipConnectionWithPopUp() {
        val main = startMain()
        SessionRegistry.updatePlayback(false)
        TestSupport.fromEngine { AirplayController.onSessionConnect("gate1", SENDER, 50000, "D1") }
        assertTrue("close sid=gate1" in TestSupport.nativeLog())
        assertEquals(main.getString(R.string.limit_upgrade_pro_title), popUp(main)!!.binding!!.tvProTitle.text.toString())
        waitFor { TestSupport.nativeLog().takeIf { "disconnected sid=gate1" in it } }
    }

    /** Only a verified, acknowledged purchase in billing makes a VIP; a forged OK result sets the app's flag only. */
    @Test
    fun vipAnswersFromBillingOnly() {
        startMain()
        val json = """{"productId":"$annual","purchaseState":0,"purchaseToken":"t","acknowledged":true}"""
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        billing().onPurchasesUpdated(ok, mutableListOf(Purchase(json, "forged")))
        run(100)
        assertTrue(SubscriptionState.vip)
        assertFalse(SubscriptionState.isVip())
        for (state in listOf(SkuState.SKU_STATE_PENDING, SkuState.SKU_STATE_PURCHASED)) {
            skuState(state)
            assertFalse(state.name, SubscriptionState.isVip())
        }
        skuState(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
        assertTrue(SubscriptionState.isVip())
    }

    /** The limit applies only to a non-VIP user on a TV with airplay_tv_enable_pro on (5 minutes by default). */
    @Test
    fun limitOnlyForNonVipOnTvWithConfigOn() {
        startMain()
        UsageTimer.usedTime.set(Duration.ofMinutes(6).toMillis())
        fun limited(): Boolean {
            var fired = false
            UsageTimer.tracker.startTracking({ fired = true }) {}
            UsageTimer.Tracker.stopWithReason("test")
            return fired
        }
        assertFalse("phone", limited())
        ReceiverApp.instance.isTv = true
        assertTrue("tv", limited())
        assertEquals(Duration.ofMinutes(5).toMillis(), UsageTimer.maxUseTime.get())
        config("airplay_tv_enable_pro", "false") { assertFalse("config off", limited()) }
        skuState(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
        assertFalse("vip", limited())
    }

    /** On a TV, a sender casts a short clip served on this machine; [block] runs on the video page. */
    private fun tvCast(sid: String, block: (VideoCastActivity) -> Unit) {
        ReceiverApp.instance.isTv = true
        val main = startMain()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/clip.wav") { ex -> ex.sendResponseHeaders(200, 0); ex.responseBody.use { it.write(wav()) } }
        server.start()
        try {
            TestSupport.fromEngine {
                AirplayController.onSessionConnect(sid, SENDER, 50000, "D1")
                AirplayController.onPlay(sid, "http://127.0.0.1:${server.address.port}/clip.wav", 0.0, false, "Sender")
            }
            block(Robolectric.buildActivity(VideoCastActivity::class.java, shadowOf(main).nextStartedActivity).setup().also { pages += it }.get())
        } finally {
            server.stop(0)
        }
    }

    private fun startMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { pages += it }.get().also { run(300) }

    /** Runs the main looper for a bounded time (endless animations keep plain idle() busy). */
    private fun run(ms: Long) = looper.idleFor(Duration.ofMillis(ms))

    private fun row(main: MainActivity, type: MenuType): View =
        main.binding.rvHomeFunc.findViewHolderForAdapterPosition(main.adapter.getDatas().indexOfFirst { it.type == type })!!.itemView

    private fun popUp(activity: Activity): SubscriptionPopDialog? =
        (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager
            .findFragmentByTag("SubscriptionPopDialog").let { it as? SubscriptionPopDialog }?.takeIf { it.isShowing() }

    private fun event(name: String, param: Param? = null) =
        Analytics.getEventList().any { it.eventId == name && (param == null || param in it.params) }

    private fun billing() = BillingClientLifecycle.getInstance(RuntimeEnvironment.getApplication(), emptyArray(), emptyArray(), "")

    /** Runs [block] with a remote-config value as a fetch would set it (the stand-in's store), then restores it. */
    private fun config(key: String, value: String, block: () -> Unit) {
        val field = FirebaseRemoteConfig::class.java.getDeclaredField("defaults").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val values = field.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>
        val old = values.put(key, value)
        try { block() } finally { if (old == null) values.remove(key) else values[key] = old }
    }

    /** Test-only: sets the annual subscription's purchase state in billing, as a store answer would. */
    private fun skuState(state: SkuState) {
        val field = BillingClientLifecycle::class.java.getDeclaredField("skuStateMap").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (field.get(billing()) as Map<String, MutableLiveData<SkuState>>)[annual]!!.value = state
    }

    /** Waits (real time: the usage timer and the engine run on their own threads) while running the main looper. */
    private fun <T> waitFor(value: () -> T?): T {
        val end = System.nanoTime() + 20_000_000_000L
        while (System.nanoTime() < end) {
            value()?.let { return it }
            Thread.sleep(100)
            run(20)
        }
        return value() ?: throw AssertionError("timed out")
    }

    /** A short silent 8 kHz mono WAV. */
    private fun wav(): ByteArray {
        val data = 8000
        fun le(v: Int, n: Int) = ByteArray(n) { (v shr (8 * it)).toByte() }
        return "RIFF".toByteArray() + le(36 + data, 4) + "WAVEfmt ".toByteArray() + le(16, 4) + le(1, 2) + le(1, 2) +
            le(8000, 4) + le(8000, 4) + le(1, 2) + le(8, 2) + "data".toByteArray() + le(data, 4) + ByteArray(data) { 128.toByte() }
    }

    companion object {
        const val SENDER = "192.168.1.20"
    }
}
