/*
 * Registers under the supplied key as a context element, so scopes containing it route uncaught
 * exceptions here.
 */
package ru.pelraro.cloud.ui.views

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Logs exceptions that were not handled inside the coroutines.
 */
class LoggingCoroutineExceptionHandler(
    key: CoroutineExceptionHandler.Key,
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logs only toString() at debug level, without the stack trace.
        CloudLogger.d { exception.toString() }
    }
}
