package ru.pelraro.shared.cloud.logger

/**
 * Logging interface.
 */
interface Logger2 {

    /** Logs a lazily built info message. */
    fun infoLazy(message: () -> String, tag: String?)
    /** Logs a lazily built debug message. */
    fun debugLazy(message: () -> String, tag: String?)

    /** Logs a warning with an exception. */
    fun warnWithException(message: String?, tag: String?, exception: Throwable?)
    /** Logs an error with an exception. */
    fun errorWithException(message: String?, tag: String?, exception: Throwable?)

    /** Logs a plain message. */
    fun logMessage(message: String?, tag: String?)
    /** Logs a key and its value. */
    fun logKeyValue(tag: String?, key: String?, value: String?)
    /** Logs a key and its property. */
    fun logKeyProperty(tag: String?, key: String?, property: String?)
}
