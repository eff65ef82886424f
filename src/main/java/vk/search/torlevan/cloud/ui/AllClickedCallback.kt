/*
 * Forwards an "all" click, with its result type and list position unchanged, to the fragment's
 * onAllClicked.
 */
package vk.search.torlevan.cloud.ui

import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class AllClickedCallback(private val receiver: TorleVanFragment) {

    fun onAllClicked2(type: SearchResultUi.Type, position: Int) {
        receiver.onAllClicked(type, position)
    }
}
