/*
 * Pairs a kind with a function and, whenever c receives a value, passes both to a static handler
 * chosen by that kind.
 */
package remote.market.google.iap;

import G6.l_2;

public final class ObserverDispatcher implements androidx.lifecycle.s_2 {
    public final int kind;
    public final l_2 function;

    /**
     * The kind must match the function's concrete type: kind 0 needs a BillingInvokeFunction and
     * any other kind a SkuTagOfferFunction, or the cast in c throws ClassCastException.
     */
    public ObserverDispatcher(int kind, l_2 function) {
        super();
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void c(Object value) {
        // Kind 0 forwards to the billing lifecycle, any other kind to the IAP manager
        switch (kind) {
            case 0:
                BillingClientLifecycle.onDetailsChanged((BillingInvokeFunction) function, value);
                return;
            default:
                IAPManagerGP.onAckPurchaseSkuChanged((SkuTagOfferFunction) function, value);
                return;
        }
    }
}
