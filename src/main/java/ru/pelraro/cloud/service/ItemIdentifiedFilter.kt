package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ItemIdentified

// Passes only ItemIdentified values on to the downstream collector.
class ItemIdentifiedFilter(private val downstream: FlowCollector<ItemIdentified?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Nulls and other types fail the is-check and never reach downstream.
        if (value is ItemIdentified) {
            downstream.emit(value)
        }
    }
}
