/*
 * Wraps a flow so that collectors receive only its MutableTextEvent values, in upstream order,
 * while null and all other values are dropped.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.MutableTextEvent

class SubscribeEvents10FilterFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call collects the wrapped flow again, and matching values are emitted
        // straight into the caller's collector.
        flow.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // Only MutableTextEvent values are passed downstream
                if (value is MutableTextEvent) {
                    collector.emit(value)
                }
            }
        })
    }
}
