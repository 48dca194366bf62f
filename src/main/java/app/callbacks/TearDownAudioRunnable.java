package app.callbacks;

import com.dalvevan.airplay.receiver.ad.process.vast.player.VastPlayActivity;
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity;

import java.util.concurrent.CopyOnWriteArrayList;

import remote.common.ui.LifecycleManager;

import app.receiver.session.SessionRegistry;
import app.subscription.SubscriptionState;

/**
 * Mode 0 closes the audio activity on teardown of its own session. Mode 1 only null-checks its
 * stored handler and output.
 */
public final class TearDownAudioRunnable implements Runnable {

    public final int mode;
    public final Object activity;
    public final Object sessionId;


    public TearDownAudioRunnable(AudioPlayActivity audioActivity, String currentSessionId) {
        this.mode = 0;
        this.activity = audioActivity;
        this.sessionId = currentSessionId;
    }

    /**
     * extra is not stored and is never used.
     */
    public TearDownAudioRunnable(N0.c_2.g_2 handler, N0.x_2 output, q0.G_2 extra) {
        this.mode = 1;
        this.activity = handler;
        this.sessionId = output;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AudioPlayActivity audioActivity = (AudioPlayActivity)this.activity;
                String sid = (String)this.sessionId;
                String currentId = audioActivity.sessionId;
                // A teardown for another session is ignored. sid must not be null.
                if (sid.equals(currentId)) {
                    if (!SessionRegistry.closeSession) {
                        boolean initialized = SubscriptionState.initialized;
                        if (!SubscriptionState.isVip()) {
                            return;
                        }
                    }
                    CopyOnWriteArrayList<LifecycleManager.Listener> listeners = LifecycleManager.listeners;
                    // Closing is skipped while a VastPlayActivity is the top activity, so the
                    // audio activity stays open behind it.
                    if (!(LifecycleManager.getTopActivity() instanceof VastPlayActivity)) {
                        audioActivity.closeWithReason("onTearDownAudio");
                    }
                }
                break;
            // getClass on each field throws only if it is null. Nothing else happens in this mode.
            default:
                ((N0.c_2.g_2)this.activity).getClass();
                ((N0.x_2)this.sessionId).getClass();

        }

    }

}
