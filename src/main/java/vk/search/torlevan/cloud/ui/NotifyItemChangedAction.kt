/*
 * When run, tells the fragment's adapter that the single item at the stored position changed.
 */
package vk.search.torlevan.cloud.ui

internal class NotifyItemChangedAction(
    private val fragment: TorleVanFragment,
    private val position: Int
) {

    fun run() {
        fragment.adapter.notifyItemChanged(position)
    }
}
