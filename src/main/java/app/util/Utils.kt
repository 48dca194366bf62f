/*
 * Small static helpers for integer scaling, class-name prefixes and logging a bundle event, plus a
 * task completion listener that ignores the task it receives.
 */
package app.util

import android.os.Bundle

import app.analytics.Analytics
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class Utils : OnCompleteListener<Any?> {
    companion object {
        @JvmStatic
        fun scaleOffset(value: Int, numerator: Int, denominator: Int, offset: Int): Int {
            // Multiplies before dividing, so truncation happens only once: scaleOffset(7, 3, 2, 1)
            // is 21 / 2 + 1 = 11.
            return value * numerator / denominator + offset
        }

        @JvmStatic
        fun prefixWithClassName(cls: Class<*>, prefix: String): String {
            // canonicalName is null for local and anonymous classes, and then the text "null" is
            // appended.
            return prefix + cls.canonicalName
        }

        @JvmStatic
        fun buildBundleMessage(
            analytics: Analytics,
            key: String,
            bundle: Bundle,
            prefix: String,
            extra: Bundle
        ): String {
            // Logs the event key with bundle. The returned text is prefix followed by extra's
            // toString.
            analytics.logEvent(bundle, key)
            return prefix + extra
        }
    }

    override fun onComplete(task: Task<Any?>) {
    }
}
