/*
 * One object serves three roles: an insets listener that moves a view below the system bars, a
 * failure listener that logs failed in-app review flows, and an analytics event that does nothing.
 */
package app.troubleshoot

import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.google.android.gms.tasks.OnFailureListener

class InsetsReviewListener(
    val kind: Int
) : OnApplyWindowInsetsListener, OnFailureListener, ListenerSet.Event<AnalyticsListener> {

    constructor(eventTime: AnalyticsListener.EventTime, payload: Any?, kind: Int) : this(kind)

    // The dispatched listener events need no handling here
    override fun invoke(listener: AnalyticsListener) {
    }

    override fun onFailure(e: Exception) {
        Log.e("InAppReviewer", "flow failed", e)
    }

    /**
     * Only the top inset is applied, so a 48-pixel status bar sets topMargin to 48; returning
     * CONSUMED stops the insets from reaching child views.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The cast throws ClassCastException unless the view's parent gives it margin-capable
        // layout params.
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = bars.top
        v.layoutParams = params
        return WindowInsetsCompat.CONSUMED
    }
}
