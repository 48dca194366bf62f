package app.callbacks

import com.dalvevan.airplay.receiver.AnalyticsLogger
import com.dalvevan.airplay.receiver.ui.activity.MainActivity
import com.dalvevan.airplay.receiver.ui.view.RateUsDialog

import remote.market.config.ConfigManager

import app.receiver.core.RateUsCallback

import app.ui.anim.MainThreadRunner
import app.ui.anim.PrefsStore

class StartupReviewCallback(
    private val activity: MainActivity,
) : (Boolean) -> Unit {
    /**
     * Only a false argument does anything.
     */
    override fun invoke(show: Boolean) {
        if (!show) {
            val prefs = PrefsStore(activity, "IN_APP_REVIEWER")
            val lastVersion = prefs.prefs.getInt("LAST_VERSION", 0)
            @Suppress("DEPRECATION")
            val versionCode = activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
            // A first run only records the version; a newer version clears the rate-us days and
            // state so the prompt can return.
            if (lastVersion == 0) {
                prefs.putInt("LAST_VERSION", versionCode)
            } else if (versionCode > lastVersion) {
                prefs.putString("RATE_US_DAY", "")
                prefs.putBoolean("RATE_US_STATE", false)
                prefs.putInt("LAST_VERSION", versionCode)
            }
            val stats = AnalyticsLogger.statsStore
            val isNewUser =
                (stats?.prefs?.getInt("SP_APP_OPEN_COUNT", 0) ?: 0) <= 1 &&
                        (stats?.prefs?.getBoolean("SP_NEW_USER", true) ?: true)
            // The new-user flag is cleared on every pass, so only the first qualifying launch goes
            // on.
            stats?.putBoolean("SP_NEW_USER", false)
            if (!isNewUser) {
                return
            }
            val rateUsDayStr = prefs.prefs.getString("RATE_US_DAY", "") ?: ""
            val rateUsDays = if (rateUsDayStr.isEmpty()) emptyList() else rateUsDayStr.split(",")
            // A config value of 0 or less turns the prompt off; N allows it on N distinct days.
            val rateOpenDay = ConfigManager.getLong("airplay_custom_rate_open_day").toInt()
            if (rateOpenDay <= 0 || rateUsDays.size >= rateOpenDay) {
                return
            }
            val rateUsState = prefs.prefs.getBoolean("RATE_US_STATE", false)
            val rateDayState =
                rateUsDays.contains((System.currentTimeMillis() / (60 * 60 * 24 * 1000)).toInt().toString())
            if (rateUsState || rateDayState) {
                return
            }
            val rateUsDaysList = rateUsDays.toMutableList()
            rateUsDaysList.add((System.currentTimeMillis() / (60 * 60 * 24 * 1000)).toInt().toString())
            // The day is saved before the delayed post, so a second launch that day returns early.
            prefs.putString("RATE_US_DAY", rateUsDaysList.joinToString(","))
            MainThreadRunner.mainHandler.postDelayed({
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val dialog = RateUsDialog()
                    dialog.setRatingListener(RateUsCallback(activity))
                    dialog.show(activity.supportFragmentManager, "RateUsDialog")
                }
            }, 1000L)
        }
    }
}
