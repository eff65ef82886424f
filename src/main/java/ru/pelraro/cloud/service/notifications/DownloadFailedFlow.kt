/*
 * Presents an untyped Flow<Any> as a Flow<DownloadFailed>; each collect call collects the source
 * again through DownloadFailedCollector, which drops every other value.
 */
package ru.pelraro.cloud.service.notifications

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DownloadFailed

class DownloadFailedFlow(private val flow: Flow<Any>) : Flow<DownloadFailed> {
    override suspend fun collect(collector: FlowCollector<DownloadFailed>) {
        flow.collect(DownloadFailedCollector(collector))
    }
}
