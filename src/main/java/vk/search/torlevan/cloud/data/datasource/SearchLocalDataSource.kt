/*
 * Runs cloud search requests through the search repository and turns each answer into a
 * SearchResultData, which is either returned to the caller or published into one shared state
 * flow. The attractions, objects and people requests run on the IO dispatcher and write their
 * result into that flow, while getFull and zeroSearch only return theirs. On failure, every path
 * reuses the last published state marked as failed, or builds a new failed state with a random
 * qid. Cached cloud files come separately from a keyed loader, offered only when a feature flag is
 * on, the query is non-empty and the request is for the first page.
 */
package vk.search.torlevan.cloud.data.datasource

import vk.search.torlevan.cloud.data.model.SearchResult
import vk.search.torlevan.cloud.data.model.SearchResultData
import vk.search.torlevan.cloud.data.model.SearchResultType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import torlevan.SearchRequestParams
import torlevan.keys.CacheValue
import torlevan.keys.KeyedLoader
import torlevan.keys.TorleVanKey
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.search.di.Logger2
import ru.pelraro.cloud.search.di.SearchRepository2
import team.vk.cloud.core.arch.provider.Provider
import java.util.Locale
import java.util.UUID

class SearchLocalDataSource(
    private val searchFeatureInjectorProvider: Provider<SearchFeatureInjector>,
    private val cloudCache: KeyedLoader<TorleVanKey.TorleVanKeyLocal, CacheValue>,
    private val cloudSearchProxy: SearchRepository2,
    private val log: Logger2
) {

    /**
     * Starts as null and stays null until a request method publishes a value, so stateFlow emits
     * nothing before that.
     */
    private val state = MutableStateFlow<SearchResultData?>(null)

    /**
     * Builds the same fallback as updateSearchState but returns it without storing it. A copy of
     * an existing state keeps that state's requestId and type and only sets isFailed, so if an
     * OBJECTS result is stored, a failed zero search returns data of type OBJECTS.
     */
    private fun currentOrNewState(
        params : SearchRequestParams,
        type: SearchResultType
    ): SearchResultData {
        return state.value?.copy(isFailed = true) ?:
        SearchResultData(requestId = params.id,
            qid = UUID.randomUUID().toString(),
            type = type,
            isFailed = true,
            isZeroSearch = type == SearchResultType.ZERO_SEARCH)
    }

    /**
     * Stores the failure fallback in state, marking any existing value as failed instead of
     * replacing it with fresh data for this request.
     */
    private fun updateSearchState(
        params : SearchRequestParams,
        type: SearchResultType) {

        state.value =  state.value?.copy(isFailed = true) ?:
        SearchResultData(requestId = params.id,
            qid = UUID.randomUUID().toString(),
            type = type,
            isFailed = true,
            isZeroSearch = type == SearchResultType.ZERO_SEARCH
        )
    }

    /**
     * Uses the request id as both requestId and qid, unlike the failure paths, which draw a random
     * qid. The preview's faces go into people, and cloudFiles is always empty because cached files
     * come only from getCloudFiles.
     */
    private fun buildStateFromPreview(
        result: SearchResult.SearchAllPreviewResult,
        query: SearchRequestParams): SearchResultData {

        return SearchResultData(
            requestId = query.id,
            qid = query.id,
            type = query.type,
            isZeroSearch = query.type == SearchResultType.ZERO_SEARCH,
            cloudFiles = emptyList(),
            objects = result.objects,
            attractions = result.attractions,
            people = result.faces,
            albums = result.albums,
            documents = result.documents
        )
    }

    suspend fun getCloudFiles(params: SearchRequestParams) : List<SearchResult.CloudFile2> {
        // Cached files are only offered for the first page of a non-empty query
        return if (!searchFeatureInjectorProvider.invoke().isOfflineSearchFilesEnabled) {
            emptyList()
        } else if (params.query.isNullOrEmpty()) {
            emptyList()
        } else if (params.pagingData != null) {
            emptyList()
        } else {
            // The cache key combines the query, current folder and file type filter, so the same
            // query in another folder loads separately.
            val loaded = cloudCache.load(
                key = CacheValue(params.query, params.currentFolder, params.filterFileType)
            )
            // Only CloudFile2 items are returned; other kinds of cached item are dropped.
            loaded.items.filterIsInstance<SearchResult.CloudFile2>()
        }
    }

    val stateFlow: Flow<SearchResultData> = state.filterNotNull()

    /**
     * Hands out the same flow that the request methods write to, so outside writers and these
     * methods overwrite each other's values.
     */
    val mutableState: MutableStateFlow<SearchResultData?>
        get() = state

    /**
     * Asks for up to FULL_SEARCH_TAKE results across four result types; Locale.ROOT keeps the
     * lowercased type names the same whatever the device locale is.
     */
    suspend fun getFull(cloudRequestParams: SearchRequestParams): SearchResultData {
        return when (val result = cloudSearchProxy.search(
            cloudRequestParams.query.orEmpty(),
            FULL_SEARCH_TAKE,
            arrayOf(
                "FACES".lowercase(Locale.ROOT),
                "PLACES".lowercase(Locale.ROOT),
                "OBJECTS".lowercase(Locale.ROOT),
                "ATTRACTIONS".lowercase(Locale.ROOT)))) {
            is SearchResult.FailedResult -> {
                result.throwable?.let {
                    log.logErrorWithCause("getFull failed with", it)
                }
                // Any throwable has already been logged, and the fallback is returned but not
                // stored. A new fallback is typed FULL but does not set isZeroSearch.
                state.value?.copy(isFailed = true) ?:
                    SearchResultData(
                        requestId = cloudRequestParams.id,
                        qid = UUID.randomUUID().toString(),
                        type = SearchResultType.FULL,
                        isFailed = true)
            }
            else -> {
                // Any result that is not a FailedResult is assumed to be a preview; another
                // subtype would fail this cast with an exception.
                buildStateFromPreview(result as SearchResult.SearchAllPreviewResult, cloudRequestParams)
            }
        }
    }

    suspend fun requestAttractions(
        params : SearchRequestParams
    ) {
        withContext(Dispatchers.IO) {
            when(val result = cloudSearchProxy.search(
                query = params.query.orEmpty(),
                limit = FULL_SEARCH_TAKE,
                types = arrayOf(
                    "PLACES".lowercase(Locale.ROOT),
                    "ATTRACTIONS".lowercase(Locale.ROOT))
            )) {
                is SearchResult.FailedResult -> {
                    result.throwable?.let {
                        log.logErrorWithCause("requestAttractions failed with", it)
                    }
                    // A failure returns nothing to the caller and shows up only through the failed
                    // flag in the shared state.
                    updateSearchState(params, SearchResultType.ATTRACTIONS)
                }
                else -> {
                    // A success replaces the whole shared state, including data from any earlier
                    // category request.
                    mutableState.value =  buildStateFromPreview(result as SearchResult.SearchAllPreviewResult, params)
                }
            }
        }
    }

    suspend fun requestObjects(params : SearchRequestParams) {
        withContext(Dispatchers.IO) {
            when(val result = cloudSearchProxy.search(
                query = params.query.orEmpty(),
                limit = FULL_SEARCH_TAKE,
                types = arrayOf("OBJECTS".lowercase(Locale.ROOT)))) {
                is SearchResult.FailedResult -> {
                    result.throwable?.let {
                        log.logErrorWithCause("requestObjects failed with", it)
                    }
                    updateSearchState(params, SearchResultType.OBJECTS)
                }
                else -> {
                    mutableState.value =  buildStateFromPreview(result as SearchResult.SearchAllPreviewResult, params)
                }
            }
        }
    }

    suspend fun requestPeoples(params : SearchRequestParams) {
        withContext(Dispatchers.IO) {
            when(val result = cloudSearchProxy.search(
                query = params.query.orEmpty(),
                limit = FULL_SEARCH_TAKE,
                types = arrayOf("FACES".lowercase(Locale.ROOT)))) {
                is SearchResult.FailedResult -> {
                    result.throwable?.let {
                        log.logErrorWithCause("requestPeoples failed with", it)
                    }
                    updateSearchState(params, SearchResultType.PEOPLE)
                }
                else -> {
                    mutableState.value =  buildStateFromPreview(result as SearchResult.SearchAllPreviewResult, params)
                }
            }
        }
    }

    suspend fun zeroSearch(
        params : SearchRequestParams
    ) : SearchResultData {
        // Sends an empty query with limit 0 and no types; the failure fallback is returned without
        // being stored.
        return when(val result = cloudSearchProxy.search(
            query = "",
            limit = 0,
            types = emptyArray())) {
            is SearchResult.FailedResult -> {
                result.throwable?.let {
                    log.logErrorWithCause("requestObjects failed with", it)
                }
                currentOrNewState(params, SearchResultType.ZERO_SEARCH)
            }
            else -> {
                buildStateFromPreview(result as SearchResult.SearchAllPreviewResult, params)
            }
        }
    }

    companion object {
        /**
         * Result limit used by getFull and by each category request.
         */
        const val FULL_SEARCH_TAKE = 100
    }

}
