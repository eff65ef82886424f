package ru.pelraro.synolio.analytics

/**
 * Where the runtime sends its analytics events.
 */
interface SynolioAnalytics {
    fun report(name: String, params: Map<String, String>)

    /**
     * Sends the event's name and its params as strings; params without a value are left out.
     */
    fun report(event: AnalyticsEvent) {
        val converter = event.converter
        report(
            event.name,
            event.params.mapNotNull { (key, value) ->
                value?.let { key to (converter?.invoke(it) ?: it.toString()) }
            }.toMap(),
        )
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
