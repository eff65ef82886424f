/*
 * Acts as a coroutine exception handler that reports every uncaught exception from the coroutines
 * started with it.
 */
package team.vk.cloud.valletix.impl.presentation.folder

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report

/**
 * It must be given CoroutineExceptionHandler.Key so that coroutines find it as their exception
 * handler.
 */
internal class ErrorHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        report(ReportDsl.fromThrowable(exception))
    }
}
