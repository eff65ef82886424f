/*
 * Ends a wait on a continuation: each callback cancels the scope's context, then resumes the
 * waiter, either with the event's error or with Unit.
 */
package ru.pelraro.cloud.utils

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import ru.pelraro.cloud.service.events.FileOperationFailed
import ru.pelraro.cloud.service.events.LaunchRequest

class EventResumer
constructor(
    private val scope: CoroutineScope,
    private val continuation: CancellableContinuation<Unit>
) {
    // Call at most one of these callbacks, once per continuation; a second resume throws
    // IllegalStateException.
    fun onError(
        event: FileOperationFailed
    ) {
        // Cancellation is requested before the resume, so the scope's work is told to stop before
        // the waiting coroutine continues.
        scope.coroutineContext.cancel()
        continuation.resumeWithException(event.error)
    }

    fun onSuccess(event: LaunchRequest) {
        scope.coroutineContext.cancel()
        continuation.resume(Unit)
    }
}
