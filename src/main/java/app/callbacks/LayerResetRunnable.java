package app.callbacks;

import android.app.Activity;
import android.widget.TextView;

import com.dalvevan.airplay.receiver.airplay.AirplayController;
import com.dalvevan.airplay.receiver.ui.activity.SplashActivity;

import app.player.DualPlayerHolder;

/**
 * Mode 0 resets a TextView layer, 1 calls z, 2 starts the DualPlayerHolder's player, and other
 * modes check the subscription popup.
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
                int i = SplashActivity.INIT_FLAG;
                ((TextView) obj).setLayerType(0, null);
                break;
            case 1:
                ((androidx.media3.exoplayer.source.k_2) obj).z();
                break;
            case 2:
                ((DualPlayerHolder)obj).player.start();
                break;
            default:
                AirplayController.checkSubscriptionPopDialog((Activity)obj);
                break;
        }
    }
}
