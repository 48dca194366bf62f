package app.review

import android.app.Activity
import android.content.Intent

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity

import app.sync.SyncGuard
import app.troubleshoot.InsetsReviewListener
import app.util.Utils

class ReviewLaunchCallback(
    val owner: Any?,
    val activity: Any?
) : SyncGuard.Section, i4.d_2<Any?> {

    /**
     * Here owner must be an EventUploader, and activity must be the Iterable of events to record.
     */
    override fun execute(): Any? {
        (owner as EventUploader).eventStore.recordBatch(activity as Iterable<*>)
        return null
    }

    // Opens the in-app review dialog once the review info request has succeeded
    override fun onComplete(task: i4.h_2<Any?>) {
        // If the request did not succeed, nothing is launched.
        if (task.n()) {
            val info = task.k() as T4.a_2
            val manager = owner as T4.e_2
            val hostActivity = activity as Activity
            // When info.b() is true, no dialog activity is started.
            val flow = if (info.b()) {
                i4.k_2.e(null)
            } else {
                val intent = Intent(hostActivity, PlayCoreDialogWrapperActivity::class.java)
                intent.putExtra("confirmation_intent", info.a())
                // The host window's system UI visibility flags are handed to the dialog activity.
                intent.putExtra("window_flags", hostActivity.window.decorView
                    .windowSystemUiVisibility)
                val completion = i4.i_2<Any?>()
                // The receiver is given completion, whose task a becomes the flow.
                intent.putExtra("result_receiver", T4.d_2(manager.b, completion))
                hostActivity.startActivity(intent)
                completion.a
            }
            flow.b(Utils())
            // InsetsReviewListener's onFailure logs errors under the "InAppReviewer" tag.
            flow.d(InsetsReviewListener(2))
        }
    }
}
