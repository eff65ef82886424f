/*
 * Acts as a filtering stage: values failing the type check are dropped without reaching the
 * wrapped collector, and matching values pass through unchanged.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ProgressUpdated

/** Forwards only [ProgressUpdated] events to the downstream collector. */
internal class ProgressUpdatedCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is ProgressUpdated) {
            collector.emit(value)
        }
    }
}
