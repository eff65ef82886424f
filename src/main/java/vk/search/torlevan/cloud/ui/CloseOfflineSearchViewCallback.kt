/*
 * Forwards a close click on the offline search view to the fragment.
 */
package vk.search.torlevan.cloud.ui

internal class CloseOfflineSearchViewCallback(private val receiver: TorleVanFragment) {

    fun invoke() {
        receiver.onCloseOfflineSearchViewClicked()
    }
}
