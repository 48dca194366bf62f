/*
 * Holds a map entry and an owner, and the constructor that runs fixes the kind: the IAPManagerGP
 * constructor sets kind 0, which reads the argument as a Long for IAPManagerGP.handleEntryLong,
 * while the other sets kind 1, which reads it as a View.
 */
package remote.market.google.iap;

import android.view.View;

import java.util.Map;

import remote.common.ui.BaseBindingRcvAdapter;

import G6.l_2;

public final class MapEntryFunction implements l_2 {
    public final int kind;
    public final Map.Entry entry;
    public final Object owner;

    public MapEntryFunction(Map.Entry entry, Object owner) {
        super();
        this.kind = 1;
        this.entry = entry;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind 0 forwards to the IAP manager, any other kind to the adapter
        switch (kind) {
            case 0:
                {
                    Map.Entry entry = this.entry;
                    Long number = (Long) value;
                    return IAPManagerGP.handleEntryLong((IAPManagerGP) owner, entry, number);
                }
            default:
                {
                    // In this branch the owner is passed uncast, so
                    // BaseBindingRcvAdapter.handleEntryView decides what type it must be.
                    View view = (View) value;
                    return BaseBindingRcvAdapter.handleEntryView(this.entry, owner, view);
                }
        }
    }

    public MapEntryFunction(IAPManagerGP owner, Map.Entry entry) {
        super();
        this.kind = 0;
        this.owner = owner;
        this.entry = entry;
    }
}
