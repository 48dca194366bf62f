package app.receiver.core

import android.content.Context
import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.ui.view.ContactUsDialog
import com.google.android.gms.common.api.Status
import com.google.android.play.core.review.ReviewException

import app.util3.Browser
import app.review.ReviewLaunchCallback

import feedback.FeedbackInfo
import playcommon.PlayLogger
import playcommon.ServiceRequestRunnable
import playcore.RemoveSourceListener
import playreview.RequestReviewCall
import playreview.ReviewManager
import playreview.ReviewService
import reviewerrors.ReviewErrorCodes
import tasks.CompletionSource
import tasks.ResultTask
import tasks.TaskResults
import tracking.EventTracker

import remote.market.analytics.AnalyticsManager

import java.util.Locale

/**
 * Ratings above 3 lead to a store rating or review, and lower ones to contact or feedback.
 * RATE_US_STATE is set for any rating.
 */
class RateUsCallback(val activity: FragmentActivity) : (Int) -> Unit {
        override fun invoke(rateUsValue: Int) {
            spUtils.setBoolean("RATE_US_STATE", true)
            if (ReceiverApp.instance.isTv) {
                if (rateUsValue > 3) {
                    Browser.openRatingPage(activity)
                } else {
                    // The dialog is only shown while the activity is neither destroyed nor
                    // finishing.
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        ContactUsDialog().show(
                            activity.supportFragmentManager, "ContactUsDialog"
                        )
                    }
                }
            } else {
                if (rateUsValue > 3) {
                    AnalyticsManager.logEvent("rate_system", null)
                    EventTracker.logEvent(null, "rate_system")
                    // The application context keeps the review manager from holding the activity.
                    val context: Context = activity.applicationContext ?: activity
                    val manager = ReviewManager(ReviewService(context))
                    val service = manager.service
                    val logger = ReviewService.logger
                    logger.debug("requestInAppReview (%s)", service.packageName)
                    val task: ResultTask<Any?>
                    val connection = service.connection
                    // Without a connection the task fails at once with a ReviewException of code
                    // -1. Its message is empty when no text exists for -1.
                    if (connection == null) {
                        if (Log.isLoggable("PlayCore", 6)) {
                            Log.e(
                                "PlayCore",
                                PlayLogger.format(
                                    logger.tag,
                                    "Play Store app is either not installed or not the official version",
                                    emptyArray<Any>()
                                )
                            )
                        }
                        val errorMessages = ReviewErrorCodes.messages
                        val message = if (!errorMessages.containsKey(-1)) {
                            ""
                        } else {
                            (errorMessages[-1] as String?) +
                                    " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                                    (ReviewErrorCodes.anchors[-1] as String?) + ")"
                        }
                        val errorText = String.format(Locale.getDefault(), "Review Error(%d): %s", -1, message)
                        val status = Status(-1, errorText, null, null)
                        task = TaskResults.failed(ReviewException(status))
                    } else {
                        val source = CompletionSource<Any?>()
                        val request = RequestReviewCall(service, source, source)
                        // The source stays pending on the connection until its task completes, and
                        // then RemoveSourceListener drops it.
                        synchronized(connection.lock) {
                            connection.pendingSources.add(source)
                            source.task.addOnCompleteListener(RemoveSourceListener(connection, source))
                        }
                        synchronized(connection.lock) {
                            // A count above 0 before the increment is only logged as already
                            // connected.
                            if (connection.bindCount.getAndIncrement() > 0) {
                                val connectionLogger = connection.logger
                                if (Log.isLoggable("PlayCore", 3)) {
                                    Log.d(
                                        "PlayCore",
                                        PlayLogger.format(
                                            connectionLogger.tag,
                                            "Already connected to the service.",
                                            emptyArray<Any>()
                                        )
                                    )
                                }
                            }
                        }
                        // The request runs on the connection's handler, and the caller waits on
                        // source.task.
                        connection.handler().post(ServiceRequestRunnable(connection, source, request))
                        task = source.task
                    }
                    // Either task, failed or pending, reaches ReviewLaunchCallback.
                    task.addOnCompleteListener(ReviewLaunchCallback(manager, activity))
                } else {
                    Browser.openFeedback(activity, FeedbackInfo.target())
                }
            }
        }
    }
