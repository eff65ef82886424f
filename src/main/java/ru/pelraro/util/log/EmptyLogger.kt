/*
 * Implements Logger with no output: each level method discards its message and throwable, and
 * createLogger returns a fresh EmptyLogger whatever the tag.
 */
package ru.pelraro.util.log

/**
 * Реализация {@link Logger}, которая ничего не логирует
 */
class EmptyLogger : Logger {

    override fun createLogger(tag: String): Logger = EmptyLogger()

    override fun debug(message: String, throwable: Throwable?) {
    }

    override fun error(message: String, throwable: Throwable?) {
    }

    override fun info(message: String, throwable: Throwable?) {
    }

    override fun verbose(message: String, throwable: Throwable?) {
    }

    override fun warn(message: String, throwable: Throwable?) {
    }

}
