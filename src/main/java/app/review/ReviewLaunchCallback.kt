package app.review

import android.app.Activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

import app.troubleshoot.InsetsReviewListener

class ReviewLaunchCallback(
    val reviewManager: Any?,
    val activity: Any?
) : OnCompleteListener<ReviewInfo> {

    // Opens the in-app review dialog once the review info request has succeeded
    override fun onComplete(task: Task<ReviewInfo>) {
        // If the request did not succeed, nothing is launched.
        if (task.isSuccessful) {
            val info = task.result
            val manager = reviewManager as ReviewManager
            val hostActivity = activity as Activity
            // The library starts its dialog activity, unless the review info says none is needed.
            val flow = manager.launchReviewFlow(hostActivity, info)
            // InsetsReviewListener's onFailure logs errors under the "InAppReviewer" tag.
            flow.addOnFailureListener(InsetsReviewListener(2))
        }
    }
}
