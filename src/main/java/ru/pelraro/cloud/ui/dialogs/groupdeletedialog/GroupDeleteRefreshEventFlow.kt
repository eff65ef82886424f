/*
 * Flow that yields only the RefreshEvent values of the wrapped flow.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GroupDeleteRefreshEventFlow(
    private val flow: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call collects the wrapped flow again through a new filter.
        flow.collect(GroupDeleteRefreshEventFilter(collector))
    }
}
