/*
 * Selects every item through the view model's multiselect controller, then reports the resulting
 * selection count and the first selected item to the view model.
 */
package vk.search.torlevan.cloud.ui

import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class SetupMultiselectSelectAllClicked(
    private val model: SearchViewModel
) {
    suspend operator fun invoke() {
        model.multiselectController.selectAll()
        // The set is read twice after selectAll; first() needs it to be non-empty, and its first
        // element must be a File for the cast to succeed.
        model.onSelectionCountChanged(
            count = model.multiselectController.getSelectedSet().count(),
            file = model.multiselectController.getSelectedSet().first() as SearchResultUi.File
        )
    }
}
