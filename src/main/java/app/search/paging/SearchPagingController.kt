/*
 * Tracks paging for search results. A caller builds each request from createPagingData, passes
 * each response with that request's paging to onResultsLoaded, moves the offset with updateOffset,
 * and reads getHasNext before asking for more. Only the result list that matches the response's
 * own type is counted. reset restores the offset and the more-pages flag for a new search.
 */
package app.search.paging

import torlevan.PagingState
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import team.vk.cloud.core.arch.provider.Provider
import vk.search.torlevan.cloud.data.model.SearchResult
import vk.search.torlevan.cloud.data.model.SearchResultData
import vk.search.torlevan.cloud.data.model.SearchResultType

class SearchPagingController(
    private val injectorProvider: Provider<SearchFeatureInjector>
) {

    /**
     * The request offset handed out by createPagingData; updateOffset sets it to the length of the
     * current result list.
     */
    private var offset = 0
    private var repeatCount = 0
    private var lastPagingData: PagingState? = null
    private var hasNext = true
    private var firstLoad = true

    var currentPaging: PagingState =
        PagingState(offset = 0, limit = injectorProvider().pageSize)

    // Counts requests that repeat the previous offset; true once the first repeat is seen.
    private fun registerPaging(pagingData: PagingState?): Boolean {
        if (pagingData != null) {
            lastPagingData?.let {
                if (it.offset == pagingData.offset) {
                    repeatCount++
                }
            }
            lastPagingData = pagingData
            // Example: requests at offsets 0, 20, 20 raise repeatCount to 1 on the third call, so
            // it returns true; a null paging leaves all state untouched and returns false.
            return repeatCount == 1
        }
        return false
    }

    private fun resultsOfType(
        data: SearchResultData,
        type: SearchResultType
    ): List<SearchResult.CloudFile2> =
        when (type) {
            SearchResultType.FILES_NAME -> data.cloudFiles
            SearchResultType.FILES_CONTENT -> data.cloudFilesContent
            else -> emptyList()
        }

    fun getHasNext() = hasNext

    fun reset() {
        offset = 0
        hasNext = true
        firstLoad = true
    }

    fun createPagingData(): PagingState {
        return PagingState(
            offset = offset,
            limit = injectorProvider().pageSize
        )
    }

    fun updateOffset(data: SearchResultData) {
        val results = resultsOfType(data, data.type)
        offset = results.size
    }

    fun onResultsLoaded(data: SearchResultData, pagingData: PagingState?) {
        val results = resultsOfType(data, data.type)

        // With a page size of 20, a response of 12 results ends paging at once. A full page of 20
        // reaches registerPaging only because || stops at the first true operand, so repeats are
        // counted on full pages alone.
        val reachedEnd =
            (results.isEmpty() || results.size < injectorProvider().pageSize) ||
                    registerPaging(pagingData)

        if (reachedEnd) {
            repeatCount = 0
            lastPagingData = null
            hasNext = false
        }
    }
}
