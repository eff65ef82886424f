/*
 * Decorates a base logger by passing each message through transform before forwarding it; the
 * throwable is passed on unchanged.
 */
package ru.pelraro.util.log

class TransformLogger(
    private val baseLogger: Logger,
    private val transform: (String) -> String
) : Logger {

    /**
     * Child loggers come straight from the base logger, so tagged d/i/w/e calls, which log through
     * them, skip the transform.
     */
    override fun createLogger(tag: String): Logger = baseLogger.createLogger(tag)

    override fun verbose(message: String, throwable: Throwable?) = baseLogger.verbose(transform(message), throwable)

    override fun debug(message: String, throwable: Throwable?) = baseLogger.debug(transform(message), throwable)

    override fun info(message: String, throwable: Throwable?) = baseLogger.info(transform(message), throwable)

    override fun warn(message: String, throwable: Throwable?) = baseLogger.warn(transform(message), throwable)

    override fun error(message: String, throwable: Throwable?) = baseLogger.error(transform(message), throwable)
}
