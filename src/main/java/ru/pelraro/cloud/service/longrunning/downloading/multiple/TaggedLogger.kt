/*
 * Wraps CloudLogger behind a fixed tag, sending messages through an info sink and exceptions
 * through an error sink, both held in the companion object and so shared by every instance.
 */
package ru.pelraro.cloud.service.longrunning.downloading.multiple

import vk.team.cloud.logger.facade.CloudLogger

class TaggedLogger @JvmOverloads constructor(
    private val tag: String,
    @Suppress("UNUSED_PARAMETER")
    enableDebugLog: Boolean = false
) {

    init {
        infoSink = { tag, message -> logToCloudLogger(tag, message) }
    }

    fun logDebug(message: String) {
        infoSink(tag, message)
    }

    fun logError(message: String, throwable: Throwable) {
        // The message is always logged; the throwable reaches the error sink only when it is an
        // Exception.
        infoSink(tag, message)
        (throwable as? Exception)?.let { errorSink.invoke(it) }
    }

    /**
     * Returns a callback that logs any throwable with the given message, shaped for error-consumer
     * parameters.
     */
    fun errorHandler(message: String): (Throwable) -> Unit {
        return { error -> logError(message, error) }
    }

    companion object {
        private var infoSink: (String, String) -> Unit =
            { tag, message -> logToCloudLogger(tag, message) }
        private var errorSink: (Throwable) -> Unit =
            { error -> logToCloudLogger(error) }

        private fun logToCloudLogger(tag: String, message: String) =
            CloudLogger.logDebug(tag = tag, message = { message })

        private fun logToCloudLogger(error: Throwable) {
            (error as? Exception)?.let { exception ->
                CloudLogger.cLogD(crashlyticsMessage = { exception.toString() })
            }
        }
    }
}
