package app.callbacks;

import android.view.View;

import com.dalvevan.airplay.receiver.AnalyticsLogger;
import com.dalvevan.airplay.receiver.ui.view.PlayerErrorTipsDialog;

import remote.common.tester.EventsListDialog;

/**
 * Mode 0 restarts after an update. Mode 1 handles the player error tips. Other modes handle the
 * events list dialog.
 */
public final class ClickActionListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public ClickActionListener(final Object obj, final int n) {
        this.mode = n;
        this.target = obj;

    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AnalyticsLogger.logEventWithTvSuffix("click_update_bar_restart", null, 6); // 记录埋点
                ((O4.b_2) target).c();
                break;
            case 1:
                PlayerErrorTipsDialog tipsDialog = ((PlayerErrorTipsDialog)target);
                // userChoseOpen is cleared before tipsOptions runs, so the callback sees false.
                tipsDialog.userChoseOpen = false;
                SessionStoreProvider tipsOptions = tipsDialog.tipsOptions;
                // tipsOptions may be unset. Z runs either way.
                if (tipsOptions != null) {
                    tipsOptions.invoke();
                }
                tipsDialog.Z();
                break;
            default:
                EventsListDialog dialog = (EventsListDialog) target;
                dialog.Z();
                break;
        }
    }
}
