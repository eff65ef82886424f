/*
 * Forwards every Logger call to a replaceable delegate that starts as EmptyLogger, so holders keep
 * one reference while the backend is swapped.
 */
package ru.pelraro.util.log

class LoggerWrapper(private var logger: Logger = EmptyLogger()) : Logger {

    override fun createLogger(tag: String): Logger = logger.createLogger(tag)

    override fun verbose(message: String, throwable: Throwable?) = logger.verbose(message, throwable)

    override fun debug(message: String, throwable: Throwable?) = logger.debug(message, throwable)

    override fun info(message: String, throwable: Throwable?) = logger.info(message, throwable)

    override fun warn(message: String, throwable: Throwable?) = logger.warn(message, throwable)

    override fun error(message: String, throwable: Throwable?) = logger.error(message, throwable)

    /**
     * Child loggers already returned by createLogger still belong to the old delegate.
     */
    fun replaceLogger(logger: Logger) {
        this.logger = logger
    }
}
