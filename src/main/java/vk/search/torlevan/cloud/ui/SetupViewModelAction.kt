/*
 * Keeps the search results state given at construction and applies it to the fragment each time it
 * is invoked.
 */
package vk.search.torlevan.cloud.ui

import search.filters2.SearchResultsState

class SetupViewModelAction(
    private val fragment: TorleVanFragment,
    private val state: SearchResultsState,
) : () -> Unit {
    override fun invoke() {
        fragment.applySearchResultsState(state)
    }
}
