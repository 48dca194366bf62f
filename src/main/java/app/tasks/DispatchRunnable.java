/*
 * Runnable that performs one of two UI actions picked by type: 1 cancels a VideoCastActivity's
 * queued hide task and hides its progress popup now, 4 collapses a Toolbar's expanded action view;
 * any other type does nothing.
 */
package app.tasks;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity;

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
            case 1:
                VideoCastActivity videoCastActivity = (VideoCastActivity) this.target;
                // Removing the queued hide first stops it from running later on a popup that is
                // already hidden.
                videoCastActivity.getUiHandler().removeCallbacks(videoCastActivity.getHidePopRunnable());
                videoCastActivity.getBinding().clProgressPop.setVisibility(View.GONE);
                break;
            case 4:
                Toolbar toolbar = (Toolbar) this.target;
                toolbar.collapseActionView();
                break;
        }
    }
}
