/*
 * Bridges JavaScript session requests to the Synolio runtime. Closing a session unmounts it
 * asynchronously on the runtime dispatcher and reports the outcome through a callback, while
 * actions are passed straight to synolio.handleAction. Failures while closing are logged and
 * tracked under this bridge's featureName, and they are rethrown only in debug mode.
 */
package ru.pelraro.synolio.runtime

import com.eygraber.uri.Uri

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

import ru.pelraro.synolio.exception.tryAsSynolioJsRuntimeException
import ru.pelraro.synolio.runtime.session.BridgeToJs
import ru.pelraro.synolio.utils.invoke

internal class FeatureBridge(
    private val synolio: Synolio,
    private val featureName: String
) : BridgeToJs {

    override fun closeSession(
        sessionId: String,
        onComplete: (Throwable?) -> Unit
    ) {
        // This handler rethrows in debug mode and otherwise drops the exception without reporting
        // it.
        val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(
                context: CoroutineContext,
                exception: Throwable
            ) {
                if (synolio.isDebug) {
                    throw exception
                }
            }
        }
        // Falls back to the runtime scope when the bridge is not itself a scope
        val completion: CoroutineScope? = this as? CoroutineScope
        (completion ?: synolio.runtime().runtimeScope).async(synolio.runtime().runtimeDispatcher + handler) {
            runCatching {
                currentCoroutineContext().ensureActive()
                synolio.runtime().let { runtime ->
                    synolio.logRoot.d("Closing session $sessionId...")

                    runtime.unmount(sessionId)

                    synolio.logRoot.d("Session $sessionId closed")
                }

                currentCoroutineContext().ensureActive()
            }.onFailure {
                // If this coroutine itself was cancelled, ensureActive throws here and skips the
                // logging branch below, so cancellation is not reported as a runtime error.
                // Failures that occur while the coroutine is still active continue to that branch.
                currentCoroutineContext().ensureActive()
            }.onFailure { exception ->
                val jsRuntimeException = exception.tryAsSynolioJsRuntimeException()
                synolio.logRoot.e("Error while closing session", jsRuntimeException)
                synolio.trackJsRuntimeError(jsRuntimeException, sessionId, featureName)

                // Outside debug mode the failure is swallowed, so the deferred completes normally
                // and onComplete receives a null cause even though the async result is false.
                if (synolio.isDebug) {
                    throw exception
                }
            }.isSuccess
        }.invokeOnCompletion { cause ->
            onComplete(cause)
        }
    }

    /**
     * This always reports the action as handled.
     */
    override fun handleAction(
        sessionId: String,
        uri: Uri
    ) = true.also {
        synolio.handleAction(sessionId, uri)
    }
}
