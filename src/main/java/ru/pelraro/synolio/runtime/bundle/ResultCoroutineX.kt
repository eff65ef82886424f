package ru.pelraro.synolio.runtime.bundle

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Rethrows cancellation of the calling coroutine when this result is a failure, so a cancelled
 * caller is not handed back the failure as an ordinary error.
 */
internal suspend fun <T> Result<T>.onCoroutineFailure(): Result<T> {
    if (isFailure) currentCoroutineContext().ensureActive()
    return this
}
