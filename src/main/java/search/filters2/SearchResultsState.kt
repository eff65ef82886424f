/*
 * Represents search outcomes as a sealed hierarchy in which every case exposes a common items
 * list. Success and Empty pass their result list as items, while EmptyState, ErrorState, Failed
 * and Loading expose an empty list.
 */
package search.filters2

import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.models.ShimmerType

sealed class SearchResultsState(
    val items: List<SearchResultUi>,
) {
    object EmptyState : SearchResultsState(emptyList())

    object ErrorState : SearchResultsState(emptyList())

    /**
     * Besides items, Success keeps a separate list of file results and flags for online status and
     * scrolling to the top.
     */
    data class Success(
        val result: List<SearchResultUi>,
        val filesResult: List<SearchResultUi.File>,
        val resultType: SearchResultType,
        val isOnline: Boolean,
        val shouldScrollToTop: Boolean,
    ) : SearchResultsState(result)

    data class Empty(
        val result: List<SearchResultUi>,
        val resultType: SearchResultType,
    ) : SearchResultsState(result)

    data class Failed(
        val resultType: SearchResultType,
    ) : SearchResultsState(emptyList())

    data class Loading(
        val shimmerType: ShimmerType,
    ) : SearchResultsState(emptyList())
}
