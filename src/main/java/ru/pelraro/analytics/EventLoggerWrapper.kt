/*
 * An EventLogger that also lets loggers be added and removed and its cache be flushed.
 */
package ru.pelraro.analytics

interface EventLoggerWrapper : EventLogger {
    fun addEventLogger(logger: EventLogger)
    fun removeEventLogger(logger: EventLogger)
    fun flushCache()
}
