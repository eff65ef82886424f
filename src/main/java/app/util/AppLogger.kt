/*
 * Routes log calls at numeric levels (debug 1, info 2, warning 3, error 4) through one fan-out
 * sink. That sink starts with a Log2-backed sink and gains one adapter for each external Logger
 * attached. The methods that take a message text pass it through SecureInfoStripper.b().b before
 * it reaches the sinks. Sinks added by attachLogger receive every later message alongside Log2.
 */
package app.util

import com.vk.api.sdk.utils.SecureInfoStripper
import com.vk.api.sdk.utils.log.Logger
import com.vk.log.Log2

internal object AppLogger {
    /**
     * Built on first use by Kotlin's default synchronized lazy, so attachLogger and every log call
     * share the same LoggerSet.
     */
    private val lazyLogger by lazy(::createDefaultLogger)

    private fun createDefaultLogger() =
        LoggerSet.of(LibLogger())

    fun logInfo(msg: String?) {
        lazyLogger.log(2, SecureInfoStripper.b().b(msg))
    }

    fun logWarning(msg: String?) {
        lazyLogger.log(3, SecureInfoStripper.b().b(msg))
    }

    fun logError(msg: String?) {
        lazyLogger.log(4, SecureInfoStripper.b().b(msg))
    }

    fun logDebug(msg: String?) {
        lazyLogger.log(1, SecureInfoStripper.b().b(msg))
    }

    /**
     * Uses a fixed message, so the throwable carries all the detail.
     */
    fun logException(error: Throwable?) {
        lazyLogger.log(4, "An error occurred", error)
    }

    /**
     * Each call wraps the Logger in a new adapter, and adapters compare by identity, so attaching
     * the same Logger twice makes it receive every message twice.
     */
    fun attachLogger(extLogger: Logger) {
        lazyLogger.addLogger(ExtLoggerAdapter(extLogger))
    }

    fun logErrorWith(msg: String?, error: Throwable?) {
        lazyLogger.log(4, SecureInfoStripper.b().b(msg), error)
    }

    // level: 1 debug, 3 warning, 4 error, anything else verbose
    interface LogSink {
        fun log(
            level: Int,
            msg: String? = null,
            error: Throwable? = null
        )
    }

    private class LibLogger : LogSink {
        override fun log(level: Int, msg: String?, error: Throwable?) {
            val message = SecureInfoStripper.b().b(msg).toString()
            when (level) {
                1 -> if (error != null) Log2.debug(error, message) else Log2.debug(message)
                2 -> if (error != null) Log2.verbose(error, message) else Log2.verbose(message)
                3 -> if (error != null) Log2.verbose(error, message) else Log2.warning(message)
                4 -> if (error != null) Log2.error(error, message) else Log2.error(message)
                else -> if (error != null) Log2.verbose(error, message) else Log2.verbose(message)
            }
        }
    }

    private class ExtLoggerAdapter(private val logger: Logger) : LogSink {
        override fun log(level: Int, msg: String?, error: Throwable?) {
            when (level) {
                // When msg is null, msg.toString() hands the text "null" to the external logger
                // rather than null.
                1 -> logger.b(Logger.LogLevel.DEBUG, msg.toString(), error)
                2 -> logger.b(Logger.LogLevel.VERBOSE, msg.toString(), error)
                3 -> logger.b(Logger.LogLevel.WARNING, msg.toString(), error)
                4 -> logger.b(Logger.LogLevel.ERROR, msg.toString(), error)
                else -> logger.b(Logger.LogLevel.VERBOSE, msg.toString(), error)
            }
        }
    }

    /**
     * Forwards each call to every sink held in a HashSet, so the order in which sinks receive a
     * message is not defined.
     */
    private class LoggerSet(private val loggers: HashSet<LogSink>) : LogSink {

        override fun log(level: Int, msg: String?, error: Throwable?) {
            loggers.forEach { it.log(level, msg, error) }
        }

        fun addLogger(logger: LogSink) {
            loggers.add(logger)
        }

        companion object {
            fun of(vararg logger: LogSink) = LoggerSet(logger.toHashSet())
        }
    }
}
