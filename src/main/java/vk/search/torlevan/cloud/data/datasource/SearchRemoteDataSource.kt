/*
 * Fetches file search results and search-history suggestions from a remote search service, and
 * clears or deletes history entries there. load wraps the outcome of getFiles into a keyed result;
 * getFiles reads feature flags from the injector provider and the request type to choose between a
 * POST endpoint with a JSON body and a legacy GET endpoint. Every network call goes through
 * withAuthRequestAndRetry, which saves auth data before the request and retries once after a
 * rejected token. Each POST body comes from buildRequestBody, and resultParser turns each response
 * string into a model. For the FILES type, the name and content searches run concurrently and are
 * merged.
 */
package vk.search.torlevan.cloud.data.datasource

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.search.di.Logger2
import team.vk.cloud.core.arch.provider.Provider
import torlevan.SearchRequestParams
import torlevan.keys.KeyedLoader
import torlevan.keys.TorleVanKey
import search.network.SearchClient
import search.network.SearchUrls
import vk.search.torlevan.cloud.data.auth.AuthProviderSuspendWrapper
import vk.search.torlevan.cloud.data.exceptions.InvalidTokenException
import vk.search.torlevan.cloud.data.model.HistoryData
import vk.search.torlevan.cloud.data.model.SearchResultData
import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.ui.models.FilterFileType
import vk.search.torlevan.cloud.utils.extensionsOf
import parser.SearchHttpClient

/**
 * Serves as the remote loader for keys of type TorleVanKeyRemote, built from SearchRequestParams.
 */
