/*
 * When run, tells the fragment's adapter that its whole data set changed.
 */
package vk.search.torlevan.cloud.ui

internal class NotifyDataSetChangedAction(private val fragment: TorleVanFragment) {

    fun run() {
        fragment.adapter.notifyDataSetChanged()
    }
}
