/*
 * Application entry point that detects the device form factor, then sets up config, ads,
 * analytics, stored state, purchases and the AirPlay receiver in a fixed order during onCreate.
 * The singleton instance is set at construction. isTv is set at the top of onCreate, before
 * anything that reads ReceiverApp.instance.isTv is reached, such as CompatModeConfig.init and the
 * AnalyticsLogger helpers. The saved compatibility mode is restored from preferences near the end
 * and passed to AirplayController.start.
 */
package com.dalvevan.airplay.receiver

import adcontrol.AdConfigListener
import ads.AdController
import android.app.Application
import android.app.UiModeManager
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.lifecycle.ProcessLifecycleOwner
import com.dalvevan.airplay.receiver.airplay.AirplayController
import app.ui.ToastThrottle
import app.subscription.IapListenerImpl
import remote.common.ui.LifecycleManager
import remote.market.Market
import remote.market.analytics.AnalyticsManager
import remote.market.config.ConfigManager
import remote.market.iap.IAPManager
import simulator.DateSimulator
import startup.BackgroundTask
import app.receiver.core.ReceiverState
import app.activity.ActivityLifecycleTracker
import app.ui.anim.PrefsStore
import kotlin.math.pow
import kotlin.math.sqrt

class ReceiverApp: Application() {

    companion object ReceiverAppHolder {
        @JvmStatic
        lateinit var instance: ReceiverApp
    }

    @JvmField
    var isTv: Boolean = false

    @JvmField
    var isLargeScreen: Boolean = false

    init {
        // Assigned in the constructor, so instance is available before onCreate runs.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()

        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        isTv = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        val screenSize: Int =
            resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        val largeLayout = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        val widthInches: Double = metrics.widthPixels.toDouble() / metrics.xdpi
        val heightInches: Double = metrics.heightPixels.toDouble() / metrics.ydpi
        // Diagonal screen size in inches
        val diagonalInches: Double = sqrt(heightInches.pow(2.0) + widthInches.pow(2.0))
        // A large layout bucket or a physical diagonal of at least 7 inches counts as large.
        // Example: 1080 x 1920 pixels at 400 dpi is 2.7 by 4.8 inches, about 5.5 inches diagonal,
        // so only the layout bucket could make that screen large.
        isLargeScreen = largeLayout || diagonalInches >= 7.0

        try {
            // A missing native library is logged and startup continues; AirplayController.start
            // below is wrapped in the same catch.
            System.loadLibrary("jni_receiver")
        } catch (e: UnsatisfiedLinkError) {
            e.printStackTrace()
        }

        Thread(BackgroundTask(this, 1)).start()
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleManager.ProcessLifecycleListener())
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        ToastThrottle.appContext = this
        ToastThrottle.lastToastTime = System.currentTimeMillis()
        // The defaults resource goes first: ConfigManager builds its store from that argument.
        ConfigManager.init(
            this,
            R.xml.lib_common_configs,
            R.id.lib_common_action_start_months
        )
        ConfigManager.registerOnFetchResultListener(AdConfigListener())
        AdController.refresh()
        // Placed after ConfigManager.init and after isTv is set, because it reads a config value
        // for this device type at once.
        CompatModeConfig.init()
        AnalyticsManager.init(this)
        AnalyticsLogger.statsStore = PrefsStore(this, "statstics")
        DateSimulator.spUtils = PrefsStore(this, "SP_DATE_SIMULATOR")
        AirplayController.init(this)
        Market.init(this, mapOf(
            Pair("BUGLY_ID", "YOUR_BUGLY_APP_ID")
        ))

        // Restore the saved compatibility mode state and write it back
        val state = PrefsStore(this, "airplay_state")
        ReceiverState.preferences = state
        // Defaults to false on first launch; writing it straight back stores the key so it exists
        // from then on.
        ReceiverState.compatMode = state.prefs.getBoolean("COMPAT_MODE_STATE", false)
        state.putBoolean("COMPAT_MODE_STATE", ReceiverState.compatMode)

        IAPManager.init(
            this,
            arrayOf("com.dalvevan.airplay.receiver.noads"),
            arrayOf(
                "com.dalvevan.airplay.receiver.sub.annual.1",
                "com.dalvevan.airplay.receiver.sub.monthly.1",
                "com.dalvevan.airplay.receiver.sub.monthly.2"
            ),
            "YOUR_PLAY_LICENSE_PUBLIC_KEY"
        )
        IAPManager.registerListener(IapListenerImpl())
        try {
            AirplayController.start(ReceiverState.compatMode)
        } catch (e: UnsatisfiedLinkError) {
            e.printStackTrace()
        }
    }
}
