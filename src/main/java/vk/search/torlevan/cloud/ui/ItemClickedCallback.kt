/*
 * Forwards a click on any search result, with its list position, to the fragment's onItemClicked.
 */
package vk.search.torlevan.cloud.ui

import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class ItemClickedCallback(private val receiver: TorleVanFragment) {

    fun onItemClicked2(item: SearchResultUi, position: Int) {
        receiver.onItemClicked(item, position)
    }
}
