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

    public LayerResetRunnable(final Object obj, final int n) {
        this.mode = n;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (mode) {
            case 0:
                // Layer type 0 is View.LAYER_TYPE_NONE, which drops any hardware or software
                // layer.
                ((TextView) obj).setLayerType(0, null);
                break;
            default:
                AirplayController.checkSubscriptionPopDialog((Activity)obj);
                break;
        }
    }
}
