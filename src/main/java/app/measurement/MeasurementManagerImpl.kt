/*
 * Adapts the platform MeasurementManager's callback-style calls to coroutines behind
 * MeasurementApi. Each public method delegates to one private helper. Only the status,
 * source-with-event and trigger helpers reach the manager. Each of those suspends with
 * suspendCancellableCoroutine and hands its continuation to a ContinuationOutcomeReceiver, which
 * the platform answers through a fresh DirectExecutor.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.net.Uri
import android.view.InputEvent
import app.callback.ContinuationOutcomeReceiver
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

@SuppressLint("NewApi", "ClassVerificationFailure")
open class MeasurementManagerImpl(
    val manager: MeasurementManager,
) : MeasurementApi() {
    /**
     * Suspends until the platform reports the status through the receiver.
     */
    override suspend fun getMeasurementApiStatus(): Int {
        return doGetStatus()
    }

    override suspend fun registerSources(request: SourceRegistrationRequest) {
        doRegisterSources(request)
    }

    override suspend fun registerSourceWithEvent(sourceUri: Uri, inputEvent: InputEvent) {
        doRegisterSourceWithEvent(sourceUri, inputEvent)
    }

    override suspend fun registerTrigger(uri: Uri) {
        doRegisterTrigger(uri)
    }

    /**
     * These three operations go beyond MeasurementApi and are open, so subclasses can override
     * them.
     */
    open suspend fun registerWebSource(request: WebSourceRequest) {
        doRegisterWebSource(request)
    }

    open suspend fun registerWebTrigger(request: TriggerRegistrationRequest) {
        doRegisterWebTrigger(request)
    }

    open suspend fun deleteRegistrations(request: DeletionRequest) {
        doDeleteRegistrations(request)
    }

    // Always fails with a NullPointerException.
    private suspend fun doRegisterWebSource(request: WebSourceRequest) = suspendCancellableCoroutine<Unit> {
        throw NullPointerException()
    }

    private suspend fun doGetStatus() = suspendCancellableCoroutine<Int> {
        // The continuation is handed to the receiver, so the caller stays suspended until the
        // platform answers.
        manager.getMeasurementApiStatus(DirectExecutor(), ContinuationOutcomeReceiver(it))
    }

    // Always fails with a NullPointerException.
    private suspend fun doRegisterSources(request: SourceRegistrationRequest) = coroutineScope<Unit> {
        throw NullPointerException()
    }

    private suspend fun doRegisterSourceWithEvent(uri: Uri, inputEvent: InputEvent) = suspendCancellableCoroutine<Unit> {
        // The input event is passed to the platform together with the source URI, and the outcome
        // reaches the caller only through the receiver.
        manager.registerSource(uri, inputEvent, DirectExecutor(), ContinuationOutcomeReceiver(it))
    }

    private suspend fun doRegisterTrigger(uri: Uri) = suspendCancellableCoroutine<Unit> {
        // Same pattern as the status call, with a Unit result.
        manager.registerTrigger(uri, DirectExecutor(), ContinuationOutcomeReceiver(it))
    }

    // Always fails with a NullPointerException.
    private suspend fun doRegisterWebTrigger(request: TriggerRegistrationRequest) = suspendCancellableCoroutine<Unit> {
        throw NullPointerException()
    }

    // Always fails with a NullPointerException.
    private suspend fun doDeleteRegistrations(request: DeletionRequest) = suspendCancellableCoroutine<Unit> {
        throw NullPointerException()
    }

}
