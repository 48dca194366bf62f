/*
 * Binds an IAPManagerGP so that each invocation with a Boolean passes both to
 * IAPManagerGP.notifyPurchaseStatus and returns its result.
 */
package remote.market.google.iap;

import G6.l_2;

public final class ManagerBooleanFunction implements l_2 {
    public final IAPManagerGP manager;

    public ManagerBooleanFunction(IAPManagerGP manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object value) {
        return IAPManagerGP.notifyPurchaseStatus(this.manager, ((Boolean) value));
    }
}
