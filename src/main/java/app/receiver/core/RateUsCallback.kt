/*
 * Handles the rating chosen in a rate-us prompt. It first records that the prompt was answered. On
 * TV, high ratings open the rating page and low ones show a contact dialog. Elsewhere, high
 * ratings log an event and start the in-app review flow, and low ones open feedback to the support
 * address.
 */
package app.receiver.core

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.ui.view.ContactUsDialog
import com.google.android.play.core.review.ReviewManagerFactory

import app.util3.Browser
import app.review.ReviewLaunchCallback

import app.analytics.Analytics
import app.ui.anim.PrefsStore
import app.contact.ContactLinks

import remote.market.analytics.AnalyticsManager


class RateUsCallback(val activity: FragmentActivity) : (Int) -> Unit {
        override fun invoke(rateUsValue: Int) {
            // The same store and key as MainActivity's rate-us check.
            PrefsStore(activity, "IN_APP_REVIEWER").putBoolean("RATE_US_STATE", true)
            if (ReceiverApp.instance.isTv) {
                // Values above 3, such as 4 or 5, count as positive.
                if (rateUsValue > 3) {
                    Browser.openRatingPage(activity)
                } else {
                    // The dialog is shown only while the activity is alive, since committing a
                    // fragment on a finishing or destroyed activity can fail.
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        ContactUsDialog().show(
                            activity.supportFragmentManager, "ContactUsDialog"
                        )
                    }
                }
            } else {
                if (rateUsValue > 3) {
                    AnalyticsManager.logEvent("rate_system", null)
                    Analytics.logEvent(null, "rate_system")
                    // Prefers the application context and falls back to the activity when it is
                    // null.
                    val context: Context = activity.applicationContext ?: activity
                    val manager = ReviewManagerFactory.create(context)
                    // Without the Play Store the request fails, and ReviewLaunchCallback then
                    // launches nothing.
                    manager.requestReviewFlow().addOnCompleteListener(ReviewLaunchCallback(manager, activity))
                } else {
                    Browser.openFeedback(activity, ContactLinks.SUPPORT_EMAIL)
                }
            }
        }
    }
