package app.ui;

import android.view.View;

import com.dalvevan.airplay.receiver.ui.view.SmallPaymentDialog;

import remote.market.analytics.AnalyticsManager;

import app.analytics.Analytics;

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
    public final int mode;

    // 対象オブジェクト / Target object
    public final Object target;

    /**
     * target must be a SmallPaymentDialog for mode 0; other modes do nothing. A mismatch throws
     * ClassCastException only when the click arrives.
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
                Analytics.logEvent(null, "click_lifetime_window_cancel");

                // The event goes to both analytics sinks under the same name before the dialog is
                // touched.
                SmallPaymentDialog dialog = (SmallPaymentDialog) target;
                // The saved state decides which one runs; exactly one dismiss is called per click.
                if (!dialog.isStateSaved()) {
                    dialog.dismiss();
                } else {
                    dialog.dismissAllowingStateLoss();
                }
                break;
                
        }
    }
}
