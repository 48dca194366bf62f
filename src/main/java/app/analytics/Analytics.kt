package app.analytics

import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's event recorder: keeps every event in memory (StatisticsDialog lists them); callers
 * send to AnalyticsManager themselves. Readers and writers lock on this object.
 */
object Analytics {
    @JvmField
    val events: MutableList<TrackedEvent> = ArrayList()

    @JvmStatic
    fun logEvent(bundle: Bundle?, name: String) {
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        @Suppress("DEPRECATION")
        val params = bundle?.keySet()?.map { Param(it, bundle.get(it)) } ?: emptyList()
        synchronized(this) {
            events.add(TrackedEvent(time, name, params))
        }
    }

    /** A copy, oldest event first. */
    @JvmStatic
    fun getEventList(): List<TrackedEvent> = synchronized(this) { ArrayList(events) }
}

data class TrackedEvent(val time: String, val eventId: String, val params: List<Param?>)

data class Param(val key: String, val value: Any?)
