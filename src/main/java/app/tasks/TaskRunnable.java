/*
 * Runnable whose action depends on type: 0 updates the entry keyed by an Item through a Request's
 * listener chain, 1 hands a Payload on through a PlayerListener's callback owner, and any other
 * type looks up the advertising id. The lookup binds to the Google Play services advertising id
 * service with the given Context, reads the id and the limit-ad-tracking flag, unbinds, and posts
 * the outcome to the AdIdResolver's handler as an AdIdResultTask.
 */
package app.tasks;

import ads.AdIdResolver;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.media3.exoplayer.e_2;

import common.AdIdResultTask;
import common.Payload;

import player.PlayerListener;

import util.MathUtil;

public final class TaskRunnable implements Runnable {
    // Selects which action run() performs on target and extra.
    public final int type;
    public final Object target;
    public final Object extra;

    public TaskRunnable(int assignedNumber, Object downloadTask, Object extra) {
        this.type = assignedNumber;
        this.target = downloadTask;
        this.extra = extra;
    }

    @Override
    public final void run() {
        Object downloadTask = this.target;
        Object extra = this.extra;
        switch (this.type) {
            case 0:
                ((Request) downloadTask).listener.outer.owner.entries.get(((Item) extra).key).update(true);
                break;
            case 1:
                PlayerListener listener = (PlayerListener) downloadTask;
                int level = MathUtil.level;
                e_2 owner = listener.callback.outer;
                owner.r.P((Payload) extra);
                break;
            default:
                String advertisingID = null;
                boolean isLimitAdTrackingEnabled = false;
                AdIdResolver.Info info = null;
                Context context = (Context) extra;
                AdIdResolver adsResolver = (AdIdResolver) downloadTask;
                try {
                    Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
                    intent.setPackage("com.google.android.gms");
                    AdIdResolver.Connection conn = new AdIdResolver.Connection();
                    try {
                        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is
                        // not already running.
                        if (context.bindService(intent, conn, 1)) {
                            IBinder binder = conn.getBinder();
                            AdIdResolver.AdInterface adInterface = new AdIdResolver.AdInterface();
                            adInterface.remote = binder;
                            String id = adInterface.getId();
                            boolean isAdTrackingLimited = adInterface.isLimitAdTrackingEnabled();
                            info = new AdIdResolver.Info(id, isAdTrackingLimited);
                        }
                    } catch (Exception e) {
                        Log.e("c", "getAdvertisingIdInfo - Error: " + e);
                    } finally {
                        // Unbinding in finally releases the connection even when reading the id
                        // throws.
                        context.unbindService(conn);
                    }
                } catch (Exception e) {
                    Log.e("c", "getAdvertisingIdInfo - Error: " + e);
                }
                // info stays null if binding fails or throws, so a null id and a false flag are
                // posted.
                if (info != null) {
                    isLimitAdTrackingEnabled = info.limitAdTracking;
                    // With tracking limited the id is withheld; only the flag reaches the result
                    // task.
                    if (isLimitAdTrackingEnabled) {
                        Log.i("c", "Error: cannot get advertising id, limit ad tracking is enabled");
                    } else {
                        advertisingID = info.id;
                    }
                }
                // Posting hands the result to the handler's thread instead of whatever thread ran
                // this lookup.
                adsResolver.handler.post(new AdIdResultTask(adsResolver, advertisingID, isLimitAdTrackingEnabled));
                break;
        }
    }
}
