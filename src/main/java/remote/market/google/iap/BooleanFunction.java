/*
 * Casts its argument to Boolean and returns IAPManagerGP.ignoreCanPurchase applied to it.
 */
package remote.market.google.iap;

import G6.l_2;

public final class BooleanFunction implements l_2 {
    @Override
    public final Object invoke(Object value) {
        return IAPManagerGP.ignoreCanPurchase(((Boolean) value));
    }
}
