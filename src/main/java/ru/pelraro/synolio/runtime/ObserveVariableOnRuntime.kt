/*
 * Forwards a variable change to the platform runtime and returns whether it succeeded. Errors
 * other than cancellation are logged and tracked through the synolio argument, and are rethrown in
 * debug mode.
 */
package ru.pelraro.synolio.runtime

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import ru.pelraro.synolio.exception.tryAsSynolioJsRuntimeException
import ru.pelraro.synolio.utils.invoke

internal suspend inline fun Synolio.observeVariableOnRuntime(
    sessionId: String,
    name: String,
    value: String,
    synolio: Synolio,
): Boolean = runCatching {
    currentCoroutineContext().ensureActive()
    runtime().onVariableChanged(sessionId, name, value)
    currentCoroutineContext().ensureActive()
}.onFailure {
    // runCatching also catches cancellation, so this rethrows it when the coroutine is cancelled,
    // and it is never logged as a runtime error.
    currentCoroutineContext().ensureActive()
}.onFailure {
    val error = it.tryAsSynolioJsRuntimeException()
    synolio.logRoot.e("Error while processing EvsaNix variable", error)
    synolio.trackJsRuntimeError(error, sessionId)
    if (isDebug) throw it
}.isSuccess
