/*
 * Forwards only SizeReport values; null and every other type are dropped, so downstream sees only
 * non-null values.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SizeReport

class SizeReportFilter(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is SizeReport)
            collector.emit(value)
    }
}
