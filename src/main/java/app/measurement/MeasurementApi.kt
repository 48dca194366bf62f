/*
 * Declares the suspending measurement operations that callers use: reading the API status and
 * registering sources, source events and triggers.
 */
package app.measurement

import android.net.Uri
import android.view.InputEvent

abstract class MeasurementApi {
    abstract suspend fun getMeasurementApiStatus(): Int
    abstract suspend fun registerSources(request: SourceRegistrationRequest)
    abstract suspend fun registerSourceWithEvent(sourceUri: Uri, inputEvent: InputEvent)
    abstract suspend fun registerTrigger(uri: Uri)
}
