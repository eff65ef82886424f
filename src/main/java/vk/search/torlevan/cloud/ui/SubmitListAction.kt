/*
 * Holds a list of search results and hands it to the fragment adapter's submitList when run.
 */
package vk.search.torlevan.cloud.ui

import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class SubmitListAction(
    private val fragment: TorleVanFragment,
    private val list: List<SearchResultUi>
) {

    fun run() {
        fragment.adapter.submitList(list)
    }
}
