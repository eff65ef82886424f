/*
 * Passes only RefreshEvent values to the wrapped collector and drops every other value, including
 * null.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.RefreshEvent

class GroupDeleteRefreshEventFilter(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is RefreshEvent) {
            collector.emit(value)
        }
    }
}
