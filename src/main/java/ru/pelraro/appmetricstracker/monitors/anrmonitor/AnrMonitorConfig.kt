/*
 * Holds the ANR monitoring settings as immutable values. Only the nested Builder can create one,
 * because the constructor is private.
 */
package ru.pelraro.appmetricstracker.monitors.anrmonitor

class AnrMonitorConfig private constructor(
    val isAnrTrackingEnabled: Boolean,
    val isAnrAnalyticsSendEnabled: Boolean,
    val anrTimeoutMs: Long,
    val onAnrJustDetect: ((ANRError, String) -> Unit)? = null
) {

    /**
     * Starts with tracking and analytics sending on, a 2000 ms timeout and no listener. The
     * setters return Unit, so calls can't be chained, and each build copies the current values
     * into a new config.
     */
    class Builder {
        private var trackingEnabled = true
        private var analyticsSendEnabled = true
        private var timeoutMs: Long = 2000
        private var onAnrJustDetect: ((ANRError, String) -> Unit)? = null

        fun setTrackingEnabled(value: Boolean) { trackingEnabled = value }
        fun setAnalyticsSendEnabled(value: Boolean) { analyticsSendEnabled = value }
        fun setTimeoutMs(value: Long) { timeoutMs = value }

        fun setOnAnrJustDetect(
            listener: ((ANRError, String) -> Unit)?
        ) { onAnrJustDetect = listener }

        fun build() = AnrMonitorConfig(
            isAnrTrackingEnabled = trackingEnabled,
            isAnrAnalyticsSendEnabled = analyticsSendEnabled,
            anrTimeoutMs = timeoutMs,
            onAnrJustDetect = onAnrJustDetect
        )
    }

    companion object
}
