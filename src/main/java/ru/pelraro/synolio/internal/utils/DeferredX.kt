/*
 * Suspends until the receiver finishes, then returns an already completed deferred that holds the
 * transformed value, or is cancelled or failed with the same error.
 */
package ru.pelraro.synolio.internal.utils

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Transform deferred value to another.
 */
suspend fun <T, R> Deferred<T>.map(transform: (T) -> R): Deferred<R> {
    val deferred = CompletableDeferred<R>()
    try {
        val result = this.await()
        deferred.complete(transform(result))
    } catch (error: Throwable) {
        // Cancellation stays cancellation rather than becoming an ordinary failure, and errors
        // thrown by transform are captured too.
        if (error is CancellationException) {
            deferred.cancel(error)
        } else {
            deferred.completeExceptionally(error)
        }
    }
    return deferred
}
