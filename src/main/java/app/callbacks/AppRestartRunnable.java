/*
 * Performs one of two MainActivity actions by mode. Mode 0 relaunches the app from its own launch
 * intent and ends the process. Other modes move focus to the second home function item.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevan.airplay.receiver.ui.activity.MainActivity;

public final class AppRestartRunnable implements Runnable {

    public final int mode;

    public final MainActivity activity;

    public AppRestartRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                // finishAffinity closes this task's activities before the launch intent starts.
                // System.exit then ends the current process, so the relaunch runs in a new one.
                activity.finishAffinity();
                activity.startActivity(intent);
                System.exit(0);
                return;

            default:
                RecyclerView.LayoutManager layoutManager = activity.getBinding().rvHomeFunc.getLayoutManager();
                if (layoutManager == null) return;
                // Position 1 is the second item. findViewByPosition returns null when that item is
                // not laid out, and then nothing gets focus.
                View view = layoutManager.findViewByPosition(1);
                if (view != null) view.requestFocus();
        }
    }
}
