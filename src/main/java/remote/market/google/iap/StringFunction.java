/*
 * Casts its argument to String and returns IAPManagerGP.ignoreProductPrice applied to it.
 */
package remote.market.google.iap;

import G6.l_2;

public final class StringFunction implements l_2 {
    @Override
    public final Object invoke(Object value) {
        return IAPManagerGP.ignoreProductPrice(((String) value));
    }
}
