/*
 * Narrows an untyped event stream to DeleteFileEvent values: collecting it collects the wrapped
 * Flow of Any? and passes each matching item downstream, keeping their order.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DeleteFileEvent

/**
 * Спаренная подписка на шину событий, с фильтрацией по типу события
 */
class EventbusListenerSubscribeEvents20Subscribe1 constructor(private val `$receiver`: Flow<Any?>) : Flow<DeleteFileEvent> {
    override suspend fun collect(collector: FlowCollector<DeleteFileEvent>) {
        `$receiver`.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // Null values and other event types are skipped, and the cast cannot fail after
                // the is check.
                if (value is DeleteFileEvent) collector.emit(value as DeleteFileEvent)
            }
        })
    }
}
