/*
 * Dispatches taps on the main menu to actions: each MenuItem's type picks a purchase dialog,
 * purchase restore, subscription management, device renaming, the compatibility toggle, a restart
 * prompt, help, rating, contact, privacy or terms. The handler is a function object bound to one
 * MainActivity. Every branch reads that activity's fragment manager, resources or billing helper
 * at click time. Most branches log the click before acting, several to both AnalyticsManager and
 * Analytics. On TV devices some items open in-app dialogs instead of web pages.
 */
package app.callbacks

import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import app.analytics.Analytics
import app.contact.ContactLinks
import app.receiver.core.ReceiverState
import app.util3.Browser
import com.dalvevan.airplay.receiver.AnalyticsLogger
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.activity.MainActivity
import com.dalvevan.airplay.receiver.ui.activity.TroubleshootActivity
import com.dalvevan.airplay.receiver.ui.view.ContactUsDialog
import com.dalvevan.airplay.receiver.ui.view.EnterNameDialog
import com.dalvevan.airplay.receiver.ui.view.PrivacyAndTermsDialog
import com.dalvevan.airplay.receiver.ui.view.RestartConfirmDialog
import com.dalvevan.airplay.receiver.ui.view.SmallPaymentDialog
import com.dalvevan.airplay.receiver.ui.view.SubscriptionPopDialog
import remote.market.analytics.AnalyticsManager
import remote.market.config.ConfigManager
import remote.market.iap.IAPManager

/**
 * Implements (Int, View, Any?) -> Unit so it can be passed wherever a click callback of that shape
 * is expected; the index argument is never read.
 */
