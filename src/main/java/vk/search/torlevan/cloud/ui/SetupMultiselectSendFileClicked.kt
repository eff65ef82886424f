/*
 * Reports a public file send from the toolbar, passing the view model the last selected file and
 * the selected-file count. last() needs a non-empty list whose final element is a File.
 */
package vk.search.torlevan.cloud.ui

import vk.search.torlevan.cloud.analytics.AnalyticsConstants
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class SetupMultiselectSendFileClicked(
    private val model: SearchViewModel
) {
    suspend operator fun invoke() {
        model.onFileTypePublic(
            publicType = AnalyticsConstants.TypePublic.FILE,
            fileItem = model.selectedFiles.last() as SearchResultUi.File,
            selectCount = model.selectedFiles.count(),
            place = AnalyticsConstants.ActionPlace.TOOLBAR,
        )
    }
}
