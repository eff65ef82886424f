/*
 * Copies the last selected file from the toolbar and passes the size of the whole selection.
 */
package vk.search.torlevan.cloud.ui

import vk.search.torlevan.cloud.analytics.AnalyticsConstants.ActionPlace

internal fun SearchViewModel.copyLastSelectedFile() {
    onCopyFile(selectedFiles.last(), selectedFiles.size, ActionPlace.TOOLBAR)
}
