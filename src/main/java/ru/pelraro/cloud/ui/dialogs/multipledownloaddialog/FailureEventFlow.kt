/*
 * Wraps any flow so that collecting it yields only its FailureEvent2 values, through
 * FailureEventFilterCollector.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FailureEventFlow(private val flow: Flow<*>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(FailureEventFilterCollector(collector))
    }
}
