/*
 * Collects search results and passes each one to the view model, which handles it either as a zero
 * result or as a normal result.
 */
package vk.search.torlevan.cloud.ui

import kotlinx.coroutines.flow.FlowCollector
import vk.search.torlevan.cloud.data.model.SearchResultData

internal class DataStateCollector(private val vm: SearchViewModel) : FlowCollector<SearchResultData> {
    override suspend fun emit(value: SearchResultData) {
        // A zero result during a files-only search still goes to handleSearchResult.
        if (value.isZeroSearch && vm.isOnlyFilesSearch.not()) {
            vm.handleZeroResult(value)
            vm.multiselectCallback?.onLeavedMultiselectMode(false)
        } else {
            vm.handleSearchResult(value)
        }
    }

}
