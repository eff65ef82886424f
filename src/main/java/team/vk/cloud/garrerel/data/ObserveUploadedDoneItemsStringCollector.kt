/*
 * Forwards each non-null string to the wrapped collector and drops nulls, so downstream never
 * receives null.
 */
package team.vk.cloud.garrerel.data

import kotlinx.coroutines.flow.FlowCollector

class ObserveUploadedDoneItemsStringCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value != null) collector.emit(value)
    }
}
