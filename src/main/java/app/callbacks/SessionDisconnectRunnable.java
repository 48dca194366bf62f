package app.callbacks;

import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity;

import app.receiver.session.SessionRegistry;
import app.subscription.SubscriptionState;

/**
 * Mode 0 closes the audio activity when its session disconnects. Mode 1 forwards a string. Other
 * modes run a task and then release the executor.
 */
public final class SessionDisconnectRunnable implements Runnable {

    public final int mode;
    public final Object activity;
    public final Object sessionId;

    public SessionDisconnectRunnable(final int n, final Object activity, final Object sessionId) {
        this.mode = n;
        this.activity = activity;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        Object first = this.activity;
        Object second = this.sessionId;
        switch (mode) {
            case 0:
                AudioPlayActivity audioActivity = (AudioPlayActivity)first;
                String currentId = audioActivity.sessionId;
                String sid = (String)second;
                AudioPlayActivity.log("onSessionDisconnect sid:" + sid + " sessionId:" + currentId);
                // Disconnects for other sessions are logged and ignored. sid must not be null.
                if (sid.equals(audioActivity.sessionId)) {
                    // When closeSession is off, only VIP users get the activity closed.
                    if (!SessionRegistry.closeSession) {
                        boolean initialized = SubscriptionState.initialized;
                        if (!SubscriptionState.isVip()) {
                            return;
                        }
                    }
                    audioActivity.closeWithReason("onSessionDisconnect");
                }
                break;
            case 1:
                ((N0.w_2)first).getClass();
                int i = t0.A_2.a_5;
                ((N0.w_2)first).b.this$0.r.f((String)second);
                break;
            default:
                g.w_2.a_2 executor = (g.w_2.a_2)first;
                Runnable runnable = (Runnable)second;
                executor.getClass();
                // The finally block calls a even when the task throws. The exception still
                // propagates.
                try {
                    runnable.run();
                } finally {
                    executor.a();
                }
        }
    }
}
