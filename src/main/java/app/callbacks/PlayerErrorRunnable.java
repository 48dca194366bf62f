package app.callbacks;

import com.dalvevan.airplay.receiver.AnalyticsLogger;
import com.dalvevan.airplay.receiver.CompatModeConfig;
import com.dalvevan.airplay.receiver.ui.activity.MirrorActivity;
import com.dalvevan.airplay.receiver.ui.view.PlayerErrorTipsDialog;
import com.dalvevan.airplay.receiver.ui.view.PlayerErrorTipsDialog2;

import n5.l_2$a;

import remote.common.ui.BaseBindingDialog;

import app.receiver.core.AnalyticsBridge;
import app.receiver.session.ErrorInfo;
import app.receiver.session.SessionRegistry;
import app.subscription.SubscriptionState;

/**
 * Mode 0 shows the mirror playback error tips at most once. Other modes run target and report the
 * outcome to payload.
 */
public final class PlayerErrorRunnable implements Runnable {

    public final int mode;

    public final Object target;
    public final Object payload;

    public PlayerErrorRunnable(int mode, Object obj, Object obj2) {
        this.mode = mode;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        Object obj = this.payload;
        switch (this.mode) {
            case 0:
                // Nothing is shown unless closeSession is set. Non-VIP users return here, and the
                // check below also needs closeSession.
                if (!SessionRegistry.closeSession) {
                    boolean initialized = SubscriptionState.initialized;
                    if (!SubscriptionState.isVip()) {
                        return;
                    }
                }
                MirrorActivity mirrorActivity = (MirrorActivity)this.target;
                // errorDialog and errorTipsDismissed limit the tips to one showing per activity.
                if (mirrorActivity.errorDialog == null && !mirrorActivity.errorTipsDismissed && SessionRegistry.closeSession) {
                    ErrorInfo errorInfo = ErrorInfo.VIDEO_DECODE_ERROR;
                    ErrorInfo reportedError = (ErrorInfo)obj;
                    // Any error other than VIDEO_DECODE_ERROR is logged with source "audio".
                    AnalyticsLogger.logEventWithPhoneSuffix("receiver_photo_mirror_error", M.d_2.a(new t6.f_2<>("source", reportedError == errorInfo ? "video" : "audio")), 4);
                    final BaseBindingDialog tipsDialog;
                    // PlayerErrorTipsDialog is used only when compat mode is on and
                    // AnalyticsBridge is not registered.
                    if (AnalyticsBridge.registered || !CompatModeConfig.compatEnabled) {
                        PlayerErrorTipsDialog2 tipsDialog2 = new PlayerErrorTipsDialog2();
                        tipsDialog2.tipsOptions = new MirrorErrorAction(mirrorActivity, 1);
                        tipsDialog = tipsDialog2;
                    } else {
                        PlayerErrorTipsDialog tipsDialog1 = new PlayerErrorTipsDialog();
                        tipsDialog1.tipsStyle = new ErrorDialogAction(mirrorActivity);
                        tipsDialog1.tipsOptions = new SessionStoreProvider(mirrorActivity, 0);
                        tipsDialog = tipsDialog1;
                    }
                    // errorDialog is set before Y, so an IllegalStateException from Y is only
                    // printed and still blocks a second attempt.
                    mirrorActivity.errorDialog = tipsDialog;
                    try {
                        tipsDialog.Y(mirrorActivity.p(), "");
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                return;

            default:
                Runnable runnable = (Runnable)this.target;
                l_2$a listener = (l_2$a)obj;
                // Success sends null to a. Any Exception, including one thrown by a itself, goes
                // to b. Errors propagate.
                try {
                    runnable.run();
                    listener.a(null);
                } catch (Exception e) {
                    listener.b(e);
                }
        }
    }
}
