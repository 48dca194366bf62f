/*
 * Binds an IAPManagerGP so that each invocation casts its argument to SKUTagOfferInfo and returns
 * IAPManagerGP.notifyAckPurchaseSku for that manager and value.
 */
package remote.market.google.iap;

import remote.market.iap.SKUTagOfferInfo;

import G6.l_2;

public final class SkuTagOfferFunction implements l_2 {
    public final IAPManagerGP manager;

    public SkuTagOfferFunction(IAPManagerGP manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object value) {
        return IAPManagerGP.notifyAckPurchaseSku(this.manager, ((SKUTagOfferInfo) value));
    }
}
