/*
 * Coroutine exception handler that sends every exception it receives to reportThrowable; the
 * context is ignored and the caller supplies the context key.
 */
package team.vk.cloud.synolio.api

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import ru.pelraro.cloud.reporting.reportThrowable

class CoroutineErrorHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.reportThrowable()
    }
}
