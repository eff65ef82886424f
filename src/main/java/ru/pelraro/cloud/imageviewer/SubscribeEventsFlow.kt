/*
 * Flow wrapper that passes only BundleErrorEvent values from the wrapped flow on to the collector.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.BundleErrorEvent

/**
 * Обертка над потоком событий, пропускающая дальше только события BundleErrorEvent
 */
internal class SubscribeEventsFlow(private val flow: Flow<Any>) : Flow<Any>{
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(object : FlowCollector<Any> {

            // Other values are dropped; forwarding runs inline in emit, so upstream order and
            // backpressure carry through.
            override suspend fun emit(value: Any) {
                when (value) {
                    is BundleErrorEvent -> collector.emit(value)
                    else -> Unit
                }
            }
        })
    }

}
