/*
 * Runs an action against the runtime with cancellation checks on both sides and returns whether it
 * finished without an exception. A caught CancellationException is first passed to onCancelled.
 * Unless this coroutine itself is cancelled, the failure then goes to onFailure and is rethrown in
 * debug mode.
 */
package ru.pelraro.synolio.runtime

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

import java.util.concurrent.CancellationException

import ru.pelraro.synolio.utils.invoke

private suspend fun runOnRuntime(
    onCancelled: (CancellationException) -> Unit,
    action: suspend (PlatformRuntime) -> Unit,
    synolio: Synolio,
    onFailure: (Throwable) -> Unit
): Boolean {
    return runCatching {
        currentCoroutineContext().ensureActive()
        action(synolio.runtime())
        currentCoroutineContext().ensureActive()
    }.onFailure { exception ->
        if (exception is CancellationException) onCancelled(exception)
        currentCoroutineContext().ensureActive()
    }.onFailure { exception ->
        onFailure(exception)
        if (synolio.isDebug) {
            throw exception
        }

    }.isSuccess
}
