/*
 * Passes only CodeEvent values on to the wrapped collector and drops every other value without
 * notice.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.CodeEvent

class CodeEventFilterCollector(private val collector: FlowCollector<CodeEvent>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is CodeEvent) {
            collector.emit(value)
        }
    }
}
