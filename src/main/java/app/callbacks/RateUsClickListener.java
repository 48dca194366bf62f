package app.callbacks;

import android.view.View;

import com.dalvevan.airplay.receiver.AnalyticsLogger;
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity;
import com.dalvevan.airplay.receiver.ui.view.RateUsDialog;

import app.receiver.core.RateUsCallback;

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
                int i = VideoCastActivity.INIT_FLAG;
                videoCastActivity.handleViewClick();
                return;
            default:
                RateUsDialog rateUsDialog = (RateUsDialog) obj;
                // currentRating is an Integer. It is logged and passed to the listener unchanged,
                // even when null.
                Integer num = rateUsDialog.currentRating;
                AnalyticsLogger.logEventWithPhoneSuffix("custom_rate_submit", M.d_2.a(new t6.f_2<>("star_count", num)), 4);
                RateUsCallback rateUsCallback = rateUsDialog.ratingListener;
                // The listener is optional. Z runs whether or not one is set.
                if (rateUsCallback != null) {
                    rateUsCallback.invoke(rateUsDialog.currentRating);
                }
                rateUsDialog.Z();
        }
    }
}
