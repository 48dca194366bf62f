package app.callbacks;

import androidx.core.os.BundleKt;

import com.dalvevan.airplay.receiver.AnalyticsLogger;
import com.dalvevan.airplay.receiver.CompatModeConfig;
import com.dalvevan.airplay.receiver.ui.activity.MirrorActivity;
import com.dalvevan.airplay.receiver.ui.view.PlayerErrorTipsDialog;
import com.dalvevan.airplay.receiver.ui.view.PlayerErrorTipsDialog2;

import kotlin.Pair;

import remote.common.ui.BaseBindingDialog;

import app.receiver.core.ReceiverState;
import app.receiver.session.ErrorInfo;
import app.receiver.session.SessionRegistry;
import app.subscription.SubscriptionState;

/**
 * Mode 0 shows the mirror playback error tips at most once.
 */
public final class PlayerErrorRunnable implements Runnable {

    public final int mode;

    public final Object target;
    public final Object payload;

    public PlayerErrorRunnable(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Nothing is shown unless playback is enabled. Non-VIP users return here, and the
                // check below also needs playbackEnabled.
                if (!SessionRegistry.INSTANCE.getPlaybackEnabled()) {
                    if (!SubscriptionState.isVip()) {
                        return;
                    }
                }
                MirrorActivity mirrorActivity = (MirrorActivity)this.target;
                // errorDialog and errorTipsDismissed limit the tips to one showing per activity.
                if (mirrorActivity.getErrorDialog() == null && !mirrorActivity.getErrorTipsDismissed() && SessionRegistry.INSTANCE.getPlaybackEnabled()) {
                    ErrorInfo reportedError = (ErrorInfo)payload;
                    // Any error other than VIDEO_DECODE_ERROR is logged with source "audio".
                    AnalyticsLogger.logEventWithPhoneSuffix("receiver_photo_mirror_error", BundleKt.bundleOf(new Pair<>("source", reportedError == ErrorInfo.VIDEO_DECODE_ERROR ? "video" : "audio")));
                    final BaseBindingDialog tipsDialog;
                    // PlayerErrorTipsDialog is used only when compat mode is on and
                    // the user's switch (ReceiverState.compatMode) is off.
                    if (ReceiverState.compatMode || !CompatModeConfig.INSTANCE.getCompatEnabled()) {
                        PlayerErrorTipsDialog2 tipsDialog2 = new PlayerErrorTipsDialog2();
                        tipsDialog2.setCancelAction(new ErrorTips2DismissAction(1, mirrorActivity));
                        tipsDialog = tipsDialog2;
                    } else {
                        PlayerErrorTipsDialog tipsDialog1 = new PlayerErrorTipsDialog();
                        tipsDialog1.setOpenAction(new ErrorDialogAction(mirrorActivity));
                        tipsDialog1.setCancelAction(new ErrorTipsDismissAction(mirrorActivity, 0));
                        tipsDialog = tipsDialog1;
                    }
                    // errorDialog is set before show, so an IllegalStateException from show is
                    // only printed and still blocks a second attempt.
                    mirrorActivity.setErrorDialog(tipsDialog);
                    try {
                        tipsDialog.show(mirrorActivity.getSupportFragmentManager(), "");
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                return;
        }
    }
}
