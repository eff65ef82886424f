package vk.search.torlevan.cloud.ui.models

import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * State of the search list: items is what the adapter shows; states without results show nothing.
 */
sealed class SearchState(open val items: List<SearchResultUi>) {

    object Empty : SearchState(emptyList())

    data class Loading(val shimmerType: ShimmerType) : SearchState(emptyList())

    data class ZeroSearch(override val items: List<SearchResultUi>) : SearchState(items)

    data class LastSearches(override val items: List<SearchResultUi>) : SearchState(items)

    /**
     * isAppend marks a result that extends the list shown before (a next page) rather than
     * replacing it.
     */
    data class Success(
        override val items: List<SearchResultUi>,
        val fileItems: List<SearchResultUi.File>,
        val resultType: SearchResultType,
        val isAppend: Boolean,
    ) : SearchState(items) {
        fun isAppendAction(): Boolean = isAppend
    }
}
