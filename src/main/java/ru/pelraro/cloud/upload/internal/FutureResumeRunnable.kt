/*
 * A Runnable that hands a future's outcome to a suspended continuation. A value resumes the
 * continuation, and a failure resumes it with an exception.
 */
package ru.pelraro.cloud.upload.internal

import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class FutureResumeRunnable(
    private val continuation: CancellableContinuation<Any?>,
    private val future: ListenableFuture<*>
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        try {
            continuation.resume(future.get() as Any?)
        } catch (e: Throwable) {
            // The cause is unwrapped, so an ExecutionException resumes with the future's own
            // failure. A CancellationException cancels the continuation instead.
            val cause = e.cause ?: e
            if (e is CancellationException) {
                continuation.cancel(cause)
            } else {
                continuation.resumeWithException(cause)
            }
        }
    }
}
