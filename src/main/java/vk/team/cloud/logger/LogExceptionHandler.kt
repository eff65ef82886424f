/*
 * Sends exceptions that escape CloudLogger's log coroutines to its onLogError callback; the logger
 * installs this handler only when it has delegates.
 */
package vk.team.cloud.logger

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LogExceptionHandler(private val logger: CloudLogger) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The default callback does nothing with the exception.
        logger.onLogError(exception)
    }
}
