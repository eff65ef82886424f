/*
 * Runs a feature-loading action against the platform runtime and hands cancellations and failures
 * to the caller's callbacks.
 */
package ru.pelraro.synolio.runtime

import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import ru.pelraro.synolio.utils.invoke

// Returns whether the action succeeded; failures are rethrown in debug mode.
internal suspend inline fun Synolio.loadFeatureOnRuntime(
    onCancelled: (Throwable) -> Unit,
    action: suspend (runtime: PlatformRuntime) -> Unit,
    onFailure: (Throwable) -> Unit,
): Boolean = runCatching {
    currentCoroutineContext().ensureActive()
    action(runtime())
    currentCoroutineContext().ensureActive()
}.onFailure {
    // onCancelled gets every CancellationException. The next line then rethrows if this coroutine
    // is itself cancelled, which skips onFailure, so a cancellation that comes from elsewhere
    // still reaches onFailure.
    if (it is CancellationException) onCancelled(it)
    currentCoroutineContext().ensureActive()
}.onFailure {
    onFailure(it)
    if (isDebug) throw it
}.isSuccess
