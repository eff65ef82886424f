/*
 * Wraps a host analytics service. It converts the parameter array to a map, lets the provider add
 * extra parameters, and then forwards the result through the string-map track overload.
 */
package ru.pelraro.synolio.services.analytics

import ru.pelraro.synolio.analytics.AdditionalAnalyticsParamsProvider

internal class SynolioAnalyticsService(
    private val additionalParamsProvider: AdditionalAnalyticsParamsProvider,
    private val hostAnalyticsService: AnalyticsService,
) : AnalyticsService {

    override fun track(name: String, params: EventParams) {
        // If names repeat, the last value wins.
        val paramsMap = params.params
            .associate { it.name to it.value }
        val paramsPlusEnrichedParams = additionalParamsProvider.appendAdditionalParams(paramsMap)
        hostAnalyticsService.track(name, paramsPlusEnrichedParams)
    }
}
