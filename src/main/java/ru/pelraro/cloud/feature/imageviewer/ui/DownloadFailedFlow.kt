/*
 * Presents an untyped flow as a DownloadFailed flow by routing each collection through
 * DownloadFailedFilterCollector.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DownloadFailed

internal class DownloadFailedFlow(
    private val flow: Flow<*>,
) : Flow<DownloadFailed> {

    override suspend fun collect(collector: FlowCollector<DownloadFailed>) {
        // Each collect call starts a new upstream collection.
        flow.collect(DownloadFailedFilterCollector(collector))
    }

}
