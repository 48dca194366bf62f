/*
 * Runs on audio teardown with a session id captured at construction. It always uses mode 0,
 * because the only constructor fixes it. The audio page closes only when the id matches the
 * activity's current one, playback is enabled or the user is VIP, and a VastPlayActivity is not on
 * top.
 */
package app.callbacks;

import com.dalvevan.airplay.receiver.ad.process.vast.player.VastPlayActivity;
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity;

import remote.common.ui.LifecycleManager;

import app.receiver.session.SessionRegistry;
import app.subscription.SubscriptionState;

/**
 * Closes the audio activity on teardown of its own session.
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

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AudioPlayActivity audioActivity = (AudioPlayActivity)this.activity;
                String sid = (String)this.sessionId;
                String currentId = audioActivity.getSid();
                // A null session id passed to the constructor makes this equals call throw
                // NullPointerException.
                if (sid.equals(currentId)) {
                    if (!SessionRegistry.INSTANCE.getPlaybackEnabled()) {
                        if (!SubscriptionState.isVip()) {
                            return;
                        }
                    }
                    // While a VAST player activity is on top, the page is left open, so teardown
                    // does not close the audio screen underneath it.
                    if (!(LifecycleManager.getTopActivity() instanceof VastPlayActivity)) {
                        audioActivity.closePage("onTearDownAudio");
                    }
                }
                break;
        }

    }

}
