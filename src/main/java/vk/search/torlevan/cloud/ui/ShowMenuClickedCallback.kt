/*
 * Forwards a menu click, with the clicked view and its file, to the fragment's onShowMenuClicked.
 */
package vk.search.torlevan.cloud.ui

import android.view.View
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class ShowMenuClickedCallback(private val receiver: TorleVanFragment) {

    fun onShowMenuClicked2(view: View, file: SearchResultUi.File) {
        receiver.onShowMenuClicked(view, file)
    }
}
