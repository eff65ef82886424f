/*
 * Collector wrapper that passes only DownloadFromCloud triggers to the wrapped collector and drops
 * every other trigger.
 */
package ru.pelraro.cloud.csat

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.csat.CSATTriggerManager.SurveyTrigger

internal class FilterCollector(
    private val collector: FlowCollector<SurveyTrigger>
) : FlowCollector<SurveyTrigger> {

    override suspend fun emit(value: SurveyTrigger) {
        if (value == SurveyTrigger.DownloadFromCloud) {
            collector.emit(value)
        }
    }
}
