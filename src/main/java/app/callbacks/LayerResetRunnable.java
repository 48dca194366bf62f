package app.callbacks;

import android.app.Activity;
import android.view.View;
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
                // LAYER_TYPE_NONE drops any hardware or software layer.
                ((TextView) target).setLayerType(View.LAYER_TYPE_NONE, null);
                break;
            default:
                AirplayController.checkSubscriptionPopDialog((Activity)target);
                break;
        }
    }
}
