/*
 * Forwards a delete click on a history entry, passing that entry, to the fragment's
 * onDeleteHistoryClicked.
 */
package vk.search.torlevan.cloud.ui

import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class DeleteHistoryClickedCallback(private val receiver: TorleVanFragment) {

    fun onDeleteHistoryClicked2(history: SearchResultUi.History) {
        receiver.onDeleteHistoryClicked(history)
    }
}
