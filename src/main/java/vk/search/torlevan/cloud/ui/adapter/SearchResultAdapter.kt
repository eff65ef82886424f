/*
 * A list adapter for search results that can cap how many rows it reports, plus the diff rules for
 * its items. submitList hands the list to the base adapter and then sets a flag from the type of
 * the first element. getItemCount reads that flag and clamps the base count to the span count from
 * appModule.searchUtils, so the cap follows whichever list was submitted last. Diffing uses the
 * nested callback, which first checks that old and new items are the same subtype and then
 * compares one key field per subtype.
 */
package vk.search.torlevan.cloud.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import recycler.BaseListAdapter
import recycler.HolderProvider
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import kotlin.math.min

class SearchResultAdapter(
    holderProvider: HolderProvider,
    private val appModule: AppModule
) : BaseListAdapter<SearchResultUi>(SearchResultDiffCallback(), holderProvider) {

    // Lists of objects or attractions are capped at the configured item count
    private var limited = false

    /**
     * Only the first element decides the flag, so a list that starts with an Object is capped as a
     * whole whatever follows it. For a null or empty list, firstOrNull gives null, which matches
     * neither type, so the cap is switched off.
     */
    override fun submitList(list: List<SearchResultUi>?) {
        super.submitList(list)
        limited = list?.firstOrNull() is SearchResultUi.Object || list?.firstOrNull() is SearchResultUi.Attraction
    }

    /**
     * Example: with a span count of 4, a capped list of 10 items reports 4 rows and a capped list
     * of 2 reports 2. Items past the cap stay in the submitted list but are never reported, so
     * they are never bound.
     */
    override fun getItemCount(): Int {
        return if (limited) min(
            super.getItemCount(),
            appModule.searchUtils.getSpanCount()
        ) else super.getItemCount()
    }

    /**
     * Equality callbacks for diffing. areContentsTheSame compares whole items, and areItemsTheSame matches items by
     * type and by their key field.
     */
    private class SearchResultDiffCallback : DiffUtil.ItemCallback<SearchResultUi>() {
        /**
         * Uses the item's own equals, so every field that equals compares counts as a content
         * change.
         */
        override fun areContentsTheSame(oldItem: SearchResultUi, newItem: SearchResultUi): Boolean {
            return oldItem == newItem
        }

        /**
         * A different subtype always gives false. Wrapper items that carry a list are keyed by the
         * whole list, so any change in that list makes them a new item rather than changed
         * contents. EmptyState is keyed by abRandomValue alone. The when is an expression with no
         * else branch, so each new subtype needs its own branch here.
         */
        override fun areItemsTheSame(oldItem: SearchResultUi, newItem: SearchResultUi): Boolean {
            return when (oldItem) {
                is SearchResultUi.File ->
                    newItem is SearchResultUi.File && oldItem.fileId == newItem.fileId

                is SearchResultUi.Object ->
                    newItem is SearchResultUi.Object && oldItem.id == newItem.id

                is SearchResultUi.People ->
                    newItem is SearchResultUi.People && oldItem.id == newItem.id

                is SearchResultUi.Attraction ->
                    newItem is SearchResultUi.Attraction && oldItem.id == newItem.id

                is SearchResultUi.Document ->
                    newItem is SearchResultUi.Document && oldItem.id == newItem.id

                is SearchResultUi.Album ->
                    newItem is SearchResultUi.Album && oldItem.id == newItem.id

                is SearchResultUi.ZeroSearchObjects ->
                    newItem is SearchResultUi.ZeroSearchObjects && oldItem.list == newItem.list

                is SearchResultUi.ZeroSearchPeople ->
                    newItem is SearchResultUi.ZeroSearchPeople && oldItem.list == newItem.list

                is SearchResultUi.ZeroSearchAttractions ->
                    newItem is SearchResultUi.ZeroSearchAttractions && oldItem.list == newItem.list

                is SearchResultUi.ZeroSearchAlbums ->
                    newItem is SearchResultUi.ZeroSearchAlbums && oldItem.list == newItem.list

                is SearchResultUi.ResultFilesList ->
                    newItem is SearchResultUi.ResultFilesList && oldItem.list == newItem.list

                is SearchResultUi.ResultFilesByContentList ->
                    newItem is SearchResultUi.ResultFilesByContentList && oldItem.list == newItem.list

                is SearchResultUi.ResultObjectsList ->
                    newItem is SearchResultUi.ResultObjectsList && oldItem.list == newItem.list

                is SearchResultUi.ResultPeopleList ->
                    newItem is SearchResultUi.ResultPeopleList && oldItem.list == newItem.list

                is SearchResultUi.ResultAttractionList ->
                    newItem is SearchResultUi.ResultAttractionList && oldItem.list == newItem.list

                is SearchResultUi.ResultDocumentList ->
                    newItem is SearchResultUi.ResultDocumentList && oldItem.list == newItem.list

                is SearchResultUi.HeaderResult ->
                    newItem is SearchResultUi.HeaderResult && newItem.type == oldItem.type

                is SearchResultUi.SearchResultTitle ->
                    newItem is SearchResultUi.SearchResultTitle && newItem.title == oldItem.title

                is SearchResultUi.Banner ->
                    newItem is SearchResultUi.Banner && newItem.type == oldItem.type

                is SearchResultUi.EmptyState ->
                    newItem is SearchResultUi.EmptyState && newItem.abRandomValue == oldItem.abRandomValue

                is SearchResultUi.History ->
                    newItem is SearchResultUi.History && newItem.text == oldItem.text

                is SearchResultUi.HistoryList ->
                    newItem is SearchResultUi.HistoryList && newItem.list == oldItem.list

                is SearchResultUi.GridFiles ->
                    newItem is SearchResultUi.GridFiles && newItem.files == oldItem.files

                // The remaining singletons carry no key, so any two instances of the same type
                // count as the same item.
                SearchResultUi.Idle ->
                    newItem is SearchResultUi.Idle

                SearchResultUi.Retry ->
                    newItem is SearchResultUi.Retry

                SearchResultUi.Placeholder ->
                    newItem is SearchResultUi.Placeholder

                SearchResultUi.Shimmer2 ->
                    newItem is SearchResultUi.Shimmer2

                SearchResultUi.Loading ->
                    newItem is SearchResultUi.Loading

                SearchResultUi.NoInternet ->
                    newItem is SearchResultUi.NoInternet
            }
        }
    }
}
