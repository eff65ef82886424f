/*
 * Routes web log calls at four levels through one lazily built composite sink. The composite
 * starts with the Log2 adapter and can gain adapters that wrap external Logger instances. Each
 * public method picks a level constant and hands over the message and an optional throwable. The
 * composite then repeats that call on every registered sink.
 */
package com.vk.superapp.core.utils

import com.vk.api.sdk.utils.SecureInfoStripper
import com.vk.api.sdk.utils.log.Logger
import com.vk.log.Log2

object WebLogger {

    /**
     * Built on first use, so external loggers added before any logging join the same set as the
     * Log2 adapter.
     */
    private val logger: CompositeLogger by lazy {
        CompositeLogger.create(LibLoggerAdapter())
    }

    /**
     * Each call makes a new adapter that keeps identity equality, so adding one Logger twice gives
     * two sinks and duplicate output.
     */
    fun addExternalLogger(extLogger: Logger) {
        logger.add(logger = ExternalLoggerAdapter(extLogger))
    }

    fun logDebug(msg: String?) {
        logger.log(level = LogSink.LOG_DEBUG, msg = SecureInfoStripper.b().b(msg))
    }

    fun logError(msg: String?) {
        logger.log(level = LogSink.LOG_ERROR, msg = SecureInfoStripper.b().b(msg))
    }

    fun logException(msg: String?, error: Throwable?) {
        logger.log(level = LogSink.LOG_ERROR, msg = SecureInfoStripper.b().b(msg), error = error)
    }

    /**
     * Unlike the other methods, this fixed text skips SecureInfoStripper here; only the Log2 sink
     * passes it through later.
     */
    fun logGenericError(throwable: Throwable?) {
        logger.log(level = LogSink.LOG_ERROR, msg = "An error occurred", error = throwable)
    }

    fun logVerbose(msg: String?) {
        logger.log(level = LogSink.LOG_VERBOSE, msg = SecureInfoStripper.b().b(msg))
    }

    fun logWarning(msg: String?) {
        logger.log(level = LogSink.LOG_WARNING, msg = SecureInfoStripper.b().b(msg))
    }

    interface LogSink {

        fun log(level: Int, msg: String? = null, error: Throwable? = null)

        companion object {
            // The values are not ordered by severity (verbose is 2, debug is 1), so levels are
            // matched by equality, never by size.
            const val LOG_VERBOSE = 2
            const val LOG_DEBUG = 1
            const val LOG_WARNING = 3
            const val LOG_ERROR = 4
        }
    }

    // Forwards every message to all registered sinks
    internal class CompositeLogger(
        private val loggers: HashSet<LogSink>
    ) : LogSink {

        override fun log(level: Int, msg: String?, error: Throwable?) {
            // HashSet iteration order is unspecified, so the order in which sinks see a message is
            // not fixed.
            loggers.forEach { it.log(level, msg, error) }
        }

        fun add(logger: LogSink) {
            loggers.add(logger)
        }

        companion object Factory {
            fun create(vararg logger: LogSink) = CompositeLogger(logger.toHashSet())
        }
    }

    private class ExternalLoggerAdapter(private val logger: Logger) : LogSink {

        override fun log(level: Int, msg: String?, error: Throwable?) {
            // Any other level, for example 0 or 7, maps to VERBOSE. A null msg becomes the text
            // "null" through toString.
            when (level) {
                LogSink.LOG_DEBUG -> logger.b(Logger.LogLevel.DEBUG, msg.toString(), error)
                LogSink.LOG_ERROR -> logger.b(Logger.LogLevel.ERROR, msg.toString(), error)
                LogSink.LOG_WARNING -> logger.b(Logger.LogLevel.WARNING, msg.toString(), error)
                else -> logger.b(Logger.LogLevel.VERBOSE, msg.toString(), error)
            }
        }
    }

    internal class LibLoggerAdapter : LogSink {

        override fun log(level: Int, msg: String?, error: Throwable?) {
            // WebLogger's methods already passed most messages through this call, so this sink
            // applies it a second time.
            val logMsg = SecureInfoStripper.b().b(msg)
            when (level) {
                LogSink.LOG_DEBUG -> {
                    if (error != null) Log2.debug(error, logMsg.toString()) else Log2.debug(logMsg.toString())
                }
                LogSink.LOG_ERROR -> {
                    if (error != null) Log2.error(error, logMsg.toString()) else Log2.error(logMsg.toString())
                }
                LogSink.LOG_WARNING -> {
                    if (error != null) Log2.warning(error, logMsg.toString()) else Log2.warning(logMsg.toString())
                }
                else -> {
                    if (error != null) Log2.verbose(error, logMsg.toString()) else Log2.verbose(logMsg.toString())
                }
            }
        }
    }

}
