/*
 * Wraps an untyped flow so its collector receives only DownloadResumed elements and nulls; other
 * types are dropped.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DownloadResumed

class EventbusListener71Flow(private val flow: Flow<*>) : Flow<DownloadResumed?> {

    override suspend fun collect(collector: FlowCollector<DownloadResumed?>) {
        flow.collect(EventbusListener71FlowCollector(collector))
    }

}
