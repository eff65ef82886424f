package com.vk.api.sdk.utils.log

/**
 * A sink for the log messages of the API client.
 */
interface Logger {

    /** Writes [msg] at [level], with the [error] that caused it if any. */
    fun b(level: LogLevel, msg: String?, error: Throwable?)

    enum class LogLevel {
        NONE,
        VERBOSE,
        DEBUG,
        WARNING,
        ERROR
    }
}
