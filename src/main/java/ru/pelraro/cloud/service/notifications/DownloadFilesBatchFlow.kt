/*
 * Presents an untyped Flow<Any> as a Flow<DownloadFilesBatch>; each collect runs the source again
 * through DownloadFilesBatchCollector, so other values never reach the collector.
 */
package ru.pelraro.cloud.service.notifications

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DownloadFilesBatch

class DownloadFilesBatchFlow(private val flow: Flow<Any>) : Flow<DownloadFilesBatch> {
    override suspend fun collect(collector: FlowCollector<DownloadFilesBatch>) {
        flow.collect(
            DownloadFilesBatchCollector(collector)
        )
    }
}
