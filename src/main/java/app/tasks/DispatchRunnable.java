package app.tasks;

import android.view.View;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;

import com.dalvevan.airplay.receiver.databinding.ActivityVideoCastBinding;
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity;
import com.google.android.material.timepicker.c_2;

import remote.market.google.iap.BillingClientLifecycle;

/**
 * One class carries several unrelated posted actions. The type picks the branch, and target must
 * be of the class that branch casts to, or run() throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    // Selects which action run() performs on target.
    public final int type;
    public final Object target;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Prefetcher.State prefetchState = (Prefetcher.State) this.target;
                prefetchState.execute();
                break;
            case 1:
                VideoCastActivity videoCastActivity = (VideoCastActivity) this.target;
                // Cancel the pending progress callback first so it cannot run after the popup has
                // been hidden.
                videoCastActivity.handler.removeCallbacks(videoCastActivity.progressRunnable);
                ((ActivityVideoCastBinding) videoCastActivity.getBinding()).clProgressPop.setVisibility(View.GONE);
                break;
            case 2:
                androidx.activity.o_2 onBackPressedDispatcher = (androidx.activity.o_2) this.target;
                androidx.activity.o_2.c(onBackPressedDispatcher);
                break;
            case 3:
                c_2 clockHandView = (c_2) this.target;
                clockHandView.k();
                break;
            case 4:
                Toolbar toolbar = (Toolbar) this.target;
                Toolbar.ExpandedActionViewMenuPresenter expandedActionViewMenuPresenter = toolbar.mExpandedMenuPresenter;
                MenuItemImpl item;
                // The toolbar may have no expanded-menu presenter, or no item expanded, and then
                // there is nothing to collapse.
                if (expandedActionViewMenuPresenter == null) {
                    item = null;
                } else {
                    item = expandedActionViewMenuPresenter.mCurrentExpandedItem;
                }
                if (item != null) {
                    item.collapseActionView();
                }
                break;
            // Every type other than 0 to 4 lands here, so an unknown type casts target to
            // BillingClientLifecycle.
            default:
                BillingClientLifecycle adsResponse = (BillingClientLifecycle) this.target;
                BillingClientLifecycle.retryBillingServiceConnection(adsResponse);
                break;
        }
    }
}
