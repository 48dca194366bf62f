package com.dalvevan.airplay.receiver.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieDrawable
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.databinding.ActivityMainBinding
import com.dalvevan.airplay.receiver.ui.view.RateUsDialog
import analytics.AnalyticsParams
import analytics.AppState
import listeners.ContactUsClickListener
import listeners.HelpClickListener
import listeners.ModeCheckedChangeListener
import listeners.PrivacyAndTermsClickListener
import listeners.PrivacyPolicyClickListener
import listeners.RateUsClickListener
import listeners.RestartClickListener
import listeners.SettingDeviceClickListener
import listeners.SettingModeClickListener
import listeners.TermsOfUseClickListener
import review.RateUsDialogListener
import review.ReviewHelper
import utils.SpUtils
import utils.TvUtils
import utils.setOnClick
import state.AirplayState
import remote.common.ui.LifecycleManager
import remote.market.config.ConfigManager

class MainActivity : TransparentStatusbarActivity<ActivityMainBinding>() {

    private val lifecycleListener = LifecycleListener()

    companion object {
        // Day numbers are epoch millis divided by 86,400,000, so days roll over at UTC midnight
        // rather than local midnight.
        private const val MILLIS_PER_DAY = 1000 * 60 * 60 * 24L
        const val DEFAULT_MODE = 0
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Activity was brought to the front of an existing task
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            finish()
        }

        binding.ivAirplay.imageAssetsFolder = "."
        binding.ivAirplay.setAnimation("anim_airplay.json")
        binding.ivAirplay.repeatMode = LottieDrawable.RESTART
        binding.ivAirplay.repeatCount = LottieDrawable.INFINITE

        // Focus on settings
        if (TvUtils.isTv(this)) {
            binding.clSettingDevice.requestFocus()
        }

        // Init data
        binding.tvSettingCurrentDeviceName.text = AirplayController.getCurrentDeviceName()

        // Init listener
        binding.clSettingDevice.setOnClickListener(SettingDeviceClickListener(this))
        binding.clSettingMode.setOnClickListener(SettingModeClickListener(this))
        binding.swMode.setOnCheckedChangeListener(ModeCheckedChangeListener(this))
        binding.clSettingRestart.setOnClickListener(RestartClickListener(0, this))
        binding.clHelp.setOnClickListener(HelpClickListener(this))
        binding.clContactUs.setOnClickListener(ContactUsClickListener(0, this))
        binding.clRateUs.isVisible = ConfigManager.getBoolean("airplay_enable_rate_us_function")
        // The divider follows the rate-us row's visibility. It is nullable because some layouts
        // lack it.
        binding.divider3?.visibility = if (binding.clRateUs.isVisible) View.VISIBLE else View.GONE
        binding.clRateUs.setOnClickListener(RateUsClickListener(this))
        binding.clPrivacyPolicy?.setOnClick(PrivacyPolicyClickListener(this))
        binding.clTermsOfUse?.setOnClick(TermsOfUseClickListener(this))
        binding.clPrivacyAndTerms?.setOnClick(PrivacyAndTermsClickListener(this))

        // Lifecycle listener
        LifecycleManager.addListener(lifecycleListener)

        val sharedPrefs = AppState.spUtils.sharedPreferences
        val lastOpenDay = sharedPrefs.getInt("SP_LAST_LOGON", -1)
        val currentTime = System.currentTimeMillis()
        // For example, 172,800,000 ms gives day 2.
        val currentLogonDay = (currentTime / MILLIS_PER_DAY).toInt()
        val startType = if (TvUtils.isTv(applicationContext)) "open_app_tv" else "open_app_phone"
        // The default of -1 means nothing is stored yet, so the first launch reports a gap of 0
        // days.
        if (lastOpenDay < 0) {
            AppState.logEvent(startType, mapOf("last_days_logon" to 0))
        } else {
            AppState.logEvent(startType, mapOf("last_days_logon" to (currentLogonDay - lastOpenDay)))
        }
        // This is written after logging, so the next launch measures its gap from today.
        AppState.spUtils.putInt((System.currentTimeMillis() / MILLIS_PER_DAY).toInt(), "SP_LAST_LOGON")

