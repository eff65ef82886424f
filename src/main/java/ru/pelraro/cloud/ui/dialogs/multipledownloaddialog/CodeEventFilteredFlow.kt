/*
 * Exposes an untyped flow as a flow of CodeEvent by collecting the source through a filtering
 * collector, which skips other items.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.CodeEvent

class CodeEventFilteredFlow(private val flow: Flow<Any>) : Flow<CodeEvent> {
    override suspend fun collect(collector: FlowCollector<CodeEvent>) {
        flow.collect(CodeEventFilterCollector(collector))
    }
}
