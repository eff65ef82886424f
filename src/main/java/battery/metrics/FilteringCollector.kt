/*
 * Passes only true values on to the downstream collector and drops every false emission.
 */
package battery.metrics

import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector(val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
