/*
 * Runs search requests against a local cache source and a remote source, and writes the results it
 * builds into the local source's mutable state, which the lazily built `data` flow exposes again.
 * `search` picks a path by result type. Full searches run the cloud, local-file and remote-file
 * lookups in parallel and merge them. File searches show local hits only if the remote call is
 * slow or fails. Zero search can add history. The current folder and the paging controller are
 * shared state, and paging is reset whenever a request carries no paging data.
 */
package vk.search.torlevan.cloud.domain

import app.search.paging.SearchPagingController
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torlevan.SearchRequestParams
import query.QueryRequest
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.search.di.Logger2
import team.vk.cloud.core.arch.provider.Provider
import java.util.UUID
import vk.search.torlevan.cloud.data.datasource.SearchLocalDataSource
import vk.search.torlevan.cloud.data.datasource.SearchRemoteDataSource
import vk.search.torlevan.cloud.data.model.HistoryData
import vk.search.torlevan.cloud.data.model.SearchResult
import vk.search.torlevan.cloud.data.model.SearchResultData
import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.ui.models.FilterFileType

class SearchRepository(
    private val searchFeatureInjectorProvider: Provider<SearchFeatureInjector>,
    private val localDataSource: SearchLocalDataSource,
    private val remoteDataSource: SearchRemoteDataSource,
    private val pagingDataProvider: SearchPagingController,
    private val log: Logger2,
    private val filesMergeHelper: SearchResultMerger,
) {

    /**
     * Built once, but the onEach runs separately for each collector, so two collectors call
     * updateOffset twice for every emitted value.
     */
    val data: Flow<SearchResultData> by lazy {
        createDataFlow()
    }

    /**
     * Never null, because setCurrentFolder turns a null folder into the root "/" before storing
     * it.
     */
    private var currentFolder: String = "/"

    /**
     * Every write in this class replaces a value in state owned by localDataSource, not a copy
     * held here.
     */
    private val dataStateFlow: MutableStateFlow<SearchResultData?> get() = localDataSource.mutableState

    private val currentData: SearchResultData? get() = dataStateFlow.value
    /**
     * The provider is invoked on each read, so a changed timeout takes effect on the next getData
     * call.
     */
    private val localDelay: Long get() = searchFeatureInjectorProvider().cacheTimeout
    val hasNextPage: Boolean get() = pagingDataProvider.getHasNext()

    private fun createDataFlow(): Flow<SearchResultData> {
        return localDataSource.stateFlow
            .onEach {
                pagingDataProvider.updateOffset(it)
            }
    }

    /**
     * Resets paging, then starts the cloud, local-file and remote-file lookups concurrently and
     * merges them once all three finish. If the remote call throws, its result becomes failed data
     * built from the current state, so the merge still runs.
     */
    private suspend fun getAllData(
        query: QueryRequest,
        filterFileType: FilterFileType?,
        type: SearchResultType,
    ) = withContext(Dispatchers.IO) {
        pagingDataProvider.reset()
        // The cloud lookup always asks for FULL, whatever type the caller passed.
        val cloudParams = SearchRequestParams(
            type = SearchResultType.FULL,
            id = query.requestId,
            query = query.query,
            currentFolder = currentFolder,
            filterFileType = filterFileType ?: FilterFileType.ALL_FILES
        )
        val filesParams = SearchRequestParams(
            type = if (SearchResultType.FULL_WITHOUT_CONTENT == type) type else if (searchFeatureInjectorProvider().searchByContentEnabled) SearchResultType.FILES else SearchResultType.FILES_NAME,
            id = query.requestId,
            query = query.query,
            currentFolder = currentFolder,
            filterFileType = filterFileType ?: FilterFileType.ALL_FILES
        )
        val cloudResult = async { localDataSource.getFull(cloudParams) }
        val filesLocalResult = async { localDataSource.getCloudFiles(filesParams) }
        val filesRemoteResult = async {
            runCatching { getRemoteFiles(filesParams) }.getOrNull()
                ?: createLoadingData(filesParams)
        }

        val cloud = cloudResult.await()
        val filesRemote = filesRemoteResult.await()
        val filesLocal = filesLocalResult.await()

        mergeAll(
            filesParams, cloud, filesRemote, filesLocal
        )
    }

    suspend fun getCloudFiles(
        query: QueryRequest,
        type: SearchResultType,
        withPaging: Boolean = false,
        filterFileType: FilterFileType?,
    ): Unit = withContext(Dispatchers.IO) {
        // The new page descriptor is stored on the controller before the request, so getData skips
        // its reset and onResultsLoaded receives the same object.
        val pagingData = if (withPaging) pagingDataProvider.createPagingData().also {
            pagingDataProvider.currentPaging = it
        } else {
            null
        }
        val params = SearchRequestParams(
            type = type,
            id = query.requestId,
            query = query.query,
            pagingData = pagingData,
            currentFolder = currentFolder,
            filterFileType = filterFileType ?: FilterFileType.ALL_FILES
        )
        getData(params)
    }

    /**
     * Awaits the local lookup first, then races the remote call against a delayed local publish.
     * With localDelay 300 ms and a remote answer at 100 ms, local results are never shown. If the
     * remote call fails at 500 ms, they were already published at 300 ms and are not published
     * again.
     */
    private suspend fun getData(
        requestParams: SearchRequestParams,
    ) = withContext(Dispatchers.IO) {
        if (requestParams.pagingData == null) {
            pagingDataProvider.reset()
        }
        val localData = localDataSource.getCloudFiles(requestParams)
        // Local results are shown only if the remote request outlasts the configured delay
        val localDataJob = launch {
            delay(localDelay)
            publishLocalData(localData, requestParams)
        }
        val result = runCatching { getRemoteFiles(requestParams) }
        result.onFailure { error ->
            if (error is CancellationException) throw error
            log.logError("Failed to get first page", error)
            if (localDataJob.isCompleted.not()) {
                localDataJob.cancel()
                publishLocalData(localData, requestParams)
            }
        }
        result.onSuccess { remoteData ->
            localDataJob.cancel()
            // Paging is updated before the merge is published, so collectors see an offset that
            // matches the loaded page.
            pagingDataProvider.onResultsLoaded(remoteData, requestParams.pagingData)
            publishData(
                filesMergeHelper.merge(
                    requestParams,
                    localData,
                    remoteData,
                    currentData
                )
            )
        }
        // The Result is returned, but getCloudFiles declares Unit and discards it.
        return@withContext result
    }

    private suspend fun getRemoteFiles(requestParams: SearchRequestParams) =
        remoteDataSource.load(requestParams).data

    /**
     * A local-only name search. If the lookup fails, it publishes the failed, offline state from
     * createLoadingData instead of local results.
     */
    suspend fun getFilesLocal(
        query: QueryRequest,
        filterFileType: FilterFileType?,
    ): Unit = withContext(Dispatchers.IO) {
        val params = SearchRequestParams(
            type = SearchResultType.FILES_NAME,
            id = query.requestId,
            query = query.query,
            currentFolder = currentFolder,
            filterFileType = filterFileType ?: FilterFileType.ALL_FILES
        )
        val result = runCatching { localDataSource.getCloudFiles(params) }
        result.onFailure { error ->
            log.logError("getFilesLocal params[$params]", error)
            publishData(createLoadingData(params))
        }
        result.onSuccess { data ->
            publishLocalData(data, params)
        }
    }

    private suspend fun getZeroSearch(params: SearchRequestParams) {
        if (searchFeatureInjectorProvider().historyEnabled) {
            getZeroSearchAndHistory(params)
        } else {
            // Only local zero-search data is published here. The async is awaited at once, so in
            // practice it runs in sequence.
            withContext(Dispatchers.IO) {
                val zeroResult = async {
                    localDataSource.zeroSearch(params)
                }
                publishData(zeroResult.await())
            }
        }
    }

    private suspend fun getZeroSearchAndHistory(
        params: SearchRequestParams,
    ) = withContext(Dispatchers.IO) {
        val zeroResult = async {
            localDataSource.zeroSearch(params)
        }
        // A failed history request is logged and becomes null, so applyHistory publishes an empty
        // history with an empty qid.
        val historyResult = async {
            runCatching {
                remoteDataSource.getHistory(params)
            }.onFailure {
                log.logError("Failed to get history", it)
            }.getOrNull()
        }
        val zero = zeroResult.await()
        val history = historyResult.await()
        applyHistory(zero, history)
    }

    /**
     * Replaces the whole state value. Null clears it, which also makes later publishes build new
     * results instead of copying the current ones.
     */
    private fun publishData(searchResultData: SearchResultData?) {
        dataStateFlow.value = searchResultData
    }

    private fun publishLocalData(
        localData: List<SearchResult.CloudFile2>,
        requestParams: SearchRequestParams,
    ) {
        // Local files are shown only when offline search is enabled, the request is a first page
        // (no paging data), and the type is not FILES_CONTENT. Any other request publishes an
        // empty offline result.
        if (searchFeatureInjectorProvider().isOfflineSearchFilesEnabled && requestParams.pagingData == null && requestParams.type != SearchResultType.FILES_CONTENT) {
            log.logDebug("from offlineData size[${localData.size}]")
            // Existing fields are kept, but every result list except cloudFiles is emptied. A new
            // random qid makes the value differ from the previous one, because the state flow
            // skips equal values.
            currentData?.let { currentData ->
                publishData(
                    currentData.copy(
                        qid = UUID.randomUUID().toString(),
                        type = requestParams.type,
                        isOnline = false,
                        isZeroSearch = false,
                        cloudFiles = localData,
                        cloudFilesContent = emptyList(),
                        objects = emptyList(),
                        attractions = emptyList(),
                        people = emptyList(),
                        albums = emptyList(),
                        documents = emptyList(),
                        isFailed = false,
                    )
                )
            } ?: run {
                publishData(
                    SearchResultData(
                        requestId = requestParams.id,
                        qid = UUID.randomUUID().toString(),
                        type = requestParams.type,
                        isOnline = false,
                        isZeroSearch = false,
                        cloudFiles = localData
                    )
                )
            }
        } else {
            publishData(
                SearchResultData(
                    requestId = requestParams.id,
                    qid = UUID.randomUUID().toString(),
                    type = requestParams.type,
                    isOnline = false,
                    isZeroSearch = false,
                )
            )
        }
    }

    /**
     * Merges the local and remote files first. Only a cloud result that has not failed and has at
     * least one non-empty list is published. It takes the remote result's requestId and qid and
     * the merged file lists. If the cloud result is failed or all its lists are empty, only the
     * merged files are published.
     */
    private fun mergeAll(
        requestParams: SearchRequestParams,
        cloud: SearchResultData,
        filesRemote: SearchResultData,
        filesLocal: List<SearchResult.CloudFile2>,
    ) {
        val merged = filesMergeHelper.merge(
            requestParams,
            filesLocal,
            filesRemote,
            currentData
        )
        if (cloud.isFailed.not() && cloud.resultLists.any { list -> list.isNotEmpty() }) {
            publishData(
                cloud.copy(
                    requestId = filesRemote.requestId,
                    qid = filesRemote.qid,
                    type = SearchResultType.FULL,
                    isZeroSearch = false,
                    cloudFiles = merged.cloudFiles,
                    cloudFilesContent = merged.cloudFilesContent
                )
            )
        } else {
            publishData(merged)
        }
    }

    /**
     * Null history gives an empty list and an empty qid, so the published data never carries null
     * history fields.
     */
    private fun applyHistory(data: SearchResultData, historyData: HistoryData?) =
        publishData(
            data.copy(
                history = historyData?.history ?: emptyList(),
                historyQid = historyData?.qid ?: "",
            )
        )

    /**
     * Builds a failed, offline state. With current data, its content is kept and only the type
     * changes to the request's. Without current data, a new empty result is made with type FULL,
     * whatever the request's type.
     */
    private fun createLoadingData(
        requestParams: SearchRequestParams,
    ) = currentData?.copy(
        type = requestParams.type,
        isOnline = false,
        isFailed = true,
    ) ?: SearchResultData(
        requestId = requestParams.id,
        qid = UUID.randomUUID().toString(),
        type = SearchResultType.FULL,
        isOnline = false,
        isFailed = true,
    )

    /**
     * Builds params once for the types that use them directly. Full and file searches build their
     * own params inside the called method.
     */
    suspend fun search(
        query: QueryRequest,
        type: SearchResultType,
        filterFileType: FilterFileType?,
    ) {
        val params = SearchRequestParams(
            type = type,
            id = query.requestId,
            query = query.query,
            currentFolder = currentFolder,
            filterFileType = filterFileType ?: FilterFileType.ALL_FILES
        )
        when (type) {
            // Both full variants go to getAllData, which passes the type on so that
            // FULL_WITHOUT_CONTENT keeps its files type.
            SearchResultType.FULL, SearchResultType.FULL_WITHOUT_CONTENT -> {
                getAllData(query, filterFileType, type)
            }

            SearchResultType.OBJECTS -> {
                // Object, people and attraction searches are handed to the local source and
                // nothing is published here.
                localDataSource.requestObjects(params)
            }

            SearchResultType.PEOPLE -> {
                localDataSource.requestPeoples(params)
            }

            SearchResultType.ATTRACTIONS -> {
                localDataSource.requestAttractions(params)
            }

            SearchResultType.FILES, SearchResultType.FILES_NAME, SearchResultType.FILES_CONTENT -> {
                // All three file types are requested as FILES_NAME without paging. A FILES_CONTENT
                // search, for example, runs as a name search.
                getCloudFiles(query, SearchResultType.FILES_NAME, filterFileType = filterFileType)
            }

            SearchResultType.ZERO_SEARCH -> {
                getZeroSearch(params)
            }

            // HISTORY and SUGGESTS requests do nothing here.
            SearchResultType.HISTORY -> {
            }

            SearchResultType.SUGGESTS -> {
            }
        }
    }

    /**
     * Setting null also makes publishLocalData and createLoadingData build new results instead of
     * copying the previous ones.
     */
    fun clearData() {
        dataStateFlow.value = null
    }

    fun setCurrentFolder(actualFolder: String?) {
        // The merger is updated before the field, and both receive "/" for a null folder, so they
        // stay in step.
        filesMergeHelper.setCurrentFolder(actualFolder ?: "/")
        currentFolder = actualFolder ?: "/"
    }

    /**
     * Only the paging offset is updated from the given data. Nothing is published to the state.
     */
    fun persistCurrentData(currentData: SearchResultData) {
        pagingDataProvider.updateOffset(currentData)
    }

    /**
     * The history params carry no folder or filter, and the remote source's result is returned to
     * the caller unchanged.
     */
    suspend fun clearHistory(
        query: QueryRequest
    ) = withContext(Dispatchers.IO) {
        val params = SearchRequestParams(
            type = SearchResultType.HISTORY,
            id = query.requestId,
            query = query.query,
        )
        return@withContext remoteDataSource.clearHistory(params)
    }

    fun resetPaging() {
        // Clears paging state, so the next getCloudFiles call with paging starts from a fresh
        // descriptor.
        pagingDataProvider.reset()
    }

    /**
     * The history entry's qid is passed separately from the params, which identify the request
     * only by id and query.
     */
    suspend fun deleteHistory(qid: String, query: QueryRequest) =
        withContext(Dispatchers.IO) {
            val params = SearchRequestParams(
                type = SearchResultType.HISTORY,
                id = query.requestId,
                query = query.query,
            )
            return@withContext remoteDataSource.deleteHistory(qid, params)
        }
}
