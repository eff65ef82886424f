/*
 * Combines one page of search results with locally found files and with results already shown,
 * choosing a merge path by the request's type. Each path appends to currentData only when the
 * request carries paging data. It then removes duplicates by fileId, keeping the first occurrence,
 * marks the result online and not a zero search, and applies the folder filter. The mutable
 * currentFolder is read both by the per-item folder check and by the final filter, so
 * setCurrentFolder must be called before merge to affect that call.
 */
package vk.search.torlevan.cloud.domain

import torlevan.SearchRequestParams
import vk.search.torlevan.cloud.data.model.SearchResult
import vk.search.torlevan.cloud.data.model.SearchResultData
import vk.search.torlevan.cloud.data.model.SearchResultType

class SearchResultMerger {

    /**
     * Starts at root, in which case the final cloudFiles filter is skipped; an empty string also
     * skips it.
     */
    private var currentFolder: String = "/"

    /**
     * True only for paths strictly under the folder: with folder /Docs, /Docs/a.txt passes, /Docs
     * fails on length, and /Docs2/b fails the /Docs/ prefix. With root or an empty folder the
     * prefix is just a slash, so any path that starts with one and is longer than the folder
     * passes.
     */
    private fun isInCurrentFolder(item: SearchResult.CloudFile2): Boolean {
        return item.path.length > currentFolder.length
                && item.path.startsWith(if (currentFolder != "/") "$currentFolder/" else "/")
    }

    /**
     * Only cloudFiles is narrowed; cloudFilesContent is never filtered by folder.
     */
    private fun filterByCurrentFolder(data: SearchResultData): SearchResultData {
        if (currentFolder.isNotEmpty() && currentFolder != "/") {
            return data.copy(
                cloudFiles = data.cloudFiles.filter(::isInCurrentFolder)
            )
        }
        return data
    }

    /**
     * Both lists empty or both non-empty yields FILES; exactly one non-empty list picks the
     * matching single type.
     */
    private fun resolveResultType(
        cloudFilesByName: List<SearchResult.CloudFile2>,
        cloudFilesByContent: List<SearchResult.CloudFile2>
    ): SearchResultType {
        return when {
            cloudFilesByName.isEmpty() && cloudFilesByContent.isNotEmpty() ->
                SearchResultType.FILES_CONTENT

            cloudFilesByName.isNotEmpty() && cloudFilesByContent.isEmpty() ->
                SearchResultType.FILES_NAME

            else ->
                SearchResultType.FILES
        }
    }

    /**
     * A null pagingData means a first page, so previous content is dropped; otherwise the new page
     * is appended after the accumulated content, with a null currentData treated as empty.
     */
    private fun collectFiles(
        requestParams: SearchRequestParams,
        currentData: SearchResultData?,
        data: SearchResultData
    ): List<SearchResult.CloudFile2> {
        return if (requestParams.pagingData == null) {
            data.cloudFilesContent
        } else {
            currentData?.cloudFilesContent.orEmpty().toMutableList().apply {
                addAll(data.cloudFilesContent)
            }
        }
    }

    /**
     * Applies the same paging rule as collectFiles, but to the by-name list.
     */
    private fun mergeFolderItems(
        requestParams: SearchRequestParams,
        currentData: SearchResultData?,
        mergedFiles: List<SearchResult.CloudFile2>
    ): List<SearchResult.CloudFile2> {
        return if (requestParams.pagingData == null) {
            mergedFiles
        } else {
            currentData?.cloudFiles.orEmpty().toMutableList().apply {
                addAll(mergedFiles)
            }
        }
    }

    private fun mergeFullResult(
        localData: List<SearchResult.CloudFile2>,
        data: SearchResultData,
        currentData: SearchResultData?,
        requestParams: SearchRequestParams
    ): SearchResultData {

        // Remote name matches in the folder and local files are merged before the paging append,
        // so earlier pages stay ahead of the new page.
        val mergeLocalData = mergeFolderItems(
            requestParams,
            currentData,
            mergeLocalData(data, localData)
        )

        val cloudFilesByContent = collectFiles(requestParams, currentData, data)

        // The type is derived from the combined lists before duplicates are removed and before the
        // folder filter runs.
        val resultType = resolveResultType(
            mergeLocalData,
            cloudFilesByContent
        )

        return filterByCurrentFolder(
            data.copy(
                type = resultType,
                isOnline = true,
                isZeroSearch = false,
                cloudFiles = mergeLocalData.distinctBy { it.fileId },
                cloudFilesContent = cloudFilesByContent.distinctBy { it.fileId }
            )
        )
    }

    private fun mergeContentResult(
        data: SearchResultData,
        currentData: SearchResultData?,
        requestParams: SearchRequestParams
    ): SearchResultData {

        // By-name results are discarded here; only content matches, accumulated across pages, are
        // kept.
        val cloudFiles = collectFiles(requestParams, currentData, data)

        return filterByCurrentFolder(
            data.copy(
                type = SearchResultType.FILES_CONTENT,
                isOnline = true,
                isZeroSearch = false,
                cloudFiles = emptyList(),
                cloudFilesContent = cloudFiles.distinctBy { it.fileId }
            )
        )
    }

    /**
     * Serves both FILES_NAME and FULL_WITHOUT_CONTENT; content matches are always emptied.
     */
    private fun mergeNameResult(
        localData: List<SearchResult.CloudFile2>,
        data: SearchResultData,
        currentData: SearchResultData?,
        requestParams: SearchRequestParams
    ): SearchResultData {

        val mergedLocal = mergeFolderItems(
            requestParams,
            currentData,
            mergeLocalData(data, localData)
        )

        return filterByCurrentFolder(
            data.copy(
                type = SearchResultType.FILES_NAME,
                isOnline = true,
                isZeroSearch = false,
                cloudFiles = mergedLocal.distinctBy { it.fileId },
                cloudFilesContent = emptyList()
            )
        )
    }

    /**
     * Remote items come first, so for a fileId present in both lists distinctBy keeps the remote
     * copy. Remote items outside the current folder are dropped, but local items are not checked
     * here.
     */
    private fun mergeLocalData(
        data: SearchResultData,
        localData: List<SearchResult.CloudFile2>
    ): List<SearchResult.CloudFile2> {
        return (data.cloudFiles.filter { isInCurrentFolder(it) } + localData)
            .distinctBy { it.fileId }
    }


    fun merge(
        requestParams: SearchRequestParams,
        localData: List<SearchResult.CloudFile2>,
        data: SearchResultData,
        currentData: SearchResultData?
    ): SearchResultData {

        // Any other request type throws IllegalStateException through error.
        return when (requestParams.type) {

            SearchResultType.FILES -> mergeFullResult(
                localData,
                data,
                currentData,
                requestParams
            )

            SearchResultType.FILES_NAME -> mergeNameResult(
                localData,
                data,
                currentData,
                requestParams
            )

            SearchResultType.FILES_CONTENT -> mergeContentResult(
                data,
                currentData,
                requestParams
            )

            SearchResultType.FULL_WITHOUT_CONTENT -> mergeNameResult(
                localData,
                data,
                currentData,
                requestParams
            )

            else -> error("can't merge data fir another types")
        }
    }

    /**
     * The folder is stored as given and read on every later merge; data already merged is not
     * rewritten.
     */
    fun setCurrentFolder(folder: String) {
        currentFolder = folder
    }
}
