/*
 * Limits how long a TV user without VIP may use a feature. startTracking reads the limit from
 * config, registers callbacks and calls scheduleTimer. scheduleTimer starts a repeating
 * UsageTickTask on one background thread, which updates usedTime and stops the task at the limit.
 * These shared fields are read and written by both this object and UsageTickTask.
 */
package app.receiver.core

import android.os.SystemClock
import com.dalvevan.airplay.receiver.ReceiverApp

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

import remote.market.config.ConfigManager

import app.subscription.SubscriptionState

object UsageTimer {
    /**
     * In milliseconds; startTracking replaces it with the config value.
     */
    val maxUseTime = AtomicLong(300_000) // 默认 5 分钟
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    var onTimeout: (() -> Unit)? = null
    var onTick: ((remainingSecond: Int) -> Unit)? = null
    /**
     * Milliseconds since startTime; stopping keeps it, so a restart resumes from it.
     */
    val usedTime = AtomicLong(0) // 累计使用时间
    var interval = 1000L// 毫秒
    // 记录开始计时的时间点（用于计算 usedTime）
    var startTime = 0L

    var timerFuture: ScheduledFuture<*>? = null

    val tracker = Tracker()

    class Tracker {
        @Synchronized
        fun scheduleTimer() {
            val currentUsed = usedTime.get()
            val maxTime = maxUseTime.get()
            if (currentUsed >= maxTime) {
                onTimeout?.invoke()
                return
            }

            if (SubscriptionState.isVip()) {
                return
            }

            val target = if (maxTime - usedTime.get() <= 1000L * 10) {
                1000L
            } else {
                10_000L
            }
            if (target != interval) {
                interval = target
            }
            // 已有任务未完成则跳过
            if (timerFuture != null && !timerFuture!!.isDone) return

            // 设置 startTime（当前时间 - 已用时间）
            startTime = SystemClock.elapsedRealtime() - usedTime.get()

            timerFuture = executor.scheduleWithFixedDelay(
                UsageTickTask(),
                interval,
                interval,
                TimeUnit.MILLISECONDS
            )
        }

        // Returns without tracking for VIP users, when the config flag is off, or on devices other
        // than TV.
        fun startTracking(
            onTimeout: (() -> Unit)? = null,
            onTick: ((secondDiff: Int) -> Unit)
        ) {
            if (SubscriptionState.isVip()) {
                return
            }
            if (!ConfigManager.getBoolean("airplay_tv_enable_pro")) {
                return
            }
            if (!ReceiverApp.instance.isTv) {
                return
            }
            // Converts minutes to milliseconds, so 5 becomes 300000; a negative config value
            // leaves the limit unchanged.
            val currentMax = ConfigManager.getLong("airplay_tv_time_limit") * 60_000
            if (maxUseTime.get() != currentMax && currentMax >= 0L) {
                maxUseTime.set(currentMax)
            }

            // 注册回调
            UsageTimer.onTimeout = onTimeout
            UsageTimer.onTick = onTick

            // 如果已经超时，立即回调
            if (usedTime.get() >= maxUseTime.get()) {
                onTimeout?.invoke()
            }

            // 安排下一次检查
            scheduleTimer()
        }


        @Synchronized
        fun stopRecording(reason: String = "", clearCallbacks: Boolean = false) {
            // 停止计时任务
            timerFuture?.cancel(true)
            timerFuture = null

            if (clearCallbacks) {
                // 清除回调
                onTimeout = null
                onTick = null
            }
        }

        companion object {
            /**
             * Also clears both callbacks, so a restart needs startTracking to register them again.
             */
            fun stopWithReason(reason: String) {
                tracker.stopRecording(reason, true)
            }
        }
    }
}
