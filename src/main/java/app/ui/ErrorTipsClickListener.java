package app.ui;

import android.view.View;

import com.dalvevan.airplay.receiver.R;
import com.dalvevan.airplay.receiver.ui.view.PlayerErrorTipsDialog2;
import com.dalvevan.airplay.receiver.ui.view.SubscriptionPopDialog;

import app.callbacks.ValueSupplier;

/**
 * エラーヒントダイアログなどのクリックリスナー
 * Click listener for error tips dialog and others
 */
public final class ErrorTipsClickListener implements View.OnClickListener {

    // リスナーの種類 / Type of listener
    // 0: PlayerErrorTipsDialog2
    // 1: SubscriptionPopDialog
    // その他 / Otherwise: y1.k_2
    public final int listenerType;
    // 対象オブジェクト / Target object
    public final Object target;

    /**
     * target must be a PlayerErrorTipsDialog2 for 0, a SubscriptionPopDialog for 1 and a y1.k_2
     * otherwise. A mismatch fails on click.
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
                
                ValueSupplier tipsOptions = tipsDialog.tipsOptions;
                if (tipsOptions != null) {
                    // The options callback runs before Z() and is skipped when unset.
                    tipsOptions.invoke();
                }
                
                tipsDialog.Z();
                break;
                
            case 1:
                SubscriptionPopDialog subDialog = (SubscriptionPopDialog) target;
                subDialog.toggleDialog();
                break;
                
            default:
                y1.k_2 playerHolder = (y1.k_2) target;
                
                // g() runs on every click; a view with neither ID gets only this call.
                playerHolder.g();
                
                // クリックされたビューIDに基づいて開始 / Start based on clicked view ID
                if (view.getId() == R.id.aspectRatioFrameLayout) {
                    playerHolder.q.start();
                } else if (view.getId() == R.id.aspectRatioFrameLayout2) {
                    playerHolder.r.start();
                }
                break;
        }
    }
}
