/*
 * Forwards a dismissed tooltip's id to the view model's filters-tooltip-closed handler unchanged.
 */
package vk.search.torlevan.cloud.ui.compose.components

import vk.search.torlevan.cloud.ui.SearchViewModel

private class TooltipDismissedHandler(private val viewModel: SearchViewModel) : (String) -> Unit {
    override fun invoke(id: String) {
        viewModel.onFiltersTooltipClosed(id)
    }
}
