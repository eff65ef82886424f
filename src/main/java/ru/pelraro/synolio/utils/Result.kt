package ru.pelraro.synolio.utils

import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

// Like runCatching, but checks the coroutine for cancellation before and after the block.
// On failure a CancellationException is passed to onCancelled, and the coroutine is checked again.
suspend inline fun <R> runCatchingCancellable(
    onCancelled: (CancellationException) -> Unit = { },
    block: suspend () -> R
): Result<R> {
    @Suppress("RunCatchingNotAllowed")
    return runCatching {
        // Checks before the block so a coroutine already cancelled never runs it.
        currentCoroutineContext().ensureActive()
        block().also {
            // Checks after the block so a cancellation that came while it ran is not reported as a
            // success.
            currentCoroutineContext().ensureActive()
        }
    }.also {
        val exception = it.exceptionOrNull()
        if (exception != null) {
            if (exception is CancellationException) {
                onCancelled.invoke(exception)
            }
            // Rethrows here if the coroutine is cancelled, so cancellation is not swallowed into a
            // failed Result.
            currentCoroutineContext().ensureActive()
        }
    }
}
