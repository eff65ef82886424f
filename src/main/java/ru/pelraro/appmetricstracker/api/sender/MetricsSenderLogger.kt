/*
 * Logs a metric key with its string parameters; the session sender calls it in debug mode.
 */
package ru.pelraro.appmetricstracker.api.sender

interface MetricsSenderLogger {
    fun log(metricKey: String, data: Map<String, String>)
}
