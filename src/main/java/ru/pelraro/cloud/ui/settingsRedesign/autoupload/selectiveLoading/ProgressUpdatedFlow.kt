/*
 * Exposes another flow with every non-ProgressUpdated item removed, by wrapping each new collector
 * in ProgressUpdatedCollector when collection starts.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProgressUpdatedFlow(
    private val flow: Flow<Any>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(ProgressUpdatedCollector(collector))
    }
}
