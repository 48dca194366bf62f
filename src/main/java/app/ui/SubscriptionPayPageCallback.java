package app.ui;

import com.dalvevan.airplay.receiver.ui.view.SubscriptionPopDialog;

import remote.market.analytics.AnalyticsManager;

import app.subscription.SubscriptionPlan;

import app.analytics.Analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * サブスクリプション支払いページ表示結果のコールバック
 * Callback for the subscription pay page display result
 */
public final class SubscriptionPayPageCallback implements Function1<Object, Object> {

    // 親ダイアログ / Parent dialog
    public final SubscriptionPopDialog dialog;
    // サブスクリプションプラン / Subscription plan
    public final SubscriptionPlan plan;

    public SubscriptionPayPageCallback(SubscriptionPopDialog dialog, SubscriptionPlan plan) {
        this.dialog = dialog;
        this.plan = plan;
    }

    /**
     * obj must be a non-null Boolean; null throws NullPointerException on unboxing.
     */
    @Override
    public Object invoke(Object obj) {
        // 支払いページの表示結果を処理 / Handle payment page display result
        boolean shown = ((Boolean) obj).booleanValue();
        SubscriptionPopDialog dialog = this.dialog;
        
        if (shown) {
            // プランに基づいた分析イベントを記録 / Log analytics event based on plan
            dialog.getClass();
            SubscriptionPlan subscriptionPlan = this.plan;
            // Only ordinals 2, 3 and 4 log a display event, so other plans show the page with no
            // event. Reordering the SubscriptionPlan constants changes which event fires.
            switch (subscriptionPlan.ordinal()) {
                case 2:
                    // 月単位トライアルの表示記録 / Log monthly trial display
                    AnalyticsManager.INSTANCE.logEvent("month_trial_pay_page_display", null);
                    Analytics.logEvent(null, "month_trial_pay_page_display");
                    break;
                case 3:
                    // 月単位ノートライアルの表示記録 / Log monthly no-trial display
                    AnalyticsManager.INSTANCE.logEvent("month_notrial_pay_page_display", null);
                    Analytics.logEvent(null, "month_notrial_pay_page_display");
                    break;
                case 4:
                    // 年単位トライアルの表示記録 / Log yearly trial display
                    AnalyticsManager.INSTANCE.logEvent("year_trial_pay_page_display", null);
                    Analytics.logEvent(null, "year_trial_pay_page_display");
                    break;
            }
        } else {
            // A false result is reported as a failed purchase, with false passed on.
            dialog.onPurchaseFailed(false);
        }
        
        // This is returned for both results.
        return Unit.INSTANCE;
    }
}
