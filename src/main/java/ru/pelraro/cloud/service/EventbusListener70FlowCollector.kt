/*
 * Forwards a value downstream only when it is an ItemDeleted; null and every other type are
 * dropped.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ItemDeleted

class EventbusListener70FlowCollector<T>(private val collector: FlowCollector<ItemDeleted?>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is ItemDeleted) {
            collector.emit(value)
        }
    }

}
