/*
 * Narrows an untyped event stream to DeleteIdHolder values: collecting it collects the wrapped
 * Flow of Any? and passes each matching item to the downstream collector in arrival order.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DeleteEvent.DeleteIdHolder

/**
 * Спаренная подписка на шину событий, с фильтрацией по типу события
 */
class EventbusListenerSubscribeEvents19Subscribe1 constructor(private val `$receiver`: Flow<Any?>) : Flow<DeleteIdHolder> {
    override suspend fun collect(collector: FlowCollector<DeleteIdHolder>) {
        `$receiver`.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // Null values and other event types are dropped silently, and the cast cannot fail
                // after the is check.
                if (value is DeleteIdHolder) collector.emit(value as DeleteIdHolder)
            }
        })
    }
}
