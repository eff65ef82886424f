/*
 * A flow that collects the wrapped flow on each collect call and delivers only its CreateFileEvent
 * values.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CreateFileEventFlow(
    private val flow: Flow<Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) = flow.collect(CreateFileEventFilterCollector(collector))
}
