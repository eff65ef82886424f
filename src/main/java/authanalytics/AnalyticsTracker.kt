package authanalytics

import ru.pelraro.util.log.LogFilter

/**
 * Hands the SDK's events to [analyticsConsumer], with the parameter values passed through the
 * sensitive-data [logFilter] first.
 */
class AnalyticsTracker(
    private val analyticsConsumer: AnalyticsConsumer,
    private val logFilter: Lazy<LogFilter>,
) {

    fun track(name: String, params: Map<String, String> = emptyMap()) {
        analyticsConsumer.track(name, params.mapValues { logFilter.value.filter(it.value) })
    }
}
