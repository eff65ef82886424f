/*
 * Reports an unselected file to the view model, with the count taken from selectedItems rather
 * than the multiselect controller.
 */
package vk.search.torlevan.cloud.ui

import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class SetupMultiselectUnselected(
    private val model: SearchViewModel,
    private val file: SearchResultUi.File
) {
    suspend operator fun invoke() {
        model.onFileUnselected(
            count = model.selectedItems.count(),
            file = file
        )
    }
}
