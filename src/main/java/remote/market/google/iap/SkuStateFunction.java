/*
 * Adapts a one-argument function call into a call to
 * BillingClientLifecycle.canPurchasedOnSkuState, passing along the billing lifecycle, the live
 * event and the two live data sources fixed at construction.
 */
package remote.market.google.iap;

import androidx.lifecycle.r_2;

import G6.l_2;

public final class SkuStateFunction implements l_2 {
    public final BillingClientLifecycle billingClientLifecycle;
    public final androidx.lifecycle.q_2 liveEvent;
    public final r_2 skuLiveData;
    public final r_2 purchaseLiveData;

    public SkuStateFunction(BillingClientLifecycle billingClientLifecycle, androidx.lifecycle.q_2 liveEvent,
            r_2 skuLiveData, r_2 purchaseLiveData) {
        super();
        this.billingClientLifecycle = billingClientLifecycle;
        this.liveEvent = liveEvent;
        this.skuLiveData = skuLiveData;
        this.purchaseLiveData = purchaseLiveData;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a SkuState, or the cast throws ClassCastException before the static
        // call runs.
        return BillingClientLifecycle.canPurchasedOnSkuState(this.billingClientLifecycle, this.liveEvent, this.skuLiveData, this.purchaseLiveData, ((BillingClientLifecycle.SkuState) value));
    }
}
