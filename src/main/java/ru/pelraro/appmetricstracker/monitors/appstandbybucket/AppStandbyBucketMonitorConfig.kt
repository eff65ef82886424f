package ru.pelraro.appmetricstracker.monitors.appstandbybucket

/**
 * Settings of the app standby bucket monitor; off by default. Network state is sampled only when
 * network tracking is on and a provider is set.
 */
class AppStandbyBucketMonitorConfig private constructor(
    val isEnabled: Boolean,
    val isNetworkTrackingEnabled: Boolean,
    val checkPeriodMs: Long,
    val networkStateProvider: (() -> NetworkState)?,
) {

    class Builder {
        var isEnabled: Boolean = false
            private set
        private var networkTrackingEnabled = false
        private var checkPeriodMs: Long = DEFAULT_CHECK_PERIOD_MS
        private var networkStateProvider: (() -> NetworkState)? = null

        /** True when network tracking is on, so a network state provider is wanted. */
        val needsNetworkState: Boolean
            get() = networkTrackingEnabled

        fun setEnabled(enabled: Boolean) {
            isEnabled = enabled
        }

        fun setNetworkTrackingEnabled(enabled: Boolean) {
            networkTrackingEnabled = enabled
        }

        fun setCheckPeriodMs(periodMs: Long) {
            checkPeriodMs = periodMs
        }

        fun setNetworkStateProvider(provider: () -> NetworkState) {
            networkStateProvider = provider
        }

        fun build() = AppStandbyBucketMonitorConfig(isEnabled, networkTrackingEnabled, checkPeriodMs, networkStateProvider)
    }

    private companion object {
        const val DEFAULT_CHECK_PERIOD_MS = 60_000L
    }
}
