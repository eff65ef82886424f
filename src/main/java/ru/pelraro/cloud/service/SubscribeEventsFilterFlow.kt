/*
 * Wraps a flow so that collectors receive only its FlagEvent2 values, in upstream order, and null
 * and other types are dropped.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FlagEvent2

class SubscribeEventsFilterFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call collects the wrapped flow again, emitting matches directly to the
        // caller's collector.
        flow.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // Only FlagEvent2 values are passed downstream
                if(value is FlagEvent2){
                    collector.emit(value)
                }
            }
        })
    }
}
