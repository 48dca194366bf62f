/*
 * Binds an IAPManagerGP so that each invocation with an Integer passes both to
 * IAPManagerGP.notifyPurchaseResult and returns its result.
 */
package remote.market.google.iap;

import G6.l_2;

public final class ManagerIntegerFunction implements l_2 {
    public final IAPManagerGP manager;

    public ManagerIntegerFunction(IAPManagerGP manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object value) {
        return IAPManagerGP.notifyPurchaseResult(this.manager, ((Integer) value));
    }
}
