package app.util

import com.vk.api.sdk.utils.l_2
import com.vk.api.sdk.utils.log.Logger
import com.vk.log.L_2

internal object AppLogger {
    /**
     * Created on first log call; starts with only LibLogger until attachLogger adds more.
     */
    private val lazyLogger by lazy(::createDefaultLogger)

    private fun createDefaultLogger() =
        LoggerSet.of(LibLogger())

    fun logInfo(msg: String?) {
        lazyLogger.log(2, l_2.b.k().c(msg))
    }

    fun logWarning(msg: String?) {
        lazyLogger.log(3, l_2.b.k().c(msg))
    }

    fun logError(msg: String?) {
        lazyLogger.log(4, l_2.b.k().c(msg))
    }

    fun logDebug(msg: String?) {
        lazyLogger.log(1, l_2.b.k().c(msg))
    }

    fun logException(error: Throwable?) {
        // Reported at error level with a fixed message so the throwable keeps its stack trace.
        lazyLogger.log(4, "An error occurred", error)
    }

    fun attachLogger(extLogger: Logger) {
        // Sinks are held in a HashSet, so a sink equal to one already added is ignored.
        lazyLogger.addLogger(ExtLoggerAdapter(extLogger))
    }

    fun logErrorWith(msg: String?, error: Throwable?) {
        lazyLogger.log(4, l_2.b.k().c(msg), error)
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
        /**
         * Unknown levels fall through to the same calls as level 2.
         */
        override fun log(level: Int, msg: String?, error: Throwable?) {
            val message = l_2.b.k().c(msg).toString()
            when (level) {
                1 -> if (error != null) L_2.l(error, message) else L_2.l(message)
                2 -> if (error != null) L_2.L(error, message) else L_2.K(message)
                // With an error present, warning uses the same call as verbose.
                3 -> if (error != null) L_2.L(error, message) else L_2.N(message)
                4 -> if (error != null) L_2.o(error, message) else L_2.q(message)
                else -> if (error != null) L_2.L(error, message) else L_2.K(message)
            }
        }
    }

    private class ExtLoggerAdapter(private val logger: Logger) : LogSink {
        /**
         * A null msg becomes the text "null" through toString.
         */
        override fun log(level: Int, msg: String?, error: Throwable?) {
            when (level) {
                1 -> logger.b(Logger.LogLevel.DEBUG, msg.toString(), error)
                2 -> logger.b(Logger.LogLevel.VERBOSE, msg.toString(), error)
                3 -> logger.b(Logger.LogLevel.WARNING, msg.toString(), error)
                4 -> logger.b(Logger.LogLevel.ERROR, msg.toString(), error)
                else -> logger.b(Logger.LogLevel.VERBOSE, msg.toString(), error)
            }
        }
    }

    /**
     * Fans each call out to every sink; iteration order of the set is unspecified.
     */
    private class LoggerSet(private val loggers: HashSet<LogSink>) : LogSink {

        override fun log(level: Int, msg: String?, error: Throwable?) {
            // A sink that throws stops delivery to the sinks after it.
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
