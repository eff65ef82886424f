/*
 * Rethrows a CancellationException failure so cancellation is not swallowed; other failures and
 * successes pass through unchanged.
 */
package app.util2

import java.util.concurrent.CancellationException

internal fun <T> Result<T>.rethrowIfCancelled(): Result<T> {
    val throwable = exceptionOrNull()
    if (throwable is CancellationException) throw throwable
    return this
}
