/*
 * Watches a stream of (previous, current) boolean pairs and resets the view model's filter state
 * when the flag switches on.
 */
package vk.search.torlevan.cloud.ui.compose.components

import vk.search.torlevan.cloud.ui.SearchViewModel
import kotlinx.coroutines.flow.FlowCollector

private class FlagCollector(private val viewModel: SearchViewModel) : FlowCollector<Pair<Boolean, Boolean>> {
    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        val (prev, current) = value
        // Only a false-to-true edge resets: (false, true) does, while (true, true), (true, false)
        // and (false, false) do nothing.
        if (!prev && current) {
            viewModel.resetFilterState()
        }
    }
}
