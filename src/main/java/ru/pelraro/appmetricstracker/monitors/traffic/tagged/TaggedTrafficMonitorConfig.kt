package ru.pelraro.appmetricstracker.monitors.traffic.tagged

/**
 * Settings of the tagged traffic monitor: what happens to requests without a tag, and whether the
 * collected events are dropped when the session closes.
 */
class TaggedTrafficMonitorConfig private constructor(
    val failRequestIfNotTagged: Boolean,
    val logRequestIfNotTagged: Boolean,
    val clearEventsOnClose: Boolean,
) {
    class Builder {
        private var failRequestIfNotTagged = false
        private var logRequestIfNotTagged = true
        private var clearEventsOnClose = true

        fun failRequestIfNotTagged(fail: Boolean) = apply { failRequestIfNotTagged = fail }

        fun logRequestIfNotTagged(log: Boolean) = apply { logRequestIfNotTagged = log }

        fun clearEventsOnClose(clear: Boolean) = apply { clearEventsOnClose = clear }

        fun build(): TaggedTrafficMonitorConfig =
            TaggedTrafficMonitorConfig(failRequestIfNotTagged, logRequestIfNotTagged, clearEventsOnClose)
    }
}
