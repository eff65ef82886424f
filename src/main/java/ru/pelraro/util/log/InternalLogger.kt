/*
 * Wraps a Logger and passes each message through an optional LogFilter before handing it, with the
 * throwable, to the same-level method of the wrapped logger.
 */
package ru.pelraro.util.log

/**
 *  Логгер, фильтрующий сообщения через [LogFilter] перед передачей базовому логгеру.
 */
class InternalLogger private constructor(
    val logger: Logger,
    private val logFilter: LogFilter? = null
) {

    /**
     * Without a logFilter, the message passes unchanged.
     */
    private fun filter(message: String) = logFilter?.filter(message) ?: message

    fun v(message: String, throwable: Throwable? = null) {
        logger.v(filter(message), throwable)
    }

    fun d(message: String, throwable: Throwable? = null) {
        logger.d(filter(message), throwable)
    }

    fun i(message: String, throwable: Throwable? = null) {
        logger.i(filter(message), throwable)
    }

    fun w(message: String, throwable: Throwable? = null) {
        logger.w(filter(message), throwable)
    }

    fun e(message: String, throwable: Throwable? = null) {
        logger.e(filter(message), throwable)
    }

    /**
     * Derives the new tag's logger from this instance's already tagged logger and reuses the same
     * filter.
     */
    fun createLogger(tag: String): InternalLogger = createLogger(tag, logger, logFilter)

    companion object {
        // The only way to build an instance, since the constructor is private; the tag goes to
        // baseLogger.createLogger and defaults to an empty string.
        fun createLogger(tag: String = "", baseLogger: Logger, logFilter: LogFilter?): InternalLogger {
            val logger = baseLogger.createLogger(tag)
            return InternalLogger(logger, logFilter)
        }
    }
}
