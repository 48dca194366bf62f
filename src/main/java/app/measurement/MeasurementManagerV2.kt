/*
 * Version-named subclass that adds nothing to MeasurementManagerImpl; the shown factory never
 * constructs it.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint

@SuppressLint("NewApi", "ClassVerificationFailure")
class MeasurementManagerV2(manager: MeasurementManager) : MeasurementManagerImpl(manager)