class MainMenuClickHandler(val activity: MainActivity):(Int, View, Any?) -> Unit {
    override fun invoke(index: Int, view: View, data: Any?) {
        (data as? MainActivity.MenuItem)?.let {
            // Branches on the enum ordinal, not on named constants, so reordering or inserting
            // entries in the type's enum silently remaps which action each item runs.
            when (it.type.ordinal)  {
                0 -> {
                    AnalyticsManager.logEvent("click_premium", null)
                    // The same event goes to two analytics back ends; Analytics.logEvent takes the
                    // bundle first and the name second, the reverse of AnalyticsManager.logEvent.
                    Analytics.logEvent(null, "click_premium")
                    if (ConfigManager.getBoolean("airplay_tv_enable_pro")) {
                        val subscriptionPopDialog = SubscriptionPopDialog()
                        SubscriptionPopDialog.showNormalPro(subscriptionPopDialog, activity.supportFragmentManager)
                    } else {
                        val config = ConfigManager
                        // Reached only when the pro flag is off; the small payment dialog also
                        // needs the remove-ad purchase flag, and with both flags off the tap is
                        // logged but nothing is shown.
                        if (!config.getBoolean("airplay_tv_enable_pro") && config.getBoolean(
                                "airplay_tv_enable_purchase_remove_ad"
                            )
                        ) {
                            SmallPaymentDialog().let { dialog ->
                                dialog.show(activity.supportFragmentManager, "SmallPaymentDialog")
                            }
                        }
                    }
                }

                1 -> {
                    // The status is read before IAPManager.refreshStatus() runs, so the logged
                    // source reflects the purchase state as it was before this restore attempt.
                    val restoreStatus = if (activity.billingHelper().isPurchased()) "success" else "failed"
                    val params = bundleOf("source" to restoreStatus)
                    AnalyticsManager.logEvent("click_restore", params)
                    Analytics.logEvent(params, "click_restore")
                    IAPManager.refreshStatus()
                    // The loading icon is looked up inside the tapped row, so this item's layout
                    // must contain iv_restore_loading.
                    activity.animateMenuIcon(view.findViewById<ImageView>(R.id.iv_restore_loading), 0)
                }

                2 -> {
                    // Checks products in a fixed priority order and takes the first one purchased;
                    // a user holding several gets only the earliest in this list, and an empty
                    // string is passed when none match.
                    val productId = when {
                        IAPManager.isPurchased("com.dalvevan.airplay.receiver.sub.weekly") -> "com.dalvevan.airplay.receiver.sub.weekly"
                        IAPManager.isPurchased("com.dalvevan.airplay.receiver.noads") -> "com.dalvevan.airplay.receiver.noads"
                        IAPManager.isPurchased("com.dalvevan.airplay.receiver.sub.monthly.1") -> "com.dalvevan.airplay.receiver.sub.monthly.1"
                        IAPManager.isPurchased("com.dalvevan.airplay.receiver.sub.monthly.2") -> "com.dalvevan.airplay.receiver.sub.monthly.2"
                        IAPManager.isPurchased("com.dalvevan.airplay.receiver.sub.annual.1") -> "com.dalvevan.airplay.receiver.sub.annual.1"
                        else -> ""
                    }
                    Browser.openSubscriptionPage(activity, productId)
                    AnalyticsManager.logEvent("click_manage_subscription", null)
                    Analytics.logEvent(null, "click_manage_subscription")
                }

                3 -> {
                    AnalyticsLogger.logEventWithPhoneSuffix("click_adjust_device_name")
                    EnterNameDialog().let { dialog ->
                        dialog.setName(AirplayController.getCurrentDeviceName())
                        dialog.setFullWidth(activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                        // Confirmation goes to ResultHandler with code 0 and dismissal to
                        // DeviceNameCancelHandler, both wired before the dialog is shown.
                        dialog.setConfirmListener(ResultHandler(0, activity))
                        dialog.setDismissListener(DeviceNameCancelHandler())
                        dialog.show(activity.supportFragmentManager, "")
                    }
                }

                4 -> {
                    // Compatibility mode can only be switched on TV devices; on other devices this
                    // item does nothing.
                    if (MainActivity.isTvDevice()) {
                        // The click itself flips the switch, so the clicked view must contain
                        // sw_mode. The controller gets the new state on every click.
                        val modeSwitch = view.findViewById<SwitchCompat>(R.id.sw_mode) ?: return
                        modeSwitch.isChecked = !modeSwitch.isChecked
                        val checked = modeSwitch.isChecked
                        AirplayController.setCompatibleMode(checked)
                        // Persist and report only when the stored state changes.
                        if (ReceiverState.compatMode != checked) {
                            ReceiverState.compatMode = checked
                            // If preferences is null, only the in-memory ReceiverState changes and
                            // the choice is not persisted.
                            ReceiverState.preferences?.putBoolean("COMPAT_MODE_STATE", checked)
                            AnalyticsLogger.logEventWithPhoneSuffix(
                                if (checked) "click_open_compatibility_mode" else "click_close_compatibility_mode"
                            )
                        }
                    }
                }

                5 -> {
                    AnalyticsLogger.logEventWithPhoneSuffix("click_restart_device")
                    RestartConfirmDialog().let { dialog ->
                        dialog.setCompact(activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                        dialog.setOnConfirmListener(RestartCloseAction(activity))
                        dialog.setOnCancelListener(RestartCancelAction())
                        // The dialog is shown only while the activity is neither destroyed nor
                        // finishing; the click is logged either way.
                        if (!activity.isDestroyed && !activity.isFinishing) {
                            dialog.show(activity.supportFragmentManager, "")
                        }
                    }
                }

                6 -> {
                    AnalyticsLogger.logEventWithPhoneSuffix("click_help")
                    TroubleshootActivity.start(activity)
                }

                7 -> {
                    AnalyticsLogger.logEventWithPhoneSuffix("click_rate_us")
                    Browser.rateApp(activity)
                }

                8 -> {
                    // TV devices get an in-app dialog and tv_-prefixed event names, while other
                    // devices open the address from ContactLinks in a browser.
                    if (MainActivity.isTvDevice()) {
                        AnalyticsManager.logEvent("tv_click_contact_us", null)
                        Analytics.logEvent(null, "tv_click_contact_us")
                        ContactUsDialog().let { dialog ->
                            dialog.setFullWidth(activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                            dialog.show(activity.supportFragmentManager, "")
                        }
                    } else {
                        AnalyticsManager.logEvent("click_contact_us", null)
                        Analytics.logEvent(null, "click_contact_us")
                        Browser.openUrl(activity, ContactLinks.contactUsUrl())
                    }
                }

                9 -> {
                    if (!MainActivity.isTvDevice()) {
                        AnalyticsManager.logEvent("click_privacy_policy", null)
                        Analytics.logEvent(null, "click_privacy_policy")
                        Browser.openUrl(activity, "https://www.vendor.example/privacy-policy")
                    } else {
                        // On TV the privacy and terms items log the same event and open the same
                        // combined dialog, so analytics cannot tell the two apart there.
                        AnalyticsManager.logEvent("tv_click_privacy_terms", null)
                        Analytics.logEvent(null, "tv_click_privacy_terms")
                        PrivacyAndTermsDialog.Launcher.show(activity.supportFragmentManager)
                    }
                }

                10 -> {
                    if (!MainActivity.isTvDevice()) {
                        AnalyticsManager.logEvent("click_terms_of_use", null)
                        Analytics.logEvent(null, "click_terms_of_use")
                        Browser.openUrl(activity, "https://www.vendor.example/terms-of-use")
                    } else {
                        AnalyticsManager.logEvent("tv_click_privacy_terms", null)
                        Analytics.logEvent(null, "tv_click_privacy_terms")
                        PrivacyAndTermsDialog.Launcher.show(activity.supportFragmentManager)
                    }
                }
            }
        }
    }
}
