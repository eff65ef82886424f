/*
 * Wraps an upstream flow so collectors see only TagAdded values; each collect starts its own
 * upstream collection.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventbusFilteringFlow91(
        private val flow: Flow<Any>
        ) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(EventbusFilterCollector91(collector))
    }
}
