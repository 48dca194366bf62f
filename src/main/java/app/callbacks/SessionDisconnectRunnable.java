/*
 * Reacts to a session disconnect on an audio screen. It compares the disconnected session id with
 * the activity's current id and closes the page only when they match. The activity and id arrive
 * as Objects and are cast per mode, so mode 0 requires an AudioPlayActivity and a String.
 */
package app.callbacks;

import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity;

import app.receiver.session.SessionRegistry;
import app.subscription.SubscriptionState;

/**
 * Mode 0 closes the audio activity when its session disconnects.
 */
public final class SessionDisconnectRunnable implements Runnable {

    public final int mode;
    public final Object activity;
    public final Object sessionId;

    public SessionDisconnectRunnable(final int mode, final Object activity, final Object sessionId) {
        this.mode = mode;
        this.activity = activity;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AudioPlayActivity audioActivity = (AudioPlayActivity)activity;
                String currentId = audioActivity.getSid();
                String sid = (String)sessionId;
                // Both ids are logged before the comparison, so mismatches are recorded too.
                AudioPlayActivity.log("onSessionDisconnect sid:" + sid + " sessionId:" + currentId);
                // getSid is read a second time here. A null sid payload throws
                // NullPointerException, while a null current id simply fails to match.
                if (sid.equals(audioActivity.getSid())) {
                    // When playback is disabled, only VIP users get the activity closed.
                    if (!SessionRegistry.INSTANCE.getPlaybackEnabled()) {
                        if (!SubscriptionState.isVip()) {
                            return;
                        }
                    }
                    audioActivity.closePage("onSessionDisconnect");
                }
                break;
        }
    }
}
