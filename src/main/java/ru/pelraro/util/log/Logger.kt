/*
 * Defines a logging contract with five levels, each taking an optional throwable. One-letter
 * shorthands forward to those levels, and tagged overloads route through a child logger from
 * createLogger. Implementers supply only createLogger and the five level methods, since every
 * other method has a default body. Verbose has no tagged form.
 */
package ru.pelraro.util.log

interface Logger {
    fun createLogger(tag: String): Logger

    fun verbose(message: String, throwable: Throwable? = null)
    fun debug(message: String, throwable: Throwable? = null)
    fun info(message: String, throwable: Throwable? = null)
    fun warn(message: String, throwable: Throwable? = null)
    fun error(message: String, throwable: Throwable? = null)

    /**
     * Overloads resolve by argument type: two strings select the tagged form, while a string
     * followed by a throwable or null selects this untagged one.
     */
    fun v(message: String, throwable: Throwable? = null) {
        verbose(message, throwable)
    }

    fun d(message: String, throwable: Throwable? = null) {
        debug(message, throwable)
    }

    fun i(message: String, throwable: Throwable? = null) {
        info(message, throwable)
    }

    fun w(message: String, throwable: Throwable? = null) {
        warn(message, throwable)
    }

    fun e(message: String, throwable: Throwable? = null) {
        error(message, throwable)
    }

    /**
     * Tagged forms log through the child logger [createLogger] makes for the tag.
     */
    fun d(tag: String, message: String) {
        d(tag, message, null)
    }

    fun d(tag: String, message: String, throwable: Throwable?) {
        // A new child logger is requested on every tagged call, and this method does not keep it.
        createLogger(tag).debug(message, throwable)
    }

    fun i(tag: String, message: String) {
        i(tag, message, null)
    }

    fun i(tag: String, message: String, throwable: Throwable?) {
        createLogger(tag).info(message, throwable)
    }

    fun w(tag: String, message: String) {
        w(tag, message, null)
    }

    fun w(tag: String, message: String, throwable: Throwable?) {
        createLogger(tag).warn(message, throwable)
    }

    fun e(tag: String, message: String) {
        e(tag, message, null)
    }

    fun e(tag: String, message: String, throwable: Throwable?) {
        createLogger(tag).error(message, throwable)
    }

    companion object {
        const val MESSAGE_SIZE_LIMIT = 3200
    }
}
