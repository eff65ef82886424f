/*
 * Convenience overloads that turn an AnalyticsEvent, or a plain string map, into the EventParams
 * form that track expects.
 */
package ru.pelraro.synolio.services.analytics

import ru.pelraro.synolio.analytics.AnalyticsEvent
import ru.pelraro.synolio.analytics.mapValuesToString

fun AnalyticsService.report(event: AnalyticsEvent) {
    track(
        event = event.name,
        params = event.mapValuesToString()
    )
}

fun AnalyticsService.track(event: String, params: Map<String, String>) {
    return track(
        name = event,
        params = EventParamsImpl(
            params = params.map {
                // Each map entry becomes one Param, in the map's iteration order.
                ParamImpl(
                    name = it.key,
                    value = it.value
                )
            }.toTypedArray()
        )
    )
}
