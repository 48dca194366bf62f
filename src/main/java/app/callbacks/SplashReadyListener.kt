package app.callbacks

import androidx.core.os.bundleOf
import app.analytics.Analytics
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dalvevan.airplay.receiver.ui.activity.SplashActivity

/**
 * Glide listener of the splash animation: once loaded it is logged with its load time, set to
 * play once and started 100 ms later. A failed load is left to Glide.
 */
class SplashReadyListener(private val startTime: Long, private val activity: SplashActivity) : RequestListener<GifDrawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean = false

    override fun onResourceReady(
        resource: GifDrawable,
        model: Any,
        target: Target<GifDrawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val loadTime = System.currentTimeMillis() - startTime

        // Buckets the load time in half-second steps. For example, 1200 ms gives ">1&<=1.5", and
        // anything past 3000 ms sends an empty status.
        val timeGap = when {
            loadTime <= 500 -> ">=0&<=0.5"
            loadTime <= 1000 -> ">0.5&<=1"
            loadTime <= 1500 -> ">1&<=1.5"
            loadTime <= 2000 -> ">1.5&<=2"
            loadTime <= 2500 -> ">2&<=2.5"
            loadTime <= 3000 -> ">2.5&<=3"
            else -> ""
        }

        Analytics.logEvent(bundleOf("status" to timeGap), "open_parsing_successful")
        resource.setLoopCount(1)
        // The animation starts 100 ms later through DispatchTask kind 1, posted on the splash
        // view.
        activity.binding.appSplashAnim.postDelayed(DispatchTask(1, resource), 100)
        // false lets Glide put the animation into the view as usual.
        return false
    }
}
