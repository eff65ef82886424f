/*
 * Sends an analytics event for a selection, combining the multiselect controller's selected-set
 * size, the given file and the filters processor's current filters.
 */
package vk.search.torlevan.cloud.ui

import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class SetupMultiselectSelected(
    private val model: SearchViewModel,
    private val file: SearchResultUi.File
) {
    suspend operator fun invoke() {
        model.analytics.trackSelectionCount(
            count = model.multiselectController.getSelectedSet().count(),
            file = file,
            currentFilters = model.getFiltersProcessor().currentFilters
        )
    }
}
