/*
 * Forwards only DeleteIdEvent values to the wrapped collector, and drops any other value, null
 * included.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DeleteIdEvent

internal class DeleteIdFilteringCollector
<T> constructor(
    private val collector: FlowCollector<T>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val mapped = if (value is DeleteIdEvent) {
            value as T
        } else {
            // Returning early ends emit, so the wrapped collector never sees a dropped value.
            return
        }
        collector.emit(mapped)
    }
}
