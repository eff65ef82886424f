/*
 * Forwards only QuotaUpdated values to the wrapped collector, and drops any other value, null
 * included.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.QuotaUpdated

internal class QuotaUpdatedFilteringCollector
<T> constructor(
    private val collector: FlowCollector<T>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val mapped = if (value is QuotaUpdated) {
            value as T
        } else {
            // Returning early means the wrapped collector never receives this value.
            return
        }
        collector.emit(mapped)
    }
}
