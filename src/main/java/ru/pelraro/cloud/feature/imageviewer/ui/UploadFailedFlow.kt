/*
 * Presents an untyped flow as an UploadFailed flow by routing each collection through
 * UploadFailedFilterCollector.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.UploadFailed

internal class UploadFailedFlow(
    private val flow: Flow<*>,
) : Flow<UploadFailed> {

    override suspend fun collect(collector: FlowCollector<UploadFailed>) {
        // Each collect call starts a new upstream collection.
        flow.collect(UploadFailedFilterCollector(collector))
    }

}
