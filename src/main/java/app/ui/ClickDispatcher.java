package app.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.dalvevan.airplay.receiver.ui.view.SmallPaymentDialog;

import remote.market.analytics.AnalyticsManager;

import events.Analytics;

/**
 * 様々なコンポーネントへのクリックイベントを振り分けるための汎用ディスパッチャー
 * 1つのリスナー実装で複数の異なる動作を処理できます
 * 
 * Generic dispatcher for routing click events to various components
 * Allows handling different actions with a single listener implementation
 */
public final class ClickDispatcher implements View.OnClickListener {

    // ディスパッチャーの種類 / Type of dispatcher
    // 0: ライフタイム購入キャンセルハンドラ / Lifetime purchase cancellation handler
    // その他: パスワード表示切り替え / Otherwise: password visibility toggle
    public final int mode;

    // 対象オブジェクト / Target object
    public final Object target;

    /**
     * target must match mode: a SmallPaymentDialog for 0 and an L4.x_2 otherwise. A mismatch
     * throws ClassCastException only when the click arrives.
     */
    public ClickDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // ライフタイム購入キャンセルボタンの処理 / Handle lifetime purchase cancel button
                // 分析にイベントを記録 / Log event to analytics
                AnalyticsManager.INSTANCE.logEvent("click_lifetime_window_cancel", null);
                Analytics.instance.track(null, "click_lifetime_window_cancel");

                // The event goes to both analytics sinks under the same name before the dialog is
                // touched.
                SmallPaymentDialog dialog = (SmallPaymentDialog) target;
                // dialog.u() decides which one runs; exactly one of Z() or V() is called per
                // click.
                if (dialog.u()) {
                    dialog.Z();
                } else {
                    dialog.V();
                }
                break;
                
            default:
                // パスワード表示切り替えの処理 / Handle password visibility toggle
                L4.x_2 holder = (L4.x_2) target;
                
                // With no field the click does nothing: neither the toggle nor holder.q() runs.
                if (holder.f != null) {
                    // 現在の選択位置を記録 / Record current selection position
                    int selectionIndex = holder.f.getSelectionEnd();

                    // パスワードの表示/非表示を切り替え / Toggle password visibility
                    if (holder.f != null && 
                        holder.f.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        // パスワードを表示 / Show password
                        holder.f.setTransformationMethod(null);
                    } else {
                        // パスワードを非表示 / Hide password
                        holder.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    
                    // 選択位置を復元 / Restore selection position
                    if (selectionIndex >= 0) {
                        // Swapping the transformation method can move the cursor, so the end of
                        // the selection saved above is put back. A negative index, meaning no
                        // selection, is skipped.
                        holder.f.setSelection(selectionIndex);
                    }

                    // This runs after every toggle, once the selection is restored.
                    holder.q();
                }
                break;
        }
    }
}
