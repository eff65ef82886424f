/*
 * Turns search-screen interactions into analytics events: each public track method builds a map of
 * string parameters and passes it to one matching send method on the StatisticsEventSender. The
 * parameters come from three sources: the entry point fixed at construction, the query set through
 * setCurrentQuery, and the latest SearchResultData. A coroutine started in init copies that data
 * from SearchUseCase.observeResults. File events find a file's index in that data by fileId and
 * turn it into a page number using the page size from the injected SearchFeatureInjector.
 * Visibility tracking keeps a set of items already reported so each is sent once, and cancel stops
 * the result collection.
 */
package vk.search.torlevan.cloud.analytics

import java.util.Date
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import query.QueryRequest
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.search.di.FilePresenter
import ru.pelraro.cloud.search.di.SettingsStore
import ru.pelraro.cloud.search.di.StatisticsEventSender
import search.filters2.SearchResultsState
import team.vk.cloud.core.arch.provider.Provider
import vk.search.torlevan.cloud.data.model.SearchResult
import vk.search.torlevan.cloud.data.model.SearchResultData
import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.domain.SearchUseCase
import vk.search.torlevan.cloud.domain.models.OpenedFrom
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.models.FilterFileType

/**
 * openedFrom is fixed for the instance, so every event built with the private entryPointName
 * reports the same entry point. The exceptions are trackFileActionOpened and trackSearchRequest,
 * which take their own openedFrom argument.
 */
