/*
 * Logs tagged messages through a shared debug logger and wraps log and error calls as lambdas for
 * later use. The logger lives in the companion, so each new instance's flag replaces it for every
 * instance; with the flag off, messages are dropped.
 */
package ru.pelraro.cloud.service.longrunning.downloading.multiple

import ru.pelraro.cloud.utils.logger.Logger2

class LoggerFunc(
    private val tag : String,
    enableDebugLog: Boolean = false
) {
    init {
        debugLogger = if (enableDebugLog) Logger2::v else { tag : String, msg : String ->
            val message = { msg }
        }
    }

    /**
     * Returns a function; nothing is logged until it is invoked.
     */
    fun logAction(log : String) = { this.log(log) }

    fun errorHandlerFor(log : String) = { it : Throwable -> logError(log, it) }

    fun log(log : String) = debugLogger(tag, log)

    fun logError(log : String, e: Throwable) {
        debugLogger(tag, log)
        (e as? Exception)?.let(exceptionHandler)
    }

    companion object {
        // the message and exception suppliers below are built but not handed to any logger
        private var debugLogger: (String, String) -> Unit = { tag : String, msg : String ->
            val message = { msg }
        }
        private val exceptionHandler: (Throwable) -> Unit = {
            (it as? Exception)?.let { e ->
                val cause: () -> Throwable = { e }
            }
        }
    }


}
