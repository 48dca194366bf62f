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

    public RateUsClickListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = target;
        switch (mode) {
            case 0:
                VideoCastActivity videoCastActivity = (VideoCastActivity) obj;
                videoCastActivity.close();
                return;
            default:
                RateUsDialog rateUsDialog = (RateUsDialog) obj;
                // currentRating is an Integer. It is logged and passed to the listener unchanged,
                // even when null.
                Integer num = rateUsDialog.currentRating;
                AnalyticsLogger.logEventWithPhoneSuffix("custom_rate_submit", BundleKt.bundleOf(new Pair<>("star_count", num)));
                RateUsCallback rateUsCallback = rateUsDialog.ratingListener;
                // The listener is optional. dismiss runs whether or not one is set.
                if (rateUsCallback != null) {
                    rateUsCallback.invoke(rateUsDialog.currentRating);
                }
                rateUsDialog.dismiss();
        }
    }
}
