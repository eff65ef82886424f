/*
 * Collector wrapper that passes every trigger except DownloadFromCloud to the wrapped collector
 * and drops download triggers.
 */
package ru.pelraro.cloud.csat

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.csat.CSATTriggerManager.SurveyTrigger

internal class FilterNotCollector(
    private val collector: FlowCollector<SurveyTrigger>
) : FlowCollector<SurveyTrigger> {

    override suspend fun emit(value: SurveyTrigger) {
        if (value != SurveyTrigger.DownloadFromCloud) {
            collector.emit(value)
        }
    }
}
