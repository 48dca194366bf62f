/*
 * Sets a SurfaceView so its surface is created and destroyed with window attachment rather than
 * with view visibility.
 */
package app.measurement;

import android.view.SurfaceView;

public final class SurfaceUtils {
    public static void applySurfaceLifecycle(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(SurfaceView.SURFACE_LIFECYCLE_FOLLOWS_ATTACHMENT);
    }
}
