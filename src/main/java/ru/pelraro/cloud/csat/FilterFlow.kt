/*
 * Flow that wraps each collection of the upstream in a FilterCollector, so collectors receive only
 * DownloadFromCloud triggers.
 */
package ru.pelraro.cloud.csat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.csat.CSATTriggerManager.SurveyTrigger

internal class FilterFlow(
    private val upstream: Flow<SurveyTrigger>
) : Flow<SurveyTrigger> {
    override suspend fun collect(collector: FlowCollector<SurveyTrigger>) {
        upstream.collect(FilterCollector(collector))
    }
}
