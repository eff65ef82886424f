/*
 * Forwards a file item click, with the file and its list position, to the fragment's
 * onFileItemClicked.
 */
package vk.search.torlevan.cloud.ui

import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class FileItemClickedCallback(private val receiver: TorleVanFragment) {

    fun onFileItemClicked2(file: SearchResultUi.File, position: Int) {
        receiver.onFileItemClicked(file, position)
    }
}
