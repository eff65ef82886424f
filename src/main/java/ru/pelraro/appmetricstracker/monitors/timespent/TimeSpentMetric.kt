/*
 * Builds the flat string parameter map for one time-spent analytics event and exposes it as an
 * Event2 named app_metrics_timespent. The private constructor fills four keys that every variant
 * shares, and each companion factory then adds its own keys with putAll on the fresh instance
 * before returning it. Durations passed in milliseconds are reported in whole seconds, while the
 * launch timeout stays in milliseconds.
 */
package ru.pelraro.appmetricstracker.monitors.timespent

import metrics2.Event2
import metrics.Measurable2 as AppMetric

class TimeSpentMetric private constructor(
    scopeName: String,
    startTimestamp: Long,
    logicalDuration: Long,
    sessionSavedByTimer: Boolean,
) : AppMetric {

    private val params = mutableMapOf<String, String>(
        "scope" to scopeName,
        "start_timestamp" to startTimestamp.toString(),
        "logical_duration_sec" to logicalDuration.toSeconds().toString(),
        "session_saved_by_timer" to sessionSavedByTimer.toString(),
    )

    /**
     * Integer division truncates, so 2500 ms becomes 2 and anything under 1000 ms becomes 0.
     */
    private fun Long.toSeconds(): Long = this / 1000

    /**
     * Every variant shares this event name and differs only in the keys of params.
     */
    override fun defaultMetric(): Event2 = Event2("app_metrics_timespent", params)

    companion object {

        fun createApplicationMetric(
            startTimestamp: Long,
            physicalDuration: Long,
            logicalDuration: Long,
            launchTimeout: Long,
            sessionsCount: Int,
            sessionSavedByTimer: Boolean,
        ): TimeSpentMetric {
            val metric = TimeSpentMetric(
                scopeName = "application",
                logicalDuration = logicalDuration,
                startTimestamp = startTimestamp,
                sessionSavedByTimer = sessionSavedByTimer,
            )
            // toSeconds is a private member extension, so with(metric) supplies the receiver it
            // needs inside the companion.
            metric.params.putAll(
                mapOf(
                    "physical_duration_sec" to (with(metric) { physicalDuration.toSeconds() }.toString()),
                    "launch_timeout_ms" to (launchTimeout.toString()),
                    "session_count" to (sessionsCount.toString()),
                )
            )
            return metric
        }

        fun createDetailedScopeMetric(
            scopeName: String,
            applicationStartTimestamp: Long,
            startTimestamp: Long,
            logicalDuration: Long,
            sessionSavedByTimer: Boolean,
            extraParams: Map<String, String>,
        ): TimeSpentMetric {
            val metric = TimeSpentMetric(
                scopeName = scopeName,
                logicalDuration = logicalDuration,
                startTimestamp = startTimestamp,
                sessionSavedByTimer = sessionSavedByTimer,
            )
            // extraParams is added last and putAll overwrites existing keys, so an extra entry
            // named scope, is_detail or start_timestamp replaces the value set above.
            metric.params.putAll(
                mapOf(
                    "application_start_timestamp" to applicationStartTimestamp.toString(),
                    "is_detail" to "true",
                ) + extraParams
            )
            return metric
        }

        fun createScopeMetric(
            scopeName: String,
            applicationStartTimestamp: Long,
            startTimestamp: Long,
            logicalDuration: Long,
            launchTimeout: Long,
            sessionsCount: Int,
            sessionSavedByTimer: Boolean,
        ): TimeSpentMetric {
            val metric = TimeSpentMetric(
                scopeName = scopeName,
                logicalDuration = logicalDuration,
                startTimestamp = startTimestamp,
                sessionSavedByTimer = sessionSavedByTimer,
            )
            // is_detail is false here and true in the detailed variant, which lets the two kinds
            // of scope events be told apart.
            metric.params.putAll(
                mapOf(
                    "application_start_timestamp" to applicationStartTimestamp.toString(),
                    "is_detail" to "false",
                    "launch_timeout_ms" to launchTimeout.toString(),
                    "session_count" to sessionsCount.toString(),
                )
            )
            return metric
        }
    }
}
