package app.callbacks;

import android.app.Activity;
import android.widget.TextView;

import com.dalvevan.airplay.receiver.airplay.AirplayController;

/**
 * Mode 0 resets a TextView layer; any other mode checks the subscription popup.
 */
public final class LayerResetRunnable implements Runnable {

    public final int mode;
    public final Object target;

    public LayerResetRunnable(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Layer type 0 is View.LAYER_TYPE_NONE, which drops any hardware or software
                // layer.
                ((TextView) target).setLayerType(0, null);
                break;
            default:
                AirplayController.checkSubscriptionPopDialog((Activity)target);
                break;
        }
    }
}
