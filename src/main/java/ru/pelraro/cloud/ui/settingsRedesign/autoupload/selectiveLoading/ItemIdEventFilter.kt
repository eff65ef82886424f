/*
 * Forwards only ItemIdEvent values to the wrapped collector and drops every other value without
 * any signal.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ItemIdEvent

class ItemIdEventFilter<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is ItemIdEvent) {
            collector.emit(value)
        }
    }
}
