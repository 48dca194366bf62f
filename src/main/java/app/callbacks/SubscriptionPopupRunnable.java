/*
 * Decides what follows the subscription popup on the mirror screen. A VIP user whose activity has
 * no close requested gets the pending-subscription flag cleared and playback re-enabled. Otherwise
 * the activity closes with reason subscriptionPopDialog_dismiss.
 */
package app.callbacks;

import com.dalvevan.airplay.receiver.ui.activity.MirrorActivity;

import app.receiver.session.SessionRegistry;
import app.subscription.SubscriptionState;

public final class SubscriptionPopupRunnable implements Runnable {
    public final MirrorActivity activity;


    public SubscriptionPopupRunnable(MirrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A close that is already requested wins even for VIP users, so playback is not re-enabled
        // on a closing screen.
        if (SubscriptionState.isVip() && !this.activity.getCloseRequested().get()) {
            this.activity.setSubscriptionPending(false);
            SessionRegistry.INSTANCE.updatePlayback(true);
        } else {
            this.activity.closeWithReason("subscriptionPopDialog_dismiss");
        }
    }
}
