package app.callbacks

import anim.AnimationTask
import androidx.core.os.bundleOf
import com.dalvevan.airplay.receiver.Analytics
import com.dalvevan.airplay.receiver.ui.activity.SplashActivity
import loader.OnResourceReadyListener

class SplashReadyListener(private val startTime: Long, private val activity: SplashActivity) : OnResourceReadyListener<AnimationTask> {
    override fun onResourceReady(resource: AnimationTask) {
        val currentTime = System.currentTimeMillis() - startTime
        "onResourceReady time: $currentTime ${currentTime / 1000} ${currentTime / 1000.0}"
        val compareTime = System.currentTimeMillis() - startTime

        // Buckets the load time in half-second steps. For example, 1200 ms gives ">1&<=1.5", and
        // anything past 3000 ms sends an empty status.
        val timeGap = when {
            compareTime <= 500 -> ">=0&<=0.5"
            compareTime <= 1000 -> ">0.5&<=1"
            compareTime <= 1500 -> ">1&<=1.5"
            compareTime <= 2000 -> ">1.5&<=2"
            compareTime <= 2500 -> ">2&<=2.5"
            compareTime <= 3000 -> ">2.5&<=3"
            else -> ""
        }

        Analytics.sendEvent("open_parsing_successful", bundleOf("status" to timeGap))
        resource.loopLimit = 1
        // The animation starts 100 ms later through DispatchTask kind 1, posted on the splash
        // view.
        activity.binding.appSplashAnim.postDelayed(DispatchTask(1, resource), 100)
    }
}
