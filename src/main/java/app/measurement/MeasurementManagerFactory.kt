package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context

class MeasurementManagerFactory(val context: Context) : (Context) -> MeasurementApi {
    // The argument is ignored; the captured context is used.
    override fun invoke(it: Context): MeasurementApi {
        // A new manager and wrapper are built on every call; nothing is cached.
        val manager = MeasurementManager.get(context)
        return MeasurementManagerV1(manager)
    }
}
