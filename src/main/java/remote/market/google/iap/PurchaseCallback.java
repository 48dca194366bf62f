/*
 * Holds two untyped objects whose meaning depends on the method called: a casts first to x_2 and
 * second to e_2 to notify a y0.b_2 listener, while acknowledgePurchase casts first to Purchase and
 * second to BillingClientLifecycle.
 */
package remote.market.google.iap;

import androidx.media3.exoplayer.e_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;

import q0.n_2;

import t0.j_2;

import y0.x_2;

public final class PurchaseCallback implements j_2.b_2 {
    public final Object first;
    public final Object second;

    public PurchaseCallback(Object first, Object second) {
        super();
        this.first = first;
        this.second = second;
    }

    @Override
    public void a(Object target, n_2 flags) {
        y0.b_2 listener = (y0.b_2) target;
        y0.b_2.b_3 events = new y0.b_2.b_3(flags, ((x_2) this.first).e);
        listener.c((e_2) this.second, events);
    }

    public void acknowledgePurchase(a_2 billingResult) {
        BillingClientLifecycle.onAcknowledgeResponse((Purchase) this.first, (BillingClientLifecycle) this.second, billingResult);
    }
}
