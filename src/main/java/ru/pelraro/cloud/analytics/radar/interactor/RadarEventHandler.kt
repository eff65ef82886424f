/*
 * Declares the per-event hooks that the radar interactor calls after dispatch; every method has an
 * empty default body, so an implementation overrides only the event kinds it forwards and the rest
 * do nothing.
 */
package ru.pelraro.cloud.analytics.radar.interactor

import ru.pelraro.cloud.analytics.radar.ArgsEvent
import ru.pelraro.cloud.analytics.radar.MapArgsEvent
import ru.pelraro.cloud.analytics.radar.ParamsEvent
import ru.pelraro.cloud.analytics.radar.RadarEventParams
import ru.pelraro.cloud.analytics.radar.RadarMessage

internal interface RadarEventHandler {

    suspend fun handleTyped(event: MapArgsEvent) {
    }
    suspend fun handleParented(event: RadarMessage) {
    }

    suspend fun handleValues(event: ParamsEvent) {
    }

    suspend fun handleMetric(event: ArgsEvent) {
    }

    suspend fun handleSimple(event: RadarEventParams) {
    }
}
