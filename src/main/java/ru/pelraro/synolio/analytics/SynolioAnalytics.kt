package ru.pelraro.synolio.analytics

/**
 * Where the runtime sends its analytics events.
 */
interface SynolioAnalytics {
    fun report(name: String, params: Map<String, String>)

    /**
     * Sends the event's name and its params written as text (see mapValuesToString).
     */
    fun report(event: AnalyticsEvent) {
        report(event.name, event.mapValuesToString())
    }
}

/** Drops every event; used when the host sets no analytics. */
object SynolioNoOpAnalytics : SynolioAnalytics {
    override fun report(name: String, params: Map<String, String>) {}

    override fun report(event: AnalyticsEvent) {}
}

/**
 * Adds the params of [paramsProvider] (e.g. the bundle version) to every event of [delegate].
 */
class SynolioAnalyticsWithAdditionalParams(
    private val delegate: SynolioAnalytics,
    private val paramsProvider: Lazy<AdditionalAnalyticsParamsProvider>,
) : SynolioAnalytics {
    override fun report(name: String, params: Map<String, String>) {
        delegate.report(name, paramsProvider.value.appendAdditionalParams(params))
    }
}
