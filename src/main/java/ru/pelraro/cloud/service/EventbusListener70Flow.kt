/*
 * Wraps an untyped flow so its collector receives only ItemDeleted elements; each other element,
 * null included, is dropped.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ItemDeleted

class EventbusListener70Flow(private val flow: Flow<*>) : Flow<ItemDeleted?> {

    override suspend fun collect(collector: FlowCollector<ItemDeleted?>) {
        flow.collect(EventbusListener70FlowCollector(collector))
    }

}
