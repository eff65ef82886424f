/*
 * Forwards the grid's warnings and errors to CloudLogger at debug level under one tag. When a
 * throwable is given, its message is appended after " : ".
 */
package ru.pelraro.cloud.feature.filegrid.integration

import ru.pelraro.cloud.mediafile.integration.FileGridLogger
import vk.team.cloud.logger.facade.CloudLogger

internal class FileGridLoggerImpl: FileGridLogger {

    override fun warn(msg: String, exception: Throwable?) {
        // The message is passed to CloudLogger inside a lambda rather than as a finished string.
        CloudLogger.logDebug(TAG) { buildInfoMessage(msg, exception) }
    }

    override fun error(msg: String, exception: Throwable?) {
        CloudLogger.logDebug(TAG) { buildErrorMessage(msg, exception) }
    }

    private fun buildInfoMessage(message: String, exception: Throwable?): String {
        return buildString {
            appendThrowable(message, exception)
        }
    }

    private fun buildErrorMessage(message: String, exception: Throwable?): String {
        return buildString {
            appendThrowable(message, exception)
        }
    }

    private fun StringBuilder.appendThrowable(message: String, exception: Throwable?) {
        append(message)
        // Only the throwable's message is added, not its stack trace. A throwable with a null
        // message appends " : null".
        exception?.let { append(" : ${it.message}") }
    }

    private companion object {
        private const val TAG = "MediaFileGrid"
    }
}
