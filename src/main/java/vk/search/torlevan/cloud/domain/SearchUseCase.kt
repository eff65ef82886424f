/*
 * Forwards every call to one SearchRepository and adds no logic of its own. The search,
 * applyFilter and searchByType calls return nothing, so results reach callers only through the
 * flow from observeResults.
 */
package vk.search.torlevan.cloud.domain

import kotlinx.coroutines.flow.Flow
import query.QueryRequest
import vk.search.torlevan.cloud.data.model.SearchResultData
import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.ui.models.FilterFileType

class SearchUseCase(private val searchRepository: SearchRepository) {

    suspend fun loadSuggestion(query: QueryRequest) = searchRepository.clearHistory(query)

    fun resetSearch() = searchRepository.resetPaging()

    suspend fun findByText(text: String, query: QueryRequest) = searchRepository.deleteHistory(text, query)

    suspend fun search(
        isPaging: Boolean,
        query: QueryRequest,
        type: SearchResultType,
        filterFileType: FilterFileType
    ) {
        // isPaging moves to third position in the repository call, so keep the argument order in
        // mind when changing either signature.
        searchRepository.getCloudFiles(query, type, isPaging, filterFileType)
    }

    suspend fun applyFilter(query: QueryRequest, filterFileType: FilterFileType) {
        searchRepository.getFilesLocal(query, filterFileType)
    }

    fun observeResults(): Flow<SearchResultData> {
        return searchRepository.data
    }

    fun isSearchActive(): Boolean = searchRepository.hasNextPage

    suspend fun searchByType(query: QueryRequest, type: SearchResultType, filterFileType: FilterFileType) {
        searchRepository.search(query, type, filterFileType)
    }

    fun clearCache() = searchRepository.clearData()

    /**
     * A null folder is passed on unchanged; how it is handled is decided by the repository.
     */
    fun setFolder(actualFolder: String?) {
        searchRepository.setCurrentFolder(actualFolder)
    }

    fun updateResults(currentData: SearchResultData) {
        searchRepository.persistCurrentData(currentData)
    }
}
