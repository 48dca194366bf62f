/*
 * When the startup callback reports false, records the version code in the review prefs, then for
 * a first-open user may post CloseListener once, storing today in RATE_US_DAY so it won't repeat
 * until an upgrade clears that list.
 */
package app.callbacks

import com.dalvevan.airplay.receiver.AnalyticsLogger
import com.dalvevan.airplay.receiver.ui.activity.MainActivity

import remote.common.utils.DeviceUtils
import remote.market.config.ConfigManager

import app.receiver.session.CloseListener
import review.Prefs

import app.ui.anim.MainThreadRunner
import utils.SpUtils

class StartupReviewCallback(
    private val activity: MainActivity,
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        if (!show) {
            // Prefs.spUtils is rebound to the IN_APP_REVIEWER file on each call.
            Prefs.spUtils = SpUtils(activity, "IN_APP_REVIEWER")
            val lastVersion = Prefs.spUtils.prefs.getInt("LAST_VERSION", 0)
            val versionCode = DeviceUtils.getVersionCode(activity)
            // An upgrade clears the recorded days and the rate state.
            if (lastVersion == 0) {
                Prefs.spUtils.setInt(versionCode, "LAST_VERSION")
            } else if (versionCode > lastVersion) {
                Prefs.spUtils.setString("RATE_US_DAY", "")
                Prefs.spUtils.setBoolean("RATE_US_STATE", false)
                Prefs.spUtils.setInt(versionCode, "LAST_VERSION")
            }
            // New means at most one open and SP_NEW_USER unset or true; clearing the flag makes
            // later calls stop here.
            val isNewUser =
                AnalyticsLogger.spUtils.prefs.getInt("SP_APP_OPEN_COUNT", 0) <= 1 &&
                        AnalyticsLogger.spUtils.prefs.getBoolean("SP_NEW_USER", true)
            AnalyticsLogger.spUtils.setBoolean("SP_NEW_USER", false)
            if (!isNewUser) {
                return
            }
            val rateUsDayStr = Prefs.spUtils.prefs.getString("RATE_US_DAY", "") ?: ""
            val rateUsDays = if (rateUsDayStr.isEmpty()) emptyList() else rateUsDayStr.split(",")
            val rateOpenDay = ConfigManager.getLong("airplay_custom_rate_open_day").toInt()
            // Continues only when the config value is 1 and no day is recorded yet.
            if (rateOpenDay != 1 || rateUsDays.size >= rateOpenDay) {
                return
            }
            val rateUsState = Prefs.spUtils.prefs.getBoolean("RATE_US_STATE", false)
            // Day numbers count whole UTC days since the epoch, e.g. 86400000 ms is day 1.
            val rateDayState =
                rateUsDays.contains((System.currentTimeMillis() / (60 * 60 * 24 * 1000)).toInt().toString())
            if (rateUsState || rateDayState) {
                return
            }
            val rateUsDaysList = rateUsDays.toMutableList()
            rateUsDaysList.add((System.currentTimeMillis() / (60 * 60 * 24 * 1000)).toInt().toString())
            Prefs.spUtils.setString("RATE_US_DAY", rateUsDaysList.joinToString(","))
            MainThreadRunner.handler.postDelayed(CloseListener(activity), 1000L)
        }
    }
}
