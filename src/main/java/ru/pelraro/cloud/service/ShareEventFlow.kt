/*
 * Exposes a Flow<Any> as Flow<ShareEvent>: collecting it collects the source through
 * ShareEventFilterCollector, so other values never arrive.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ShareEvent

class ShareEventFlow(private val flow: Flow<Any>) : Flow<ShareEvent> {
    override suspend fun collect(collector: FlowCollector<ShareEvent>) {
        flow.collect(ShareEventFilterCollector(collector))
    }
}
