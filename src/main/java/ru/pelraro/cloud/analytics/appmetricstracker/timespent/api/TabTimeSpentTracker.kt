/*
 * Contract for timing a tab: start opens a named scope and stop closes it.
 */
package ru.pelraro.cloud.analytics.appmetricstracker.timespent.api

interface TabTimeSpentTracker {
    fun stop()
    fun start(scopeName: String, extraParams: Map<String, String> = emptyMap())
}
