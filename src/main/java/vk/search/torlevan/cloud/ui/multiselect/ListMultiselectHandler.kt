/*
 * Contract through which the selection model reads and replaces the displayed search results and
 * requests row or full refreshes.
 */
package vk.search.torlevan.cloud.ui.multiselect

import vk.search.torlevan.cloud.domain.models.SearchResultUi

interface ListMultiselectHandler {

  fun getItems(): List<SearchResultUi>

  fun updateItems(items: List<SearchResultUi>)

  fun notifyDataSetChanged()

  fun notifyItemChanged(position: Int)
}
