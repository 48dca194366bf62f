package app.util3

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens pages outside the app: web and store links with ACTION_VIEW, feedback with a mail
 * intent. Every intent starts a new task, so any Context will do. With no app to handle it,
 * nothing is opened.
 */
object Browser {
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Play's page for the subscription [sku] of this package; an empty sku opens the list of all
     * the user's subscriptions.
     */
    @JvmStatic
    fun openSubscriptionPage(context: Context, sku: String) {
        val base = "https://play.google.com/store/account/subscriptions"
        openUrl(context, if (sku.isEmpty()) base else "$base?sku=$sku&package=${context.packageName}")
    }

    /** This app's store page, in the Play app if there is one, else on the web. */
    @JvmStatic
    fun openRatingPage(context: Context) {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
        if (!start(context, market)) {
            openUrl(context, "https://play.google.com/store/apps/details?id=${context.packageName}")
        }
    }

    /** The "rate us" menu row: the store page, where the user rates the app. */
    @JvmStatic
    fun rateApp(context: Context) = openRatingPage(context)

    /** The new-version prompt: the store page, where the user updates the app. */
    @JvmStatic
    fun open(context: Context) = openRatingPage(context)

    /** A mail to the support address [target] (low ratings). */
    @JvmStatic
    fun openFeedback(context: Context, target: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$target"))
            .putExtra(Intent.EXTRA_SUBJECT, "Feedback (${context.packageName})")
        start(context, intent)
    }

    private fun start(context: Context, intent: Intent): Boolean {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
