package app.callbacks;

import android.view.View;

import com.dalvevan.airplay.receiver.AnalyticsLogger;
import com.dalvevan.airplay.receiver.ui.view.PlayerErrorTipsDialog;
import com.google.android.play.core.appupdate.AppUpdateManager;

/**
 * Mode 0 restarts after an update. Any other mode is the cancel button of the player error tips.
 */
public final class ClickActionListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public ClickActionListener(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;

    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AnalyticsLogger.logEventWithTvSuffix("click_update_bar_restart", null); // 记录埋点
                ((AppUpdateManager) target).completeUpdate();
                break;
            default:
                PlayerErrorTipsDialog tipsDialog = ((PlayerErrorTipsDialog)target);
                // userChoseOpen is cleared before cancelAction runs, so the callback sees false.
                tipsDialog.setUserChoseOpen(false);
                ErrorTipsDismissAction cancelAction = tipsDialog.getCancelAction();
                // cancelAction may be unset. dismiss runs either way.
                if (cancelAction != null) {
                    cancelAction.invoke();
                }
                tipsDialog.dismiss();
                break;
        }
    }
}
