/*
 * Passes on to the wrapped collector only values that are FailureEvent2 instances and drops every
 * other value, null included.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FailureEvent2

class FailureEventFilterCollector<T>(private val collector: FlowCollector<Any?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (value) {
            is FailureEvent2 -> collector.emit(value)
        }
    }
}
