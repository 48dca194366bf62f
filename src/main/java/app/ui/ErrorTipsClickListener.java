package app.ui;

import android.view.View;

import com.dalvevan.airplay.receiver.ui.view.PlayerErrorTipsDialog2;
import com.dalvevan.airplay.receiver.ui.view.SubscriptionPopDialog;

import app.callbacks.ErrorTips2DismissAction;

/**
 * エラーヒントダイアログなどのクリックリスナー
 * Click listener for error tips dialog and others
 */
public final class ErrorTipsClickListener implements View.OnClickListener {

    // リスナーの種類 / Type of listener
    // 0: PlayerErrorTipsDialog2
    // 1: SubscriptionPopDialog
    public final int listenerType;
    // 対象オブジェクト / Target object
    public final Object target;

    /**
     * target must be a PlayerErrorTipsDialog2 for 0 and a SubscriptionPopDialog for 1; other types
     * do nothing. A mismatch fails on click.
     */
    public ErrorTipsClickListener(Object target, int type) {
        this.listenerType = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (listenerType) {
            case 0:
                PlayerErrorTipsDialog2 tipsDialog = (PlayerErrorTipsDialog2) target;
                
                ErrorTips2DismissAction cancelAction = tipsDialog.getCancelAction();
                if (cancelAction != null) {
                    // The options callback runs before dismiss() and is skipped when unset.
                    cancelAction.invoke();
                }
                
                tipsDialog.dismiss();
                break;
                
            case 1:
                SubscriptionPopDialog subDialog = (SubscriptionPopDialog) target;
                subDialog.toggleDialog();
                break;
                
        }
    }
}
