/*
 * Forwards a click on an empty-state banner button, with the banner type, to the fragment's
 * onButtonEmptyStateClicked.
 */
package vk.search.torlevan.cloud.ui

import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class ButtonEmptyStateCallback(private val receiver: TorleVanFragment) {

    fun onButtonEmptyStateClicked2(type: SearchResultUi.Banner.Type) {
        receiver.onButtonEmptyStateClicked(type)
    }
}
