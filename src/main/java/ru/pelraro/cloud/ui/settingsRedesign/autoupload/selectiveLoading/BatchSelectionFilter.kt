/*
 * Forwards only BatchSelection values to the wrapped collector and drops every other value without
 * any signal.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.BatchSelection

class BatchSelectionFilter<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is BatchSelection) {
            collector.emit(value)
        }
    }
}
