/*
 * Presents a Flow<Any> as a Flow<MessageShown> by collecting the source through
 * MessageShownFilterCollector, which discards other values.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.MessageShown

class MessageShownFlow(private val flow: Flow<Any>) : Flow<MessageShown> {
    override suspend fun collect(collector: FlowCollector<MessageShown>) {
        flow.collect(MessageShownFilterCollector(collector))
    }
}
