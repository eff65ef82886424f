/*
 * Flow that wraps each upstream collection in a FilterNotCollector, so collectors receive every
 * trigger except DownloadFromCloud.
 */
package ru.pelraro.cloud.csat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.csat.CSATTriggerManager.SurveyTrigger

internal class FilterNotFlow(
    private val upstream: Flow<SurveyTrigger>
) : Flow<SurveyTrigger> {
    override suspend fun collect(collector: FlowCollector<SurveyTrigger>) {
        upstream.collect(FilterNotCollector(collector))
    }
}
