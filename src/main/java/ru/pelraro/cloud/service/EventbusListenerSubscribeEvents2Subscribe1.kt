/*
 * Narrows an untyped event stream to IdleEvent values by collecting the wrapped Flow of Any? and
 * forwarding only matching items downstream, in order.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.IdleEvent

/**
 * Спаренная подписка на шину событий, с фильтрацией по типу события
 */
class EventbusListenerSubscribeEvents2Subscribe1 constructor(private val `$receiver`: Flow<Any?>) : Flow<IdleEvent> {
    override suspend fun collect(collector: FlowCollector<IdleEvent>) {
        `$receiver`.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // Null values and other event types are skipped, and the cast cannot fail after
                // the check.
                if (value is IdleEvent) collector.emit(value as IdleEvent)
            }
        })
    }
}
