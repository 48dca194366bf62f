/*
 * Captures an IAPManagerGP and a map entry at construction; each invocation casts its argument to
 * String and hands all three to IAPManagerGP.handleEntryString, returning that result.
 */
package remote.market.google.iap;

import java.util.Map;

import G6.l_2;

public final class ManagerStringEntryFunction implements l_2 {
    public final IAPManagerGP manager;
    public final Map.Entry entry;

    public ManagerStringEntryFunction(IAPManagerGP manager, Map.Entry entry) {
        super();
        this.manager = manager;
        this.entry = entry;
    }

    @Override
    public final Object invoke(Object value) {
        Map.Entry entry = this.entry;
        String text = (String) value;
        return IAPManagerGP.handleEntryString(this.manager, entry, text);
    }
}
