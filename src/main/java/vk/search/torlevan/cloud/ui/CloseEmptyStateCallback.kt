/*
 * Forwards a close click on an empty-state banner, with the banner type, to the fragment's
 * onCloseEmptyStateClicked.
 */
package vk.search.torlevan.cloud.ui

import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class CloseEmptyStateCallback(private val receiver: TorleVanFragment) {

    fun onCloseEmptyStateClicked2(type: SearchResultUi.Banner.Type) {
        receiver.onCloseEmptyStateClicked(type)
    }
}
