/*
 * Installs a global RxJava error handler that logs errors which could not be delivered to a
 * subscriber. It peels up to two layers of cause off an UndeliverableException and chooses a log
 * message by the type of the inner error. Every branch logs at error level, and none rethrows.
 */
package ru.pelraro.cloud.ui.views

import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.exceptions.UndeliverableException
import java.io.IOException
import vk.team.cloud.logger.facade.CloudLogger

object UndeliverableErrorHandler {
    fun install() {
        // Replaces whatever handler was set before. Calling install again sets the same one.
        RxJavaPlugins.setErrorHandler(::handleUndeliverable)
    }

    private fun handleUndeliverable(error: Throwable) {
        // Take the error wrapped by UndeliverableException, and its own cause when it has one
        var unwrapped = error
        if (error is UndeliverableException) {
            unwrapped = error.cause ?: error
            // Example: UndeliverableException(RuntimeException(IOException)) unwraps to the
            // IOException and logs the network message. If the first cause is an Error, unwrapping
            // stops after one layer. Errors that are not UndeliverableException are not unwrapped
            // at all.
            if (unwrapped is Exception && unwrapped.cause != null) {
                unwrapped = unwrapped.cause ?: unwrapped
            }
        }

        // IOException and InterruptedException must come before the general Exception branch. Only
        // throwables that are not Exceptions, such as Error, reach the last branch.
        when (unwrapped) {
            is IOException -> CloudLogger.cLogE(unwrapped) { messageIo() }

            is InterruptedException -> CloudLogger.cLogE(unwrapped) { messageInterrupted() }

            is Exception -> CloudLogger.cLogE(unwrapped) { messageUnexpected() }

            else -> CloudLogger.cLogE(unwrapped) { messageIgnored() }
        }
    }

    private fun messageIo(): String {
        return "RxJavaUndeliverableException: irrelevant network problem or API that throws on cancellation"
    }

    private fun messageInterrupted(): String {
        return "RxJavaUndeliverableException: some blocking code was interrupted by a dispose call"
    }

    private fun messageUnexpected(): String {
        return "RxJavaUndeliverableException: unexpected exception"
    }

    private fun messageIgnored(): String {
        return "RxJavaUndeliverableException: ignored"
    }
}
