/*
 * Passes a callback URI, as a string, to the platform runtime for one session and returns whether
 * it succeeded. Errors other than cancellation are logged and tracked through the synolio
 * argument, and are rethrown in debug mode.
 */
package ru.pelraro.synolio.runtime

import com.eygraber.uri.Uri
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import ru.pelraro.synolio.exception.tryAsSynolioJsRuntimeException
import ru.pelraro.synolio.utils.invoke

internal suspend inline fun Synolio.traverseCallbackOnRuntime(
    sessionId: String,
    uri: Uri,
    synolio: Synolio,
): Boolean = runCatching {
    currentCoroutineContext().ensureActive()
    runtime().traverseCallback(sessionId, uri.toString())
    // A cancellation that arrives during the call is thrown here and then leaves through the first
    // onFailure, so it is never reported as success.
    currentCoroutineContext().ensureActive()
}.onFailure {
    currentCoroutineContext().ensureActive()
}.onFailure {
    val error = it.tryAsSynolioJsRuntimeException()
    synolio.logRoot.e("Error while processing EvsaNix callback", error)
    synolio.trackJsRuntimeError(error, sessionId)
    if (isDebug) throw it
}.isSuccess
