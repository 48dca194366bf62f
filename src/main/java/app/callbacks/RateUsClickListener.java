/*
 * One listener serves two buttons, selected by mode. Mode 0 closes a VideoCastActivity. Other
 * modes submit a RateUsDialog rating: they log the current star count, hand the rating to the
 * dialog's optional listener, then dismiss the dialog.
 */
package app.callbacks;

import android.view.View;

import androidx.core.os.BundleKt;

import com.dalvevan.airplay.receiver.AnalyticsLogger;
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity;
import com.dalvevan.airplay.receiver.ui.view.RateUsDialog;

import app.receiver.core.RateUsCallback;
import kotlin.Pair;

public final class RateUsClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public RateUsClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                VideoCastActivity videoCastActivity = (VideoCastActivity) target;
                videoCastActivity.close();
                return;
            default:
                RateUsDialog rateUsDialog = (RateUsDialog) target;
                Integer rating = rateUsDialog.currentRating;
                // The star count goes to analytics before the listener runs, so the event is
                // recorded even if the listener throws.
                AnalyticsLogger.logEventWithPhoneSuffix("custom_rate_submit", BundleKt.bundleOf(new Pair<>("star_count", rating)));
                RateUsCallback rateUsCallback = rateUsDialog.ratingListener;
                // The listener is optional. dismiss runs whether or not one is set.
                if (rateUsCallback != null) {
                    rateUsCallback.invoke(rateUsDialog.currentRating);
                }
                rateUsDialog.dismiss();
        }
    }
}
