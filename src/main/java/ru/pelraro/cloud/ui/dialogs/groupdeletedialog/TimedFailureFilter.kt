/*
 * Forwards only TimedFailure values from an untyped upstream to a typed collector and silently
 * drops everything else.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.TimedFailure

internal class TimedFailureFilter<T>(private val collector: FlowCollector<T>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is TimedFailure) {
            // The cast to T is unchecked, so T must accept TimedFailure, as it does when
            // ProgressEventFlow supplies the collector.
            @Suppress("UNCHECKED_CAST")
            collector.emit(value as T)
        }
    }
}
