/*
 * Forwards a shown tooltip's id to the view model's filters-tooltip-shown handler unchanged.
 */
package vk.search.torlevan.cloud.ui.compose.components

import vk.search.torlevan.cloud.ui.SearchViewModel

private class TooltipShownHandler(private val viewModel: SearchViewModel) : (String) -> Unit {
    override fun invoke(id: String) {
        viewModel.onFiltersTooltipShown(id)
    }
}