class TorlevanAnalytics(
    private val analyticsProxy: StatisticsEventSender,
    private val openCloudFileHandler: FilePresenter,
    private val openedFrom: OpenedFrom,
    private val searchInteractor: SearchUseCase,
    private val searchFeatureInjectorProvider: Provider<SearchFeatureInjector>,
) {
    /**
     * The empty companion object lets code elsewhere attach members to TorlevanAnalytics at type
     * level.
     */
    companion object;

    /**
     * Set only by setCurrentQuery. Events read its query text as q and, in many events, its
     * requestId as show_id; both fall back to empty strings while it is null.
     */
    private var currentQuery: QueryRequest? = null

    /**
     * SupervisorJob keeps the scope alive if a child fails, and Dispatchers.IO runs the result
     * collection off the caller's thread until cancel() is called.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Items already reported by trackVisibleItems. Membership uses the items' equals and hashCode,
     * and entries are only ever added, so an equal item is reported at most once per instance. A
     * plain HashSet is not synchronized, so trackVisibleItems calls need to come from one thread.
     */
    private val shownItems = HashSet<SearchResultUi>()

    /**
     * Latest result snapshot, replaced whole by the collector in init; Volatile makes each new
     * reference visible to track methods called on other threads. currentQuery is still null when
     * this initializer runs, so the starting requestId and qid are both empty and the type is
     * FILES_NAME.
     */
    @Volatile
    private var searchData: SearchResultData = SearchResultData(
        requestId = currentQuery?.requestId.orEmpty(),
        qid = "",
        type = SearchResultType.FILES_NAME
    )

    /**
     * Must stay below the scope and searchData declarations, because Kotlin runs property
     * initializers and init blocks in declaration order.
     */
    init {
        scope.launch {
            // Each emission overwrites searchData with no merging, so events always read the
            // newest emission. Anything sent before the first emission uses the initial values.
            searchInteractor.observeResults().collect {
                searchData = it
            }
        }
    }

    /**
     * Sends one block-shown event per result list, with res_count set to the list size. The first
     * item's subtype alone picks block_position and block_name through resolveBlockType, and an
     * empty list sends nothing. Called from trackResultsShown.
     */
    private fun trackBlockShown(items: List<SearchResult>) {
        items.firstOrNull()?.let { item ->
            val (pos, type) = resolveBlockType(item)
            // Across these events req_id is always searchData.qid, while show_id is currentQuery's
            // requestId in some events and searchData.requestId in others.
            val params = mapOf(
                "entry_point" to entryPointName(openedFrom),
                "req_id" to searchData.qid,
                "show_id" to currentQuery?.requestId.orEmpty(),
                "q" to currentQuery?.query.orEmpty(),
                "block_position" to pos,
                "block_name" to type,
                "res_count" to items.size.toString(),
            )
            analyticsProxy.sendBlockShown(params)
        }
    }

    /**
     * Sends an item-shown event for a zero-search block; pos is the adapter position passed in
     * from trackVisibleItems. The first item chooses the block fields, and an empty list sends
     * nothing.
     */
    private fun trackItemShown(items: List<SearchResult>, pos: Int) {
        items.firstOrNull()?.let { item ->
            val (blockPosition, blockName) = resolveBlockType(item)
            // state reports which search mode the feature injector has enabled. The same two-way
            // choice is repeated in trackSearchScreenOpened, trackSearchResults, trackBlockTap and
            // trackBlockSelected.
            val mode = if (searchFeatureInjectorProvider.invoke().isOnlyFilesSearchEnabled)
                "files_and_documents" else "files_and_objects"
            val params = mapOf(
                "entry_point" to entryPointName(openedFrom),
                "req_id" to searchData.qid,
                "show_id" to currentQuery?.requestId.orEmpty(),
                "state" to mode,
                "q" to currentQuery?.query.orEmpty(),
                "block_position" to blockPosition,
                "block_name" to blockName,
                "res_count" to items.size.toString(),
                "view_position" to pos.toString()
            )
            analyticsProxy.sendItemShown(params)
        }
    }

    /**
     * Sends an object-block-shown event for a results block. Unlike trackBlockShown, it classifies
     * the block with resolveObjectType, so a list of cloud files gets position "0" and the FILES
     * name instead of "None".
     */
    private fun trackObjectBlockShown(list: List<SearchResult>) {
        list.firstOrNull()?.let { item ->
            val (objectPos, name) = resolveObjectType(item)
            val params = mapOf(
                "entry_point" to entryPointName(openedFrom),
                "show_id" to currentQuery?.requestId.orEmpty(),
                "req_id" to searchData.qid,
                "q" to currentQuery?.query.orEmpty(),
                "block_position" to objectPos,
                "block_name" to name,
                "res_count" to list.size.toString(),
            )
            analyticsProxy.sendObjectBlockShown(params)
        }
    }

    /**
     * This when has no else, so every OpenedFrom value needs a branch and a new value will not
     * compile until it is mapped here.
     */
    private fun entryPointName(openedFrom: OpenedFrom): String {
        return when (openedFrom) {
            // The files-folder entry and the files root both report the same FILES entry point
            // name.
            OpenedFrom.FILES_FOLDER,
            OpenedFrom.FILES -> AnalyticsConstants.EntryPoint.FILES.getAnalyticsName()

            OpenedFrom.ALBUMS -> AnalyticsConstants.EntryPoint.ALBUMS.getAnalyticsName()
            OpenedFrom.GALLERY -> AnalyticsConstants.EntryPoint.GALLERY.getAnalyticsName()
            OpenedFrom.DOCUMENTS -> AnalyticsConstants.EntryPoint.DOCUMENTS.getAnalyticsName()
            OpenedFrom.ALBUM_PEOPLE -> AnalyticsConstants.EntryPoint.ALBUMS_PEOPLE.getAnalyticsName()
            OpenedFrom.ALBUM_ATTRACTIONS -> AnalyticsConstants.EntryPoint.ALBUMS_SEESIGHTS.getAnalyticsName()
            OpenedFrom.ALBUM_OBJECTS -> AnalyticsConstants.EntryPoint.ALBUMS_OBJECTS.getAnalyticsName()
        }
    }

    /**
     * Maps a result subtype to an object position and type name: files 0, faces 1, objects 2,
     * attractions 3, documents 4. Any other subtype, such as an AlbumResult, yields ("None",
     * "None").
     */
    private fun resolveObjectType(item: SearchResult): Pair<String, String> {
        return when (item) {
            is SearchResult.CloudFile2 -> Pair("0", AnalyticsConstants.ObjectType.FILES.getValue())
            is SearchResult.FaceResult -> Pair("1", AnalyticsConstants.ObjectType.PEOPLE.getValue())
            is SearchResult.ObjectResult -> Pair("2", AnalyticsConstants.ObjectType.OBJECTS.getValue())
            is SearchResult.AttractionResult -> Pair(
                "3",
                AnalyticsConstants.ObjectType.ATTRACTIONS.getValue()
            )

            is SearchResult.CloudDocument -> Pair(
                "4",
                AnalyticsConstants.ObjectType.DOCUMENT.getValue()
            )

            else -> Pair("None", "None")
        }
    }

    /**
     * Numbers blocks differently from resolveObjectType: faces 0, objects 1, attractions 2, albums
     * 3, and files or documents fall through to ("None", "None"). A FaceResult is therefore "0"
     * here but "1" in resolveObjectType.
     */
    private fun resolveBlockType(item: SearchResult): Pair<String, String> {
        return when (item) {
            is SearchResult.FaceResult -> Pair("0", AnalyticsConstants.ObjectType.PEOPLE.getValue())
            is SearchResult.ObjectResult -> Pair("1", AnalyticsConstants.ObjectType.OBJECTS.getValue())
            is SearchResult.AttractionResult -> Pair(
                "2",
                AnalyticsConstants.ObjectType.ATTRACTIONS.getValue()
            )

            is SearchResult.AlbumResult -> Pair(
                "3",
                AnalyticsConstants.ObjectType.CATEGORIES.getValue()
            )

            else -> Pair("None", "None")
        }
    }

    /**
     * Reports a chosen history entry. text and reqId come from the caller, and show_id is taken
     * from searchData.requestId rather than from currentQuery.
     */
    fun trackHistoryResult(reqId: String, text: String) {
        val params = mapOf(
            "entry_point" to entryPointName(openedFrom),
            "show_id" to searchData.requestId,
            "state" to searchFeatureInjectorProvider.invoke().state,
            "history_result_text" to text,
            "history_result_req_id" to reqId
        )
        analyticsProxy.sendHistoryResult(params)
    }

    /**
     * history_pos is the caller's position in the history list, while history_result_req_id is the
     * historyQid of the latest result emission.
     */
    fun trackHistoryClick(historyPos: Int) {
        val params = mapOf(
            "entry_point" to entryPointName(openedFrom),
            "show_id" to searchData.requestId,
            "state" to searchFeatureInjectorProvider.invoke().state,
            "req_id" to searchData.qid,
            "q" to currentQuery?.query.orEmpty(),
            "history_pos" to historyPos.toString(),
            "history_result_req_id" to searchData.historyQid,
        )
        analyticsProxy.sendHistoryClick(params)
    }

    fun trackHistoryShown() {
        // With no history entries, no event is sent at all.
        if (searchData.history.isNotEmpty()) {
            val params = buildMap {
                // Keys are numbered from the map's own current size, so they must be put before
                // the shared keys. Three history items give history_result_text_1 to _3; putting
                // the five shared keys first would start the numbering at _6.
                searchData.history.forEach { item ->
                    put("history_result_text_${size + 1}", item.query)
                }
                // Added after the numbered keys. None of these names has the history_result_text_N
                // form, so no history text is overwritten.
                putAll(
                    mapOf(
                        "entry_point" to entryPointName(openedFrom),
                        "show_id" to searchData.requestId,
                        "state" to searchFeatureInjectorProvider.invoke().state,
                        "place" to "search",
                        "qid" to searchData.historyQid,
                    )
                )
            }
            analyticsProxy.sendHistoryShown(params)
        }
    }

    /**
     * Shared pattern for file action events: find the file's index in searchData.cloudFiles by
     * fileId and derive its page. Then build the common parameters with
     * SearchAnalytics.eventParams, add event-specific keys in also, and send.
     */
    fun trackFileActionMenu(
        file: SearchResultUi.File,
        listSize: Int,
        actionPlace: AnalyticsConstants.ActionPlace,
    ) {
        // indexOfFirst returns -1 when the file is not in the latest cloudFiles. pos is then "-1",
        // and the page works out as -1 / pageSize + 1 = 1, because integer division truncates
        // toward zero.
        val pos = searchData.cloudFiles.indexOfFirst { it.fileId == file.fileId }
        // reqSource is the file's one-based page: with pageSize 20, index 45 gives 45 / 20 + 1 =
        // 3. A pageSize of 0 would make this integer division throw ArithmeticException.
        val params = SearchAnalytics.eventParams(
            openedFrom = openedFrom,
            idFile = file.fileId,
            fileName = file.name,
            actionPlace = actionPlace.getValue(),
            searchData = searchData,
            query = currentQuery,
            reqSource = (pos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString(),
            filePos = pos.toString(),
            timeStamp = file.updTimestamp.toString(),
            size = file.sizeBytes.toString(),
            extension = if (file.isDirectory) "None" else openCloudFileHandler.getDisplayName(file),
            state = searchFeatureInjectorProvider.invoke().state,
        )
            .also { map ->
                map["count_objects"] = listSize.toString()
                // The map returned by eventParams is mutable, so these keys are written in place,
                // and any key eventParams already set is overwritten. count_objects carries the
                // caller's listSize, and place is fixed to search.
                map["files_search_type"] = file.searchSource
                map["place"] = "search"
            }
        analyticsProxy.sendFileActionMenu(params)
    }

    fun trackFileActionPlace(
        file: SearchResultUi.File,
        actionPlace: AnalyticsConstants.ActionPlace,
    ) {
        val pos = searchData.cloudFiles.indexOfFirst { it.fileId == file.fileId }
        val params = SearchAnalytics.eventParams(
            openedFrom = openedFrom,
            idFile = file.fileId,
            fileName = file.name,
            actionPlace = actionPlace.getValue(),
            searchData = searchData,
            query = currentQuery,
            reqSource = (pos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString(),
            filePos = pos.toString(),
            timeStamp = file.updTimestamp.toString(),
            size = file.sizeBytes.toString(),
            extension = if (file.isDirectory) "None" else openCloudFileHandler.getDisplayName(file),
            state = searchFeatureInjectorProvider.invoke().state,
        ).also {
            // This is a single-file action, so count_objects is always "1" here.
            it["count_objects"] = "1"
        }
        analyticsProxy.sendFileActionPlace(params)
    }


    /**
     * The parameter openedFrom shadows the class property, so this event reports the argument's
     * entry point, and that is the only key it sends.
     */
    fun trackFileActionOpened(openedFrom: OpenedFrom) {
        val params = mapOf(
            "entry_point" to entryPointName(openedFrom)
        )
        analyticsProxy.sendFileActionOpened(params)
    }

    /**
     * Tooltip events carry only what SearchAnalytics.tooltipParams builds from the text; the shown
     * and click variants differ only in the send method.
     */
    fun trackTooltipShown(tooltipText: String) {
        val params = SearchAnalytics.tooltipParams(tooltipText)
        analyticsProxy.sendTooltipShown(params)
    }

    fun trackTooltipClick(tooltipText: String) {
        val params = SearchAnalytics.tooltipParams(tooltipText)
        analyticsProxy.sendTooltipClick(params)
    }

    fun trackItemClick(
        item: SearchResultUi,
        adapterPosition: Int,
    ) {
        // objectInfo supplies the position, name and object type for any result kind. is_object is
        // "true" for every type except FILES.
        val (itemPosition, itemName, type) = SearchAnalytics.objectInfo(item)
        // Only file items have a search source; for any other item the value is an empty string.
        val filesSearchType = (item as? SearchResultUi.File)?.searchSource.orEmpty()
        val params = mapOf(
            "entry_point" to entryPointName(openedFrom),
            "q" to currentQuery?.query.orEmpty(),
            "show_id" to currentQuery?.requestId.orEmpty(),
            "req_id" to searchData.qid,
            "item_position" to itemPosition,
            "item_name" to itemName,
            "click_position" to adapterPosition.toString(),
            "is_object" to (type != AnalyticsConstants.ObjectType.FILES).toString(),
            "object_type" to type.getValue(),
            "files_search_type" to filesSearchType
        )
        analyticsProxy.sendItemClick(params)
    }

    /**
     * show_id and req_id are still empty if this runs before setCurrentQuery and before the first
     * result emission.
     */
    fun trackSearchScreenOpened() {
        val mode = if (searchFeatureInjectorProvider.invoke().isOnlyFilesSearchEnabled) "files_and_documents"
            else "files_and_objects"
        val params = mapOf(
            "show_id" to currentQuery?.requestId.orEmpty(),
            "state" to mode,
            "req_id" to searchData.qid,
            "entry_point" to entryPointName(openedFrom),
        )
        analyticsProxy.sendSearchScreenOpened(params)
    }

    /**
     * Takes the query, result data and entry point only from its arguments, never from
     * currentQuery or searchData, so the event reflects exactly what the caller passes.
     */
    fun trackSearchRequest(
        currentQueryTrimmed: QueryRequest,
        currentSearchResultData: SearchResultData,
        openedFrom: OpenedFrom,
        errorMsg: String,
        isZeroSearch: Boolean,
        filterFileType: FilterFileType
    ) {
        // req_start is "zero_request_source" for a zero search and "results_source" otherwise.
        // filters_placement is the result type's enum name, for example FILES_NAME.
        val params = mapOf(
            "req_id" to currentSearchResultData.qid,
            "entry_point" to entryPointName(openedFrom),
            "q" to currentQueryTrimmed.query,
            "filters" to filterFileType.name,
            "filters_placement" to currentSearchResultData.type.name,
            "req_start" to if (isZeroSearch) "zero_request_source" else "results_source",
            "error_text" to errorMsg,
        )
        analyticsProxy.sendSearchRequest(params)
    }

    /**
     * Summarises the latest results. When isFilesState is true, every count is taken from
     * SearchAnalytics.clearResults(searchData) instead of the raw data.
     */
    fun trackSearchResults(isFilesState: Boolean, filterFileType: FilterFileType) {
        val data1 =
            if (isFilesState) SearchAnalytics.clearResults(searchData) else searchData
        // res_count adds up every list, so 12 files and 3 objects give 15. The block count below
        // counts only non-empty lists, here 2.
        val allResultsCount = data1.resultLists.sumOf { it.size }
        val countResultBlocks = data1.resultLists.count { it.isNotEmpty() }
        val mode = if (searchFeatureInjectorProvider.invoke().isOnlyFilesSearchEnabled) "files_and_documents"
            else "files_and_objects"
        // With only the files block present, report how many pages of files were loaded
        val reqSource =
            if (countResultBlocks != 1 || data1.cloudFiles.isEmpty()) "1"
            else {
                // Float division followed by ceil rounds a partial page up: 45 files with pageSize
                // 20 gives ceil(2.25) = 3.
                ceil(data1.cloudFiles.size.toFloat() / searchFeatureInjectorProvider.invoke().pageSize)
                    .toInt()
                    .toString()
            }

        // block_count is the non-empty list count minus one whenever albums is non-empty, so a
        // count of 3 with albums present reports 2. error_text is a fixed message when the data is
        // marked failed and empty otherwise.
        val params = mapOf(
            "show_id" to data1.requestId,
            "req_id" to data1.qid,
            "res_count" to allResultsCount.toString(),
            "error_text" to if (data1.isFailed) "request is failed" else "",
            "entry_point" to entryPointName(openedFrom),
            "state" to mode,
            "q" to currentQuery?.query.orEmpty(),
            "block_count" to if (data1.albums.isEmpty()) countResultBlocks.toString()
            else (countResultBlocks - 1).toString(),
            "req_source" to reqSource,
            "is_files" to data1.cloudFiles.isNotEmpty().toString(),
            "is_object" to data1.objects.isNotEmpty().toString(),
            "is_attraction" to data1.attractions.isNotEmpty().toString(),
            "show_block_by_name" to data1.cloudFiles.isNotEmpty().toString(),
            "show_block_by_content" to data1.cloudFilesContent.isNotEmpty().toString(),
            "filters" to filterFileType.name,
            "filters_placement" to searchData.type.name,
        )
        analyticsProxy.sendSearchResults(params)
    }

    /**
     * Builds its map inline rather than through eventParams. The entry point comes from
     * SearchAnalytics.entryPointName, and is_archive from openCloudFileHandler.isPreviewable on
     * the file name.
     */
    fun trackFileDetails(file: SearchResultUi.File) {
        val pos = searchData.cloudFiles.indexOfFirst { it.fileId == file.fileId }
        // Uses the same page rule as the file action events: a missing file gives pos -1 and
        // reqSource "1".
        val reqSource = (pos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString()
        analyticsProxy.sendFileDetails(
            mapOf(
                "entry_point" to SearchAnalytics.entryPointName(openedFrom),
                "state" to searchFeatureInjectorProvider.invoke().state,
                "extension" to if (file.isDirectory) "None" else openCloudFileHandler.getDisplayName(
                    file
                ),
                "id_file" to file.fileId,
                "file_name" to file.name,
                "is_archive" to openCloudFileHandler.isPreviewable(file.name).toString(),
                "place" to "search",
                "size_files" to file.sizeBytes.toString(),
                "show_id" to searchData.requestId,
                "req_id" to searchData.qid,
                "req_source" to reqSource,
                "pos" to pos.toString(),
                "q" to currentQuery?.query.orEmpty(),
                "files_search_type" to file.searchSource,
            )
        )

    }

    /**
     * Action-sheet variant of the eventParams-based file events, with count_objects fixed at "1"
     * and the file's search source added.
     */
    fun trackFileActionSheet(
        file: SearchResultUi.File,
        actionPlace: AnalyticsConstants.ActionPlace,
    ) {
        val pos = searchData.cloudFiles.indexOfFirst { it.fileId == file.fileId }
        val params = SearchAnalytics.eventParams(
            openedFrom = openedFrom,
            idFile = file.fileId,
            fileName = file.name,
            actionPlace = actionPlace.getValue(),
            searchData = searchData,
            query = currentQuery,
            reqSource = (pos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString(),
            filePos = pos.toString(),
            timeStamp = file.updTimestamp.toString(),
            size = file.sizeBytes.toString(),
            extension = if (file.isDirectory) "None" else openCloudFileHandler.getDisplayName(file),
            state = searchFeatureInjectorProvider.invoke().state,
        ).also { map ->
            map["count_objects"] = "1"
            map["files_search_type"] = file.searchSource
        }
        analyticsProxy.sendFileActionSheet(params)
    }

    /**
     * onSearchStateChanged calls this with true when the search state is Failed; other callers
     * pass their own flag.
     */
    fun trackZeroSearchScreen(isZeroSearchScreen: Boolean) {
        val params = mapOf(
            "entry_point" to entryPointName(openedFrom),
            "show_id" to searchData.requestId,
            "state" to searchFeatureInjectorProvider.invoke().state,
            "req_id" to searchData.qid,
            "q" to currentQuery?.query.orEmpty(),
            "is_zero_search_screen" to isZeroSearchScreen.toString(),
        )
        analyticsProxy.sendZeroSearchScreen(params)
    }

    /**
     * res_count is the size of the current cloudFiles, and the file's index in that same list
     * supplies both pos and the page number.
     */
    fun trackFileFilterClick(
        countObjects: Int,
        file: SearchResultUi.File,
        filterFileType: FilterFileType,
    ) {
        val filePos = searchData.cloudFiles.indexOfFirst { it.fileId == file.fileId }
        // A file missing from cloudFiles gives index -1, which still yields page "1" here.
        val reqSource = (filePos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString()
        val params = mapOf(
            "count_objects" to countObjects.toString(),
            "show_id" to searchData.requestId,
            "req_id" to searchData.qid,
            "res_count" to searchData.cloudFiles.size.toString(),
            "state" to searchFeatureInjectorProvider.invoke().state,
            "entry_point" to entryPointName(openedFrom),
            "q" to currentQuery?.query.orEmpty(),
            "req_source" to reqSource,
            "pos" to filePos.toString(),
            "mtime" to file.updTimestamp.toString(),
            "size" to file.sizeBytes.toString(),
            "file_name" to file.name,
            "id_file" to file.fileId,
            "extension" to if (file.isDirectory) "None" else openCloudFileHandler.getDisplayName(
                file
            ),
            "filters" to filterFileType.name,
            "filters_placement" to searchData.type.name,
        )
        analyticsProxy.sendFileFilterClick(params)
    }

    /**
     * pos comes from the caller instead of a cloudFiles lookup, so the page follows the passed
     * value: pos 25 with pageSize 20 gives reqSource "2".
     */
    fun trackFileOpenedFromList(
        countObjects: Int,
        pos: Int,
        file: SearchResultUi.File,
        filterFileType: FilterFileType
    ) {
        val reqSource = (pos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString()
        val params = mapOf(
            "count_objects" to countObjects.toString(),
            "show_id" to searchData.requestId,
            "req_id" to searchData.qid,
            "res_count" to searchData.cloudFiles.size.toString(),
            "state" to searchFeatureInjectorProvider.invoke().state,
            "entry_point" to entryPointName(openedFrom),
            "q" to currentQuery?.query.orEmpty(),
            "req_source" to reqSource,
            "pos" to pos.toString(),
            "mtime" to file.updTimestamp.toString(),
            "size" to file.sizeBytes.toString(),
            "file_name" to file.name,
            "id_file" to file.fileId,
            "extension" to if (file.isDirectory) "None" else openCloudFileHandler.getDisplayName(
                file
            ),
            "filters" to filterFileType.name,
            "filters_placement" to searchData.type.name,
        )
        analyticsProxy.sendFileOpenedFromList(params)
    }

    /**
     * typePublic and actionPlace are raw strings from the caller, passed through unchanged;
     * listSize becomes count_objects.
     */
    fun trackPublicFileAction(
        typePublic: String,
        actionPlace: String,
        file: SearchResultUi.File,
        listSize: Int
    ) {
        val pos = searchData.cloudFiles.indexOfFirst { it.fileId == file.fileId }
        val params = SearchAnalytics.eventParams(
            openedFrom = openedFrom,
            idFile = file.fileId,
            fileName = file.name,
            actionPlace = actionPlace,
            searchData = searchData,
            query = currentQuery,
            reqSource = (pos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString(),
            filePos = pos.toString(),
            timeStamp = file.updTimestamp.toString(),
            size = file.sizeBytes.toString(),
            extension = if (file.isDirectory) "None" else openCloudFileHandler.getDisplayName(file),
            state = searchFeatureInjectorProvider.invoke().state,
        ).also { map ->
            map["count_objects"] = listSize.toString()
            map["type_public"] = typePublic
            map["files_search_type"] = file.searchSource
        }
        analyticsProxy.sendPublicFileAction(params)
    }

    /**
     * Built like the other eventParams-based file events, with the caller's countObjects as
     * count_objects and the action place passed as a string.
     */
    fun trackFileActionCount(
        countObjects: Int,
        actionPlace: String,
        file: SearchResultUi.File
    ) {
        val pos = searchData.cloudFiles.indexOfFirst { it.fileId == file.fileId }
        val params = SearchAnalytics.eventParams(
            openedFrom = openedFrom,
            idFile = file.fileId,
            fileName = file.name,
            actionPlace = actionPlace,
            searchData = searchData,
            query = currentQuery,
            reqSource = (pos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString(),
            filePos = pos.toString(),
            timeStamp = file.updTimestamp.toString(),
            size = file.sizeBytes.toString(),
            extension = if (file.isDirectory) "None" else openCloudFileHandler.getDisplayName(file),
            state = searchFeatureInjectorProvider.invoke().state,
        ).also { map ->
            map["count_objects"] = countObjects.toString()
            map["files_search_type"] = file.searchSource
        }
        analyticsProxy.sendFileActionCount(params)
    }

    /**
     * showEmptyStateValue is passed straight through; onSearchStateChanged supplies one of two
     * EmptyState values.
     */
    fun trackEmptyState(showEmptyStateValue: String) {
        val params = mapOf(
            "empty_state" to showEmptyStateValue,
            "entry_point" to entryPointName(openedFrom),
            "show_id" to searchData.requestId,
            "req_id" to searchData.qid,
            "q" to currentQuery?.query.orEmpty(),
        )
        analyticsProxy.sendEmptyState(params)
    }

    /**
     * Unlike trackSearchRequest, this reads the stored query and the latest qid instead of taking
     * them as arguments.
     */
    fun trackSearchError(msg: String) {
        val params = mapOf(
            "show_id" to currentQuery?.requestId.orEmpty(),
            "error_text" to msg,
            "req_id" to searchData.qid,
            "q" to currentQuery?.query.orEmpty(),
            "entry_point" to entryPointName(openedFrom),
        )
        analyticsProxy.sendSearchError(params)
    }

    /**
     * id_folder carries the caller's folder id, and the action place is always FILE_ACTIONS.
     */
    fun trackFolderAction(idFolder: String, file: SearchResultUi.File) {
        val pos = searchData.cloudFiles.indexOfFirst { it.fileId == file.fileId }
        val params = SearchAnalytics.eventParams(
            openedFrom = openedFrom,
            idFile = file.fileId,
            fileName = file.name,
            actionPlace = AnalyticsConstants.ActionPlace.FILE_ACTIONS.getValue(),
            searchData = searchData,
            query = currentQuery,
            reqSource = (pos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString(),
            filePos = pos.toString(),
            timeStamp = file.updTimestamp.toString(),
            size = file.sizeBytes.toString(),
            extension = if (file.isDirectory) "None" else openCloudFileHandler.getDisplayName(file),
            state = searchFeatureInjectorProvider.invoke().state,
        ).also { map ->
            map["id_folder"] = idFolder
            map["files_search_type"] = file.searchSource
        }
        analyticsProxy.sendFolderAction(params)
    }

    /**
     * Always uses the FILE_ACTIONS place and adds the file's search source; only the send method
     * tells it apart from trackFileSelection.
     */
    fun trackFileActionExtra(file: SearchResultUi.File) {
        val pos = searchData.cloudFiles.indexOfFirst { it.fileId == file.fileId }
        val params = SearchAnalytics.eventParams(
            openedFrom = openedFrom,
            idFile = file.fileId,
            fileName = file.name,
            actionPlace = AnalyticsConstants.ActionPlace.FILE_ACTIONS.getValue(),
            searchData = searchData,
            query = currentQuery,
            reqSource = (pos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString(),
            filePos = pos.toString(),
            timeStamp = file.updTimestamp.toString(),
            size = file.sizeBytes.toString(),
            extension = if (file.isDirectory) "None" else openCloudFileHandler.getDisplayName(file),
            state = searchFeatureInjectorProvider.invoke().state,
        ).also { map ->
            map["files_search_type"] = file.searchSource
        }
        analyticsProxy.sendFileActionExtra(params)
    }

    /**
     * Built exactly like trackFolderAction, but sent as an action result.
     */
    fun trackFileActionResult(idFolder: String, file: SearchResultUi.File) {
        val pos = searchData.cloudFiles.indexOfFirst { it.fileId == file.fileId }
        val params = SearchAnalytics.eventParams(
            openedFrom = openedFrom,
            idFile = file.fileId,
            fileName = file.name,
            actionPlace = AnalyticsConstants.ActionPlace.FILE_ACTIONS.getValue(),
            searchData = searchData,
            query = currentQuery,
            reqSource = (pos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString(),
            filePos = pos.toString(),
            timeStamp = file.updTimestamp.toString(),
            size = file.sizeBytes.toString(),
            extension = if (file.isDirectory) "None" else openCloudFileHandler.getDisplayName(file),
            state = searchFeatureInjectorProvider.invoke().state,
        ).also { map ->
            map["id_folder"] = idFolder
            map["files_search_type"] = file.searchSource
        }
        analyticsProxy.sendFileActionResult(params)
    }

    /**
     * Same parameters as trackFileActionExtra, sent as a selection event.
     */
    fun trackFileSelection(file: SearchResultUi.File) {
        val pos = searchData.cloudFiles.indexOfFirst { it.fileId == file.fileId }
        val params = SearchAnalytics.eventParams(
            openedFrom = openedFrom,
            idFile = file.fileId,
            fileName = file.name,
            actionPlace = AnalyticsConstants.ActionPlace.FILE_ACTIONS.getValue(),
            searchData = searchData,
            query = currentQuery,
            reqSource = (pos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString(),
            filePos = pos.toString(),
            timeStamp = file.updTimestamp.toString(),
            size = file.sizeBytes.toString(),
            extension = if (file.isDirectory) "None" else openCloudFileHandler.getDisplayName(file),
            state = searchFeatureInjectorProvider.invoke().state,
        ).also { map ->
            map["files_search_type"] = file.searchSource
        }
        analyticsProxy.sendFileSelection(params)
    }

    /**
     * Adds the caller's object count and a type_object key, alongside the shared eventParams
     * fields.
     */
    fun trackObjectAction(
        countObjects: Int,
        actionPlace: String,
        file: SearchResultUi.File
    ) {
        val pos = searchData.cloudFiles.indexOfFirst { it.fileId == file.fileId }
        val params = SearchAnalytics.eventParams(
            openedFrom = openedFrom,
            idFile = file.fileId,
            fileName = file.name,
            actionPlace = actionPlace,
            searchData = searchData,
            query = currentQuery,
            reqSource = (pos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString(),
            filePos = pos.toString(),
            timeStamp = file.updTimestamp.toString(),
            size = file.sizeBytes.toString(),
            extension = if (file.isDirectory) "None" else openCloudFileHandler.getDisplayName(file),
            state = searchFeatureInjectorProvider.invoke().state,
        ).also { map ->
            map["count_objects"] = countObjects.toString()
            map["files_search_type"] = file.searchSource
            // Directories report the FOLDER value and every other file the FILE value, reusing the
            // TypePublic constants.
            map["type_object"] = if (file.isDirectory)
                AnalyticsConstants.TypePublic.FOLDER.getValue()
            else
                AnalyticsConstants.TypePublic.FILE.getValue()
        }
        analyticsProxy.sendObjectAction(params)
    }

    /**
     * Filtered-list click built with eventParams and the caller's action place, plus the file's
     * search source.
     */
    fun trackFileFilteredClick(
        file: SearchResultUi.File,
        actionPlace: AnalyticsConstants.ActionPlace,
    ) {
        val pos = searchData.cloudFiles.indexOfFirst { it.fileId == file.fileId }
        val params = SearchAnalytics.eventParams(
            openedFrom = openedFrom,
            idFile = file.fileId,
            fileName = file.name,
            actionPlace = actionPlace.getValue(),
            searchData = searchData,
            query = currentQuery,
            reqSource = (pos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString(),
            filePos = pos.toString(),
            timeStamp = file.updTimestamp.toString(),
            size = file.sizeBytes.toString(),
            extension = if (file.isDirectory) "None" else openCloudFileHandler.getDisplayName(file),
            state = searchFeatureInjectorProvider.invoke().state,
        ).also { map ->
            map["files_search_type"] = file.searchSource
        }
        analyticsProxy.sendFileFilteredClick(params)
    }

    /**
     * Uses resolveObjectType, so its block_name matches trackObjectBlockShown; trackBlockTap and
     * trackBlockSelected use resolveBlockType instead.
     */
    fun trackBlockClick(list: List<SearchResult>, pos: Int) {
        // first() would throw on an empty list, so nothing is sent for one.
        if (list.isEmpty()) return
        val blockName = resolveObjectType(list.first()).second
        val params = mapOf(
            "show_id" to currentQuery?.requestId.orEmpty(),
            "req_id" to searchData.qid,
            "q" to currentQuery?.query.orEmpty(),
            "entry_point" to entryPointName(openedFrom),
            "block_name" to blockName,
            "res_count" to list.size.toString(),
            "click_position" to pos.toString(),
        )
        analyticsProxy.sendBlockClick(params)
    }

    fun trackBlockTap(itemList: List<SearchResult>, pos: Int) {
        if (itemList.isEmpty()) return
        val mode = if (searchFeatureInjectorProvider.invoke().isOnlyFilesSearchEnabled) "files_and_documents"
            else "files_and_objects"
        // With resolveBlockType, a list of cloud files or documents gets the block name "None"
        // here.
        val blockName = resolveBlockType(itemList.first()).second
        val params = mapOf(
            "entry_point" to entryPointName(openedFrom),
            "show_id" to currentQuery?.requestId.orEmpty(),
            "state" to mode,
            "req_id" to searchData.qid,
            "q" to currentQuery?.query.orEmpty(),
            "block_name" to blockName,
            "click_position" to pos.toString(),
        )
        analyticsProxy.sendBlockTap(params)
    }

    /**
     * Same data as trackBlockTap plus block_position and res_count. firstOrNull gives the same
     * empty-list guard without an explicit return.
     */
    fun trackBlockSelected(itemList: List<SearchResult>, pos: Int) {
        itemList.firstOrNull()?.let { item ->
            val mode = if (searchFeatureInjectorProvider.invoke().isOnlyFilesSearchEnabled)
                "files_and_documents" else "files_and_objects"
            val (blockPosition, name) = resolveBlockType(item)
            val params = mapOf(
                "entry_point" to entryPointName(openedFrom),
                "show_id" to currentQuery?.requestId.orEmpty(),
                "state" to mode,
                "req_id" to searchData.qid,
                "q" to currentQuery?.query.orEmpty(),
                "block_name" to name,
                "block_position" to blockPosition,
                "res_count" to itemList.size.toString(),
                "click_position" to pos.toString(),
            )
            analyticsProxy.sendBlockSelected(params)
        }

    }

    /**
     * Events read the query at send time, so setting it before tracking a new search makes q and
     * show_id match that search; passing null turns both into empty strings.
     */
    fun setCurrentQuery(query: QueryRequest?) {
        currentQuery = query
    }

    /**
     * error_text in this event is a fixed message text, not a caller-supplied error.
     */
    fun trackOfflineNotice() {
        val params = mapOf(
            "entry_point" to entryPointName(openedFrom),
            "q" to currentQuery?.query.orEmpty(),
            "show_id" to currentQuery?.requestId.orEmpty(),
            "req_id" to searchData.qid,
            "error_text" to "В результатах поиска будут файлы, доступные офлайн",
        )
        analyticsProxy.sendOfflineNotice(params)
    }

    /**
     * Sends block-shown events only while the data is online, and without deduplication: unlike
     * trackVisibleItems, calling this twice sends every block twice.
     */
    fun trackResultsShown() {
        if (searchData.isOnline)
            searchData.resultLists.forEach {
                it.takeIf { it.isNotEmpty() }?.let {
                    trackBlockShown(it)
                }
            }
    }

    /**
     * Stops the result collection. searchData keeps its last value, and track methods keep sending
     * events built from it.
     */
    fun cancel() {
        scope.cancel()
    }

    /**
     * bannerTypeValue is already a string; onSearchStateChanged maps a banner Type to it before
     * calling.
     */
    fun trackBannerShown(bannerTypeValue: String) {
        val params = mapOf(
            "banner_type" to bannerTypeValue,
            "entry_point" to entryPointName(openedFrom),
            "show_id" to searchData.requestId,
            "req_id" to searchData.qid,
            "q" to currentQuery?.query.orEmpty(),
        )
        analyticsProxy.sendBannerShown(params)
    }

    /**
     * Stores the close in the settings store with the current time in epoch milliseconds, then
     * reads that banner's close count. The count is therefore read after this close has been
     * stored.
     */
    fun trackBannerClose(type: SearchResultUi.Banner.Type, preferences: SettingsStore) {
        // Both vals are declared without values and assigned once in each branch. The compiler
        // accepts this only because the when covers every Type, so a new Type needs a branch here.
        val bannerType: AnalyticsConstants.BannerType
        val closeCount: Int
        when (type) {
            SearchResultUi.Banner.Type.LOAD -> {
                preferences.setLoadBannerClosed(Date().time, true)
                bannerType = AnalyticsConstants.BannerType.PHOTO_LOAD
                closeCount = preferences.loadBannerCloseCount()
            }

            SearchResultUi.Banner.Type.ALLOW -> {
                preferences.setAllowBannerClosed(Date().time, true)
                bannerType = AnalyticsConstants.BannerType.MEDIATEKA
                closeCount = preferences.allowBannerCloseCount()
            }

            SearchResultUi.Banner.Type.ENABLE -> {
                preferences.setEnableBannerClosed(Date().time, true)
                bannerType = AnalyticsConstants.BannerType.AUTOLOAD
                closeCount = preferences.enableBannerCloseCount()
            }
        }

        val params = mapOf(
            "banner_type" to bannerType.getValue(),
            "close_count" to closeCount.toString(),
            "entry_point" to entryPointName(openedFrom),
            "show_id" to searchData.requestId,
            "req_id" to searchData.qid,
            "q" to currentQuery?.query.orEmpty(),
        )
        analyticsProxy.sendBannerClose(params)
    }

    /**
     * Same Type-to-BannerType mapping as trackBannerClose and onSearchStateChanged; all three need
     * updating together when a type is added.
     */
    fun trackBannerTap(bannerType: SearchResultUi.Banner.Type) {
        val type = when (bannerType) {
            SearchResultUi.Banner.Type.LOAD -> AnalyticsConstants.BannerType.PHOTO_LOAD
            SearchResultUi.Banner.Type.ALLOW -> AnalyticsConstants.BannerType.MEDIATEKA
            SearchResultUi.Banner.Type.ENABLE -> AnalyticsConstants.BannerType.AUTOLOAD
        }

        val params = mapOf(
            "banner_type" to type.getValue(),
            "entry_point" to entryPointName(openedFrom),
            "show_id" to searchData.requestId,
            "req_id" to searchData.qid,
            "q" to currentQuery?.query.orEmpty(),
        )
        analyticsProxy.sendBannerTap(params)
    }

    /**
     * The pressed and navigated events share one parameter set and differ only in the send method.
     */
    fun trackResultPressed(resultValue: String) {
        val params = mapOf(
            "result" to resultValue,
            "entry_point" to entryPointName(openedFrom),
            "show_id" to searchData.requestId,
            "req_id" to searchData.qid,
            "q" to currentQuery?.query.orEmpty(),
        )
        analyticsProxy.sendResultPressed(params)

    }

    /**
     * resultValue is passed through unchanged, as in trackResultPressed.
     */
    fun trackResultNavigated(resultValue: String) {
        val params = mapOf(
            "result" to resultValue,
            "entry_point" to entryPointName(openedFrom),
            "show_id" to searchData.requestId,
            "req_id" to searchData.qid,
            "q" to currentQuery?.query.orEmpty(),
        )
        analyticsProxy.sendResultNavigated(params)

    }

    /**
     * reqSource turns the caller's pos into a one-based page: positions 0 to pageSize - 1 are page
     * 1.
     */
    fun trackFilterApplied(
        countObjects: Int,
        pos: Int,
        filterFileType: FilterFileType,
    ) {
        val reqSource = (pos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString()

        val params = mapOf(
            "count_objects" to countObjects.toString(),
            "show_id" to searchData.requestId,
            "req_id" to searchData.qid,
            "res_count" to searchData.cloudFiles.size.toString(),
            "state" to searchFeatureInjectorProvider.invoke().state,
            "entry_point" to entryPointName(openedFrom),
            "q" to currentQuery?.query.orEmpty(),
            "req_source" to reqSource,
            "filters" to filterFileType.name,
            "filters_placement" to searchData.type.name,
        )

        analyticsProxy.sendFilterApplied(params)
    }

    /**
     * Uses SearchAnalytics.entryPointName rather than the private mapping, as trackFileDetails
     * does.
     */
    fun trackFilterOpened(filterFileType: FilterFileType) {
        val params = mapOf(
            "entry_point" to SearchAnalytics.entryPointName(openedFrom),
            "state" to searchFeatureInjectorProvider.invoke().state,
            "show_id" to searchData.requestId,
            "req_id" to searchData.qid,
            "q" to currentQuery?.query.orEmpty(),
            "filters" to filterFileType.name,
            "filters_placement" to searchData.type.name,
            "res_count" to searchData.cloudFiles.size.toString(),
        )
        analyticsProxy.sendFilterOpened(params)
    }

    /**
     * Same parameters as trackFilterApplied, sent as a filter click.
     */
    fun trackFilterClick(
        countObjects: Int, pos: Int,
        filterFileType: FilterFileType,
    ) {
        val reqSource = (pos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString()
        val params = mapOf(
            "count_objects" to countObjects.toString(),
            "show_id" to searchData.requestId,
            "req_id" to searchData.qid,
            "res_count" to searchData.cloudFiles.size.toString(),
            "state" to searchFeatureInjectorProvider.invoke().state,
            "entry_point" to entryPointName(openedFrom),
            "q" to currentQuery?.query.orEmpty(),
            "req_source" to reqSource,
            "filters" to filterFileType.name,
            "filters_placement" to searchData.type.name,
        )
        analyticsProxy.sendFilterClick(params)
    }

    /**
     * Builds its own map, with count_objects always 1 and action_place always FILE_ACTIONS. The
     * index, page and filters are derived as in trackFileFilterClick.
     */
    fun trackFileActionMenuOpened(
        file: SearchResultUi.File,
        filterFileType: FilterFileType,
    ) {
        val filePos = searchData.cloudFiles.indexOfFirst { it.fileId == file.fileId }
        val reqSource = (filePos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString()

        // A file missing from cloudFiles gives pos "-1" and reqSource "1", as in the other
        // lookups.
        val params = mapOf(
            "count_objects" to 1.toString(),
            "action_place" to AnalyticsConstants.ActionPlace.FILE_ACTIONS.getValue(),
            "req_id" to searchData.qid,
            "res_count" to searchData.cloudFiles.size.toString(),
            "state" to searchFeatureInjectorProvider.invoke().state,
            "q" to currentQuery?.query.orEmpty(),
            "req_source" to reqSource,
            "pos" to filePos.toString(),
            "mtime" to file.updTimestamp.toString(),
            "size" to file.sizeBytes.toString(),
            "file_name" to file.name,
            "id_file" to file.fileId,
            "extension" to if (file.isDirectory) "None" else openCloudFileHandler.getDisplayName(
                file
            ),
            "files_search_type" to file.searchSource,
            "filters" to filterFileType.name,
            "filters_placement" to searchData.type.name,
        )

        analyticsProxy.sendFileActionMenuOpened(params)
    }

    /**
     * Same shape as trackFileListAction, with lastFile supplying every file field.
     */
    fun trackLastFileAction(
        lastFile: SearchResultUi.File,
        listSize: Int,
        actionPlace: AnalyticsConstants.ActionPlace,
    ) {
        val pos = searchData.cloudFiles.indexOfFirst { it.fileId == lastFile.fileId }
        val params = SearchAnalytics.eventParams(
            openedFrom = openedFrom,
            idFile = lastFile.fileId,
            fileName = lastFile.name,
            actionPlace = actionPlace.getValue(),
            searchData = searchData,
            query = currentQuery,
            reqSource = (pos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString(),
            filePos = pos.toString(),
            timeStamp = lastFile.updTimestamp.toString(),
            size = lastFile.sizeBytes.toString(),
            extension = if (lastFile.isDirectory) "None" else openCloudFileHandler.getDisplayName(
                lastFile
            ),
            state = searchFeatureInjectorProvider.invoke().state,
        ).also { map ->
            map["count_objects"] = listSize.toString()
            map["files_search_type"] = lastFile.searchSource
        }
        analyticsProxy.sendLastFileAction(params)

    }

    /**
     * listSize becomes count_objects, while pos and the page come from the cloudFiles lookup.
     */
    fun trackFileListAction(
        file: SearchResultUi.File,
        listSize: Int,
        actionPlace: AnalyticsConstants.ActionPlace,
    ) {
        val pos = searchData.cloudFiles.indexOfFirst { it.fileId == file.fileId }
        val params = SearchAnalytics.eventParams(
            openedFrom = openedFrom,
            idFile = file.fileId,
            fileName = file.name,
            actionPlace = actionPlace.getValue(),
            searchData = searchData,
            query = currentQuery,
            reqSource = (pos / searchFeatureInjectorProvider.invoke().pageSize + 1).toString(),
            filePos = pos.toString(),
            timeStamp = file.updTimestamp.toString(),
            size = file.sizeBytes.toString(),
            extension = if (file.isDirectory) "None" else openCloudFileHandler.getDisplayName(file),
            state = searchFeatureInjectorProvider.invoke().state,
        ).also { map ->
            map["count_objects"] = listSize.toString()
            map["files_search_type"] = file.searchSource
        }
        analyticsProxy.sendFileListAction(params)
    }

    /**
     * The changed and reset events send identical parameters; only the send method differs.
     */
    fun trackFilterChanged(filterFileType: FilterFileType) {

        val params = mapOf(
            "entry_point" to entryPointName(openedFrom),
            "show_id" to searchData.requestId,
            "state" to searchFeatureInjectorProvider.invoke().state,
            "req_id" to searchData.qid,
            "q" to currentQuery?.query.orEmpty(),
            "filters" to filterFileType.name,
            "filters_placement" to searchData.type.name,
        )
        analyticsProxy.sendFilterChanged(params)
    }

    /**
     * Same map as trackFilterChanged, sent as a reset.
     */
    fun trackFilterReset(filterFileType: FilterFileType) {
        val params = mapOf(
            "entry_point" to entryPointName(openedFrom),
            "show_id" to searchData.requestId,
            "state" to searchFeatureInjectorProvider.invoke().state,
            "req_id" to searchData.qid,
            "q" to currentQuery?.query.orEmpty(),
            "filters" to filterFileType.name,
            "filters_placement" to searchData.type.name,
        )
        analyticsProxy.sendFilterReset(params)
    }

    fun trackFilterPanel(filterFileType: FilterFileType, isOpen: Boolean) {
        // The map is mutable because the filter keys are added only in some cases.
        val params = mutableMapOf(
            "entry_point" to entryPointName(openedFrom),
            "show_id" to searchData.requestId,
            "state" to searchFeatureInjectorProvider.invoke().state,
            "req_id" to searchData.qid,
            "q" to currentQuery?.query.orEmpty()
        ).apply {
            // Filter keys are sent only when a specific filter is chosen and the result type is
            // not FILES. Either ALL_FILES or a FILES result type leaves them out.
            if (filterFileType != FilterFileType.ALL_FILES && searchData.type != SearchResultType.FILES)
                putAll(
                    mapOf(
                        "filters" to filterFileType.name,
                        "filters_placement" to searchData.type.name
                    )
                )
        }
        // isOpen chooses between the opened and closed events, and both receive the same map.
        if (isOpen)
            analyticsProxy.sendFilterPanelOpened(params)
        else
            analyticsProxy.sendFilterPanelClosed(params)
    }

    /**
     * first and last are inclusive adapter positions. If first is greater than last nothing is
     * sent, and if last is beyond the end of the list, currentList[position] throws.
     */
    fun trackVisibleItems(
        first: Int,
        last: Int,
        currentList: List<SearchResultUi>
    ) {
        for (position in first..last) {
            val item = currentList[position]
            // Each item is reported only the first time it becomes visible
            if (!shownItems.contains(item)) {
                // The item is remembered before its type is checked, so kinds that have no event
                // are stored too and are never looked at again.
                shownItems.add(item)
                // Zero-search blocks send item-shown with their adapter position. Result blocks
                // send object-block-shown for the whole matching list from searchData, not for the
                // visible item itself.
                when (item) {
                    is SearchResultUi.ZeroSearchAlbums -> trackItemShown(
                        searchData.albums,
                        position
                    )

                    is SearchResultUi.ZeroSearchAttractions -> trackItemShown(
                        searchData.attractions,
                        position
                    )

                    is SearchResultUi.ZeroSearchObjects -> trackItemShown(
                        searchData.objects,
                        position
                    )

                    is SearchResultUi.ZeroSearchPeople -> trackItemShown(
                        searchData.people,
                        position
                    )

                    is SearchResultUi.ResultAttractionList -> trackObjectBlockShown(searchData.attractions)
                    is SearchResultUi.ResultPeopleList -> trackObjectBlockShown(searchData.people)
                    is SearchResultUi.ResultObjectsList -> trackObjectBlockShown(searchData.objects)
                    is SearchResultUi.ResultFilesByContentList -> trackObjectBlockShown(searchData.cloudFilesContent)
                    is SearchResultUi.ResultFilesList -> trackObjectBlockShown(searchData.cloudFiles)
                    else -> {}
                }
            }
        }
    }

    /**
     * Only Failed and Success send events. All other states are ignored.
     */
    fun onSearchStateChanged(state: SearchResultsState) {
        // Failed sends the zero-search screen event with true. Success can send up to three events
        // (empty state, banner shown and banner tap), depending on its items.
        when (state) {
            is SearchResultsState.Failed -> trackZeroSearchScreen(true)
            is SearchResultsState.Success -> {

                // Only an EmptyState in the first position counts; abRandomValue chooses the
                // objects variant when true and the name variant when false.
                state.items.firstOrNull()
                    ?.let { it as? SearchResultUi.EmptyState }
                    ?.let { emptyState ->
                        val type =
                            if (emptyState.abRandomValue) AnalyticsConstants.EmptyState.SEARCH_BY_OBJECTS.getValue()
                            else AnalyticsConstants.EmptyState.SEARCH_BY_NAME.getValue()
                        trackEmptyState(showEmptyStateValue = type)
                    }

                // Only the first Banner in the list is reported.
                val bannerType = state.items.filterIsInstance<SearchResultUi.Banner>()
                    .firstOrNull()?.type

                bannerType?.let {
                    trackBannerShown(
                        bannerTypeValue = when (it) {
                            SearchResultUi.Banner.Type.LOAD -> AnalyticsConstants.BannerType.PHOTO_LOAD
                            SearchResultUi.Banner.Type.ALLOW -> AnalyticsConstants.BannerType.MEDIATEKA
                            SearchResultUi.Banner.Type.ENABLE -> AnalyticsConstants.BannerType.AUTOLOAD
                        }.getValue()
                    )
                }

                // Any Loading item in the list sends a banner tap for the LOAD type, whether or
                // not a banner was found above.
                state.items.filterIsInstance<SearchResultUi.Loading>().firstOrNull()?.let {
                    trackBannerTap(bannerType = SearchResultUi.Banner.Type.LOAD)
                }
            }

            else -> {}
        }
    }

    /**
     * Unlike trackHistoryShown, qid comes from the caller rather than from searchData.historyQid.
     */
    fun trackQidShown(qid: String) {
        val params = mapOf(
            "entry_point" to entryPointName(openedFrom),
            "show_id" to searchData.requestId,
            "state" to searchFeatureInjectorProvider.invoke().state,
            "qid" to qid,
        )
        analyticsProxy.sendQidShown(params)
    }

}
