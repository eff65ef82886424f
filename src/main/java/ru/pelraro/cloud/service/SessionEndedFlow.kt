/*
 * Restricts a source flow to its SessionEnded values on each collection; the source holds non-null
 * Any, so the filter's null case never applies here.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionEndedFlow(private val flow: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(SessionEndedFilter(collector))
    }
}