class SearchRemoteDataSource(
    private val searchFeatureInjectorProvider: Provider<SearchFeatureInjector>,
    private val api: SearchClient,
    private val resultParser: SearchHttpClient,
    private val urlsBuilder: SearchUrls,
    private val authProviderSuspendWrapper: AuthProviderSuspendWrapper,
    private val log: Logger2
) : KeyedLoader<TorleVanKey.TorleVanKeyRemote, SearchRequestParams> {

    /**
     * A null query becomes an empty string in the key. Any exception from getFiles, including the
     * error for unsupported types, propagates to the caller.
     */
    override suspend fun load(key: SearchRequestParams): TorleVanKey.TorleVanKeyRemote {
        return TorleVanKey.TorleVanKeyRemote(key.type, key.query.orEmpty(), getFiles(key))
    }

    /**
     * The URL gets an empty string for a null query, while buildRequestBody leaves out the "query"
     * field for a null or blank query.
     */
    suspend fun getHistory(requestParams: SearchRequestParams): HistoryData {
        val historyRequestUrl = urlsBuilder.getSuggestUrl(requestParams.query.orEmpty())
        val requestBody = buildRequestBody(requestParams)
        val historyResult = withAuthRequestAndRetry { api.post(historyRequestUrl, requestBody) }
        return resultParser.parseHistory(historyResult)
    }

    /**
     * The body still carries paging, path, source and filter fields from requestParams, even
     * though the URL alone names the action.
     */
    suspend fun clearHistory(requestParams: SearchRequestParams): String {
        val requestUrl = urlsBuilder.clearSuggestsUrl()
        val requestBody = buildRequestBody(requestParams)
        val result = withAuthRequestAndRetry { api.post(requestUrl, requestBody) }
        return resultParser.parseClearHistory(result)
    }

    /**
     * The query argument replaces requestParams.query in the body, so the URL and the body name
     * the same suggestion.
     */
    suspend fun deleteHistory(query: String, requestParams: SearchRequestParams): String {
        val requestUrl = urlsBuilder.deleteSuggestUrl(query)
        val requestBody = buildRequestBody(requestParams.copy(query = query))
        val result = withAuthRequestAndRetry { api.post(requestUrl, requestBody) }
        return resultParser.parseDeleteHistory(result)
    }

    /**
     * Content search is used only when searchByContentEnabled is true and isOnlyFilesSearchEnabled
     * is false. Otherwise every type goes to a name search with the type forced to FILES_NAME. For
     * example, FULL_WITHOUT_CONTENT with newHandleEnabled posts to searchUrl as FILES_NAME.
     */
    private suspend fun getFiles(requestParams: SearchRequestParams): SearchResultData {
        return if (searchFeatureInjectorProvider.invoke().searchByContentEnabled && !searchFeatureInjectorProvider.invoke().isOnlyFilesSearchEnabled) {
            when (requestParams.type) {
                SearchResultType.FILES -> getAllFiles(requestParams)
                SearchResultType.FILES_NAME, SearchResultType.FULL_WITHOUT_CONTENT -> {
                    if (searchFeatureInjectorProvider.invoke().newHandleEnabled) {
                        getFilesByNameFromNewUrl(
                            requestParams.copy(
                                type = SearchResultType.FILES_NAME
                            )
                        )
                    } else {
                        // In this legacy branch the original type is kept, so the parser can
                        // receive FULL_WITHOUT_CONTENT rather than FILES_NAME.
                        getFilesByName(requestParams)
                    }
                }

                SearchResultType.FILES_CONTENT -> getFilesByContent(requestParams)
                else -> error("can't get files for next SearchResultTypes: OBJECTS, FULL, ZERO")
            }
        } else {
            if (searchFeatureInjectorProvider.invoke().newHandleEnabled) {
                getFilesByNameFromNewUrl(
                    requestParams.copy(
                        type = SearchResultType.FILES_NAME
                    )
                )
            } else {
                getFilesByName(
                    requestParams.copy(
                        type = SearchResultType.FILES_NAME
                    )
                )
            }
        }
    }

    /**
     * Both searches run as async children of one coroutineScope. runCatching turns each failure
     * into a Result, so one failed search does not cancel its sibling, and mergeResults can still
     * use the other result.
     */
    private suspend fun getAllFiles(requestParams: SearchRequestParams) = coroutineScope {
        val filesByContent = async {
            runCatching { getFilesByContent(requestParams.copy(type = SearchResultType.FILES_CONTENT)) }
                .onSuccess {
                    log.logDebug("getFilesByContent is success foundCount[${it.cloudFilesContent.size}]")
                }.onFailure {
                    log.logErrorWithCause("getFilesByContent", it)
                }
        }
        val filesByName = async {
            runCatching {
                if (searchFeatureInjectorProvider.invoke().newHandleEnabled) {
                    getFilesByNameFromNewUrl(
                        requestParams.copy(
                            type = SearchResultType.FILES_NAME
                        )
                    )
                } else {
                    getFilesByName(requestParams.copy(type = SearchResultType.FILES_NAME))
                }
            }
                .onSuccess {
                    log.logDebug("getFilesByName is success foundCount[${it.cloudFiles.size}]")
                }.onFailure {
                    log.logErrorWithCause("getFilesByName", it)
                }
        }
        // Both results are awaited before merging, so the total time is set by the slower search.
        val filesByContentResult = filesByContent.await()
        val filesByNameResult = filesByName.await()
        mergeResults(filesByContentResult, filesByNameResult, requestParams)
    }

    // Combines both searches; when only one succeeds its result is relabelled with that search's type.
    private fun mergeResults(
        filesByContentResult: Result<SearchResultData>,
        filesByNameResult: Result<SearchResultData>,
        requestParams: SearchRequestParams
    ): SearchResultData {
        return when {
            // When both searches succeed, the name result is the base, and only its
            // cloudFilesContent list is replaced with the content search's list. The empty default
            // is never used in this branch.
            filesByNameResult.isSuccess && filesByContentResult.isSuccess -> {
                val emptyResult = createEmptyResult(requestParams)
                val mergedData = filesByNameResult.getOrDefault(emptyResult)
                val contentContent = filesByContentResult.getOrDefault(emptyResult)
                    .cloudFilesContent
                mergedData.copy(
                    cloudFilesContent = contentContent,
                )
            }
            filesByNameResult.isSuccess && filesByContentResult.isFailure -> {
                val emptyResult = createEmptyResult(requestParams)
                val mergedData = filesByNameResult.getOrDefault(emptyResult)
                mergedData.copy(type = SearchResultType.FILES_NAME)
            }
            filesByNameResult.isFailure && filesByContentResult.isSuccess -> {
                val emptyResult = createEmptyResult(requestParams)
                val mergedData = filesByContentResult.getOrDefault(emptyResult)
                mergedData.copy(type = SearchResultType.FILES_CONTENT)
            }
            else -> {
                // When both searches fail, the caller gets an empty result marked isFailed with
                // the original request type, such as FILES, and no exception.
                createEmptyResult(requestParams)
            }
        }
    }

    /**
     * requestId and qid both take requestParams.id. isFailed = true is what marks this result as a
     * fallback rather than a real empty answer.
     */
    private fun createEmptyResult(requestParams: SearchRequestParams): SearchResultData {
        return SearchResultData(
            requestId = requestParams.id,
            qid = requestParams.id,
            type = requestParams.type,
            isOnline = true,
            isZeroSearch = false,
            isFailed = true
        )
    }

    /**
     * Uses the same endpoint as getFilesByContent. Only the FILES_NAME type set by callers
     * differs, and it makes buildRequestBody send srch_src "filename".
     */
    private suspend fun getFilesByNameFromNewUrl(requestParams: SearchRequestParams): SearchResultData {
        val fileListRequestUrl = urlsBuilder.searchUrl()
        val requestBody = buildRequestBody(requestParams)
        val result = withAuthRequestAndRetry { api.post(fileListRequestUrl, requestBody) }
        return resultParser.parseSearchResult(result, requestParams.type)
    }

    /**
     * Legacy GET with no body: cloudSearchUrl encodes the request parameters into the URL itself.
     */
    private suspend fun getFilesByName(requestParams: SearchRequestParams): SearchResultData {
        val fileListRequestUrl = urlsBuilder.cloudSearchUrl(requestParams)
        val result = withAuthRequestAndRetry { api.get(fileListRequestUrl) }
        return resultParser.parseSearchResult(result, requestParams.type)
    }

    private suspend fun getFilesByContent(requestParams: SearchRequestParams): SearchResultData {
        val fileListRequestUrl = urlsBuilder.searchUrl()
        // With type FILES_CONTENT, the body's srch_src becomes "text_content".
        val requestBody = buildRequestBody(requestParams)
        val result = withAuthRequestAndRetry { api.post(fileListRequestUrl, requestBody) }
        return resultParser.parseSearchResult(result, requestParams.type)
    }

    private fun buildRequestBody(
        requestParams: SearchRequestParams
    ): RequestBody {
        // A null or blank query leaves out the "query" key entirely rather than sending an empty
        // string.
        val payload = buildMap<String, JsonElement> {
            if (!requestParams.query.isNullOrBlank()) {
                this["query"] = JsonPrimitive(requestParams.query)
            }
            // Without pagingData the first page is requested. With pageSize 20, for example, the
            // body gets offset 0 and limit 20.
            requestParams.pagingData?.let { pagingData ->
                this["offset"] = JsonPrimitive(pagingData.offset)
                this["limit"] = JsonPrimitive(pagingData.limit)
            } ?: run {
                this["offset"] = JsonPrimitive(0)
                this["limit"] = JsonPrimitive(searchFeatureInjectorProvider.invoke().pageSize)
            }
            this["path"] = JsonPrimitive(requestParams.currentFolder)
            this["new_srch"] = JsonPrimitive(true)
            this["srch_src"] =
                JsonPrimitive(if (requestParams.type == SearchResultType.FILES_CONTENT) "text_content" else "filename")
            // Filter fields are added only when filtersEnabled. FOLDER sends filesrch_type
            // "folder", ALL_FILES adds nothing, and any other filter sends its extensions from
            // extensionsOf joined by commas.
            if (searchFeatureInjectorProvider.invoke().filtersEnabled) {
                when (requestParams.filterFileType) {
                    FilterFileType.FOLDER -> this["filesrch_type"] = JsonPrimitive("folder")
                    FilterFileType.ALL_FILES -> Unit
                    else -> this["exts"] = JsonPrimitive(extensionsOf(requestParams.filterFileType).joinToString(","))
                }
            }
        }
        // The map is written out as JSON text and sent with a UTF-8 JSON media type.
        return JsonObject(payload).toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    // Runs the request once more with refreshed auth data if the token was rejected.
    private suspend fun withAuthRequestAndRetry(block: () -> String): String {
        // Auth data is fetched and saved before the first attempt, so each request starts with
        // current credentials.
        authProviderSuspendWrapper.getAndSaveAuthData()
        return try {
            // block is a plain function, not a suspending one, so the request runs inside this
            // call.
            block()
        } catch (e: Throwable) {
            when (e) {
                is InvalidTokenException -> {
                    log.logErrorWithCause("Invalid token, retrying request with force update", e)
                    // A forced auth refresh comes before the single retry. If the retry throws,
                    // including another InvalidTokenException, the exception goes to the caller.
                    authProviderSuspendWrapper.updateAndSaveAuthData()
                    block()
                }

                else -> {
                    // Any other failure is rethrown unchanged, without a retry.
                    throw e
                }
            }
        }
    }

    companion object
}
