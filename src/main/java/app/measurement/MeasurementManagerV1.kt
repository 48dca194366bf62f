/*
 * Version-named subclass that inherits all behaviour unchanged; it is the one the factory
 * constructs.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint

@SuppressLint("NewApi", "ClassVerificationFailure")
class MeasurementManagerV1(manager: MeasurementManager) : MeasurementManagerImpl(manager)
