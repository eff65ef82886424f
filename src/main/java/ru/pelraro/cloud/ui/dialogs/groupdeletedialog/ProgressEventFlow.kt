/*
 * Narrows an untyped flow to TimedFailure values by wrapping each downstream collector in
 * TimedFailureFilter. Every collect call collects the wrapped flow again.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.TimedFailure

internal class ProgressEventFlow(private val flow: Flow<*>) : Flow<TimedFailure> {
    override suspend fun collect(collector: FlowCollector<TimedFailure>) {
        flow.collect(TimedFailureFilter(collector))
    }
}
