/*
 * Presents an untyped flow as a flow of CloudFileNameChanged by filtering each collection through
 * CloudFileNameChangedFilterCollector.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.CloudFileNameChanged

internal class CloudFileNameChangedFlow(
    private val flow: Flow<*>,
) : Flow<CloudFileNameChanged> {

    override suspend fun collect(collector: FlowCollector<CloudFileNameChanged>) {
        // Each collect call starts its own collection of the upstream flow.
        flow.collect(CloudFileNameChangedFilterCollector(collector))
    }

}
