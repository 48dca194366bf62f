/*
 * Runs on each tick of the usage timer. It recomputes used time from UsageTimer.startTime and
 * switches the tick interval to 1 s near the limit. It reports the remaining seconds in the last 6
 * s and fires the timeout when time is up. Any exception stops the timer and clears its callbacks.
 */
package app.receiver.core

import android.os.SystemClock
import android.util.Log

import app.receiver.core.UsageTimer.interval
import app.receiver.core.UsageTimer.maxUseTime
import app.receiver.core.UsageTimer.onTick
import app.receiver.core.UsageTimer.onTimeout
import app.receiver.core.UsageTimer.startTime
import app.receiver.core.UsageTimer.tracker
import app.receiver.core.UsageTimer.usedTime

class UsageTickTask : Runnable {
    override fun run() {
        try {
            val current = SystemClock.elapsedRealtime()
            val elapsed = current - startTime  // 当前 - 起点时间
            usedTime.set(elapsed)

            val curUsed = usedTime.get()
            val curMax = maxUseTime.get()
            val diff = curMax - curUsed

            // Example: with 15 s left the interval stays 10 s; at 10 s left or less it drops to 1
            // s.
            val newInterval = if (curMax - usedTime.get() <= 1000L * 10) {
                1000L
            } else {
                10_000L
            }

            // scheduleWithFixedDelay keeps its starting period, so a new interval needs a new
            // schedule; this tick then reports nothing.
            if (newInterval != interval) {
                interval = newInterval
                tracker.stopRecording("interval change")
                // 立即用新间隔重新调度下一次
                // Also when the time is used up: scheduleTimer then fires onTimeout.
                tracker.scheduleTimer()
                return
            }
            // 回调剩余时间
            if (diff <= 1000L * 6) {
                // diff / 1000 rounds down, so with 1 s ticks this reports about 6, 5 and so on
                // down to 0.
                onTick?.invoke((diff / 1000).toInt())
            }

            if (curUsed >= curMax) {
                onTimeout?.invoke()
                UsageTimer.Tracker.stopWithReason("usedTime >= maxUseTime")
            }
        } catch (e: Exception) {
            Log.e("NewFunctionTimeChecker", "计时任务异常", e)
            UsageTimer.Tracker.stopWithReason("exception")
        }
    }
}
