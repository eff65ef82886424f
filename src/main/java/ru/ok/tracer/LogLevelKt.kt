/*
 * Converts between level names and the LogLevel2 constants, and both directions fall back to DEBUG
 * for anything unrecognised.
 */
package ru.ok.tracer

/**
 * Matching is case-sensitive, so "error" yields DEBUG rather than ERROR.
 */
fun LogLevel2.Companion.parse(str: String): LogLevel2 = when (str) {
    "FATAL" -> LogLevel2.FATAL
    "ERROR" -> LogLevel2.ERROR
    "WARNING" -> LogLevel2.WARNING
    "NOTICE" -> LogLevel2.NOTICE
    "INFO" -> LogLevel2.INFO
    "DEBUG" -> LogLevel2.DEBUG
    else -> LogLevel2.DEBUG
}

fun LogLevel2.toName(): String {
    return when {
        this == LogLevel2.FATAL -> "FATAL"
        this == LogLevel2.ERROR -> "ERROR"
        this == LogLevel2.WARNING -> "WARNING"
        this == LogLevel2.NOTICE -> "NOTICE"
        this == LogLevel2.INFO -> "INFO"
        this == LogLevel2.DEBUG -> "DEBUG"
        else -> "DEBUG"
    }
}