        val appOpenCount = AppState.spUtils.sharedPreferences.getInt("SP_APP_OPEN_COUNT", 0)
        AppState.spUtils.putInt(appOpenCount + 1, "SP_APP_OPEN_COUNT")

        val cachedOpenDay = AppState.spUtils.sharedPreferences.getInt("SP_FIRST_OPEN_DAY", -1)
        // This is stored only on the first launch. Later launches keep the original day.
        if (cachedOpenDay < 0) {
            val firstOpenDay = (System.currentTimeMillis() / MILLIS_PER_DAY).toInt()
            AppState.spUtils.putInt(firstOpenDay, "SP_FIRST_OPEN_DAY")
        }

        val params = AnalyticsParams.params
        params["app_version"] = "1.3.1"
        params["phone_model"] = "${Build.BRAND}_${Build.MODEL}"
        params["android_version"] = Build.VERSION.RELEASE

        ReviewHelper.spUtils = SpUtils(this, "IN_APP_REVIEWER")

        // This stays -1 if the package lookup fails.
        var versionCode = -1
        try {
            versionCode = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val lastVersionCode = ReviewHelper.spUtils.sharedPreferences.getInt("LAST_VERSION", 0)
        // A value of 0 means no version is stored. The first run records it without touching the
        // rate-us state.
        if (lastVersionCode == 0) {
            ReviewHelper.spUtils.putInt(versionCode, "LAST_VERSION")
        } else {
            // An upgrade clears the shown days and the done flag, so the dialog can show again for
            // the new version.
            if (versionCode > lastVersionCode) {
                ReviewHelper.spUtils.putString("RATE_US_DAY", "")
                ReviewHelper.spUtils.putBoolean("RATE_US_STATE", false)
                ReviewHelper.spUtils.putInt(versionCode, "LAST_VERSION")
            }
        }

        // Show the rate us dialog at most once a day, on up to the configured number of days
        val rateUsDayListString = ReviewHelper.spUtils.getString("RATE_US_DAY")
        // Checked because "".split(",") returns one empty element, which would count as a shown
        // day.
        val rateUsDayList = if (rateUsDayListString.isEmpty()) emptyList() else rateUsDayListString.split(",")
        val openDaysCount = ConfigManager.getLong("airplay_custom_rate_open_day").toInt()
        // A config value of 0 or less turns the dialog off. With 3, it shows on at most 3 distinct
        // days per version.
        if (openDaysCount > 0 && rateUsDayList.size < openDaysCount) {
            val isRateUsDone = ReviewHelper.spUtils.sharedPreferences.getBoolean("RATE_US_STATE", false)
            val isHasShownRateUs = rateUsDayList.contains((System.currentTimeMillis() / MILLIS_PER_DAY).toInt().toString())
            if (!isRateUsDone && !isHasShownRateUs) {
                val newRateUsDayList = rateUsDayList.toMutableList()
                // Today is saved before showing, so a dismissed dialog still uses up the day.
                newRateUsDayList.add((System.currentTimeMillis() / MILLIS_PER_DAY).toInt().toString())
                ReviewHelper.spUtils.putString("RATE_US_DAY", newRateUsDayList.joinToString(","))
                RateUsDialog().apply {
                    listener = RateUsDialogListener(this@MainActivity)
                }.show(supportFragmentManager, "RateUsDialog")
            }
        }
    }

    override fun onDestroy() {
        // This pairs with addListener in onCreate.
        LifecycleManager.removeListener(lifecycleListener)
        super.onDestroy()
    }

    override fun getScreenType(): Int = if (TvUtils.isTv(this)) 0 else 1

    override fun onResume() {
        super.onResume()
        // Setting isChecked fires ModeCheckedChangeListener whenever the value actually changes.
        binding.swMode.isChecked = AirplayState.airplayEnabled
    }
}
