/*
 * Forwards a click on a history entry, passing that entry, to the fragment's onHistoryItemClicked.
 */
package vk.search.torlevan.cloud.ui

import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class HistoryItemClickedCallback(private val receiver: TorleVanFragment) {

    fun onHistoryItemClicked2(history: SearchResultUi.History) {
        receiver.onHistoryItemClicked(history)
    }
}
