/*
 * Turns search results into screen states and edits those states later, for example by removing
 * history entries or adding separators and loading markers. buildViewState is the entry point:
 * failed results become Failed, results with nothing in them become Empty, zero-search results go
 * through the empty-state and banner logic, and all other results go to a builder picked by
 * OpenedFrom. The only mutable state is bannerShown, which decides whether the zero-search path
 * tries to add a banner. The callers set it through setBannerShown, and addBanner can also set it.
 * The remaining public methods take a current state and return a changed copy, and they return any
 * non-Success state unchanged.
 */
package app.snackbar

import java.util.Date
import query.QueryRequest
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.search.di.PermissionHelper
import ru.pelraro.cloud.search.di.SettingsStore
import app.resourceids.Drawables
import app.resourceids.FilterLabels
import search.filters2.SearchResultsState
import team.vk.cloud.core.arch.provider.Provider
import vk.search.torlevan.cloud.data.model.SearchResultData
import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.domain.SearchResultMapper
import vk.search.torlevan.cloud.domain.models.OpenedFrom
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.models.FilesDisplayMode
import vk.search.torlevan.cloud.ui.models.ShimmerType
import vk.search.torlevan.cloud.utils.ViewUtils2

/**
 * Holds one mutable flag, so calls on the same instance share banner state. Feature flags are read
 * through searchFeatureInjectorProvider on each call that needs them.
 */
class SearchViewStateMapper(
    private val searchResultUiMapper: SearchResultMapper,
    private val preferences: SettingsStore,
    private val permissionHelper: PermissionHelper,
    private val viewUtils: ViewUtils2,
    private val searchFeatureInjectorProvider: Provider<SearchFeatureInjector>
) {

    /**
     * Once true, addBanner is skipped and buildZeroResultState no longer adds banners. addBanner
     * sets it only in the storage and auto-sync branches. The load-banner branch leaves it false,
     * so that banner can be offered again on later calls.
     */
    private var bannerShown = false

    /**
     * Always reports ZERO_SEARCH as the type, whatever result.type is, and never exposes file
     * items.
     */
    private fun createZeroSearchState(
        result: SearchResultData,
        shouldScrollToTop: Boolean,
        zeroSearchList: List<SearchResultUi>
    ): SearchResultsState.Success {
        return SearchResultsState.Success(
            result = zeroSearchList,
            filesResult = emptyList(),
            resultType = SearchResultType.ZERO_SEARCH,
            isOnline = result.isOnline,
            shouldScrollToTop = shouldScrollToTop
        )
    }

    /**
     * Adds the by-content files section to items in place. The caller must have checked that
     * cloudFilesContent is non-empty.
     */
    private fun addContentItems(
        items: MutableList<SearchResultUi>,
        isFromAll: Boolean,
        result: SearchResultData,
        currentQuery: QueryRequest,
        isFilesScreenState: Boolean,
    ) {
        // Outside the all-results and files screens, the section gets the generic files title plus
        // an Idle item. Otherwise it gets only the by-content title.
        if (!isFromAll && !isFilesScreenState) {
            items.add(SearchResultUi.SearchResultTitle(FilterLabels.filesTitle))
            items.add(SearchResultUi.Idle)
            items.addAll(mapFiles(result, currentQuery, true))
        } else {
            items.add(SearchResultUi.SearchResultTitle(FilterLabels.filesByContentTitle))
            items.addAll(mapFiles(result, currentQuery, true))
        }
    }

    /**
     * Mirrors addContentItems for by-name files, but puts a Retry item after the generic title and
     * maps with isByContent false.
     */
    private fun addNameItems(
        items: MutableList<SearchResultUi>,
        isFromAll: Boolean,
        result: SearchResultData,
        currentQuery: QueryRequest,
        isFilesScreenState: Boolean,
    ) {
        // Same screen test as addContentItems, so both helpers pick the same title style for a
        // given screen.
        if (!isFromAll && !isFilesScreenState) {
            items.add(SearchResultUi.SearchResultTitle(FilterLabels.filesTitle))
            items.add(SearchResultUi.Retry)
            items.addAll(mapFiles(result, currentQuery, false))
        } else {
            items.add(SearchResultUi.SearchResultTitle(FilterLabels.filesByNameTitle))
            items.addAll(mapFiles(result, currentQuery, false))
        }
    }

    /**
     * Returns a copy of the list, so the caller's list is never changed. At most one banner is
     * added, and it goes to index 0. The when checks storage permission first, then auto-sync,
     * then the load condition. Only the first matching condition is used, even if its own display
     * check then fails.
     */
    private fun addBanner(zeroResultList: List<SearchResultUi>): List<SearchResultUi> {
        val wipZeroResult = zeroResultList.toMutableList()
        if (!bannerShown) {
            when {
                // Marks the banner as shown even when shouldShowAllowBanner is false. Later calls
                // then skip all banners, including the load banner.
                !permissionHelper.isStorageGranted() -> {
                    bannerShown = true
                    if (shouldShowAllowBanner()) {
                        wipZeroResult.add(0, SearchResultUi.Banner(FilterLabels.allowBannerTitle,
                            FilterLabels.allowBannerText,
                            FilterLabels.allowBannerAction,
                            SearchResultUi.Banner.Type.ALLOW,
                            Drawables.allowBannerIcon))
                    }
                }
                !preferences.isAutoSyncEnabled -> {
                    bannerShown = true
                    if (shouldShowEnableBanner()) {
                        wipZeroResult.add(0, SearchResultUi.Banner(FilterLabels.enableBannerTitle,
                            FilterLabels.enableBannerText,
                            FilterLabels.enableBannerAction,
                            SearchResultUi.Banner.Type.ENABLE,
                            Drawables.syncBannerIcon))
                    }
                }
                // Reached only when storage is granted and auto-sync is enabled. It leaves
                // bannerShown unchanged.
                shouldShowLoadBanner() -> {
                    wipZeroResult.add(0, SearchResultUi.Banner(FilterLabels.loadBannerTitle,
                        FilterLabels.loadBannerText,
                        FilterLabels.loadBannerAction,
                        SearchResultUi.Banner.Type.LOAD,
                        Drawables.syncBannerIcon))
                }
            }
        }
        return wipZeroResult
    }

    /**
     * Thin wrapper over the mapper that passes only the query text from the request.
     */
    private fun mapFiles(
        result: SearchResultData,
        currentQuery: QueryRequest,
        isByContent: Boolean
    ): List<SearchResultUi> {
        return searchResultUiMapper.mapResponse(result, currentQuery.query, isByContent)
    }

    /**
     * Wraps mapped files in a block with a header. The header's isMore flag is true when more than
     * four items were mapped: 5 items give true, 4 give false.
     */
    private fun buildFilesBlock(
        result: SearchResultData,
        currentQuery: QueryRequest,
        isByContent: Boolean
    ): SearchResultUi {
        return if (isByContent) {
            val list = searchResultUiMapper.mapResponse(result, currentQuery.query, true)
            val isMore = list.size > 4
            SearchResultUi.ResultFilesByContentList(
                header = SearchResultUi.HeaderResult(SearchResultUi.Type.FILES_CONTENT, isMore),
                list = list
            )
        } else {
            val list = searchResultUiMapper.mapResponse(result, currentQuery.query, false)
            val isMore = list.size > 4
            SearchResultUi.ResultFilesList(
                header = SearchResultUi.HeaderResult(SearchResultUi.Type.FILES_NAME, isMore),
                list = list
            )
        }
    }

    /**
     * Builds the flat list for the files-folder view. If both files groups are present, each
     * becomes a headed block. If only one is present, it becomes titled flat items. If neither is
     * present, the list holds at most the offline Shimmer2.
     */
    private fun buildResultList(
        result: SearchResultData,
        currentQuery: QueryRequest,
        isFromAll: Boolean,
        isFilesScreenState: Boolean
    ): MutableList<SearchResultUi> {
        val wipList = mutableListOf<SearchResultUi>()
        // When offline, Shimmer2 is placed first. removeSeparator and ensureSeparator later look
        // for this same item.
        if (!result.isOnline) {
            wipList.add(0, SearchResultUi.Shimmer2)
        }

        when {
            // Both name and content matches exist, so two blocks are built, name block first.
            result.cloudFiles.isNotEmpty() && result.cloudFilesContent.isNotEmpty() -> {
                wipList += buildFilesBlock(result, currentQuery, false)
                wipList += buildFilesBlock(result, currentQuery, true)
            }

            // Name matches only: the title and extra item depend on isFromAll and
            // isFilesScreenState.
            result.cloudFiles.isNotEmpty() && result.cloudFilesContent.isEmpty() -> {
                addNameItems(wipList, isFromAll, result, currentQuery, isFilesScreenState)
            }

            // Content matches only: handled like the name-only case, but with by-content mapping.
            result.cloudFiles.isEmpty() && result.cloudFilesContent.isNotEmpty() -> {
                addContentItems(wipList, isFromAll, result, currentQuery, isFilesScreenState)
            }

            else -> listOf<SearchResultUi>()
        }
        return wipList
    }

    /**
     * Wraps buildResultList in a Success state and keeps result.type as the state's type.
     */
    private fun buildFilesFolderState(
        result: SearchResultData,
        currentQuery: QueryRequest,
        shouldScrollToTop: Boolean,
        isFromAll: Boolean,
        isFilesScreenState: Boolean
    ): SearchResultsState.Success {
        val wipList = buildResultList(result, currentQuery, isFromAll, isFilesScreenState)

        // filterIsInstance looks only at top-level elements, so files that sit inside block items
        // are not collected here.
        val filesFolder = wipList.filterIsInstance<SearchResultUi.File>()

        return SearchResultsState.Success(
            result = wipList,
            filesResult = filesFolder,
            resultType = result.type,
            isOnline = result.isOnline,
            shouldScrollToTop = shouldScrollToTop
        )
    }

    /**
     * Builds the mixed results list with one headed block per non-empty group, in a fixed order:
     * offline Shimmer2, files by name, files by content, objects, people, attractions, documents.
     */
    private fun buildAllResultsList(
        result: SearchResultData,
        currentQuery: QueryRequest
    ): List<SearchResultUi> {
        val wipList = mutableListOf<SearchResultUi>()
        val item = SearchResultUi.Shimmer2

        if (!result.isOnline) {
            wipList.add(0, item)
        }

        // Here isMore comes from the raw group size before mapping, unlike buildEmptyStateList,
        // which counts mapped items.
        if (result.cloudFiles.isNotEmpty()
        ) {
            wipList += buildFilesBlock(result, currentQuery, false)
        }
        if (result.cloudFilesContent.isNotEmpty()
        ) {
            wipList += buildFilesBlock(result, currentQuery, true)
        }

        // Example: 6 objects give isMore true, and all 6 are passed to mapObjects.
        if (result.objects.isNotEmpty()) {
            val list = result.objects
            val isMore = list.size > 4
            val header = SearchResultUi.HeaderResult(SearchResultUi.Type.OBJECTS, isMore)
            wipList += SearchResultUi.ResultObjectsList(header, searchResultUiMapper.mapObjects(list))
        }

        if (result.people.isNotEmpty()) {
            val list = result.people
            val isMore = list.size > 4
            val header = SearchResultUi.HeaderResult(SearchResultUi.Type.PEOPLE, isMore)
            wipList += SearchResultUi.ResultPeopleList(header, searchResultUiMapper.mapPeople(list))
        }

        if (result.attractions.isNotEmpty()) {
            val list = result.attractions
            val isMore = list.size > 4
            val header = SearchResultUi.HeaderResult(SearchResultUi.Type.ATTRACTIONS, isMore)
            wipList += SearchResultUi.ResultAttractionList(header,
                searchResultUiMapper.mapAttractions(list)
            )
        }

        if (result.documents.isNotEmpty()) {
            val list = result.documents
            val isMore = list.size > 4
            val header = SearchResultUi.HeaderResult(SearchResultUi.Type.DOCUMENTS, isMore)
            wipList += SearchResultUi.ResultDocumentList(header, searchResultUiMapper.mapDocuments(list))
        }

        return wipList
    }

    /**
     * Builds the zero-search list. History comes first, but only when the feature flag allows it.
     * Then come header and row pairs for people, objects, attractions and albums. Albums use the
     * CATEGORIES header type.
     */
    private fun buildEmptyStateList(
        result: SearchResultData
    ): List<SearchResultUi> {
        val wipList = mutableListOf<SearchResultUi>()
        // The provider is read on each call, so a change to historyEnabled takes effect on the
        // next build.
        if (result.history.isNotEmpty() && searchFeatureInjectorProvider().historyEnabled
        ) {
            wipList.add(
                SearchResultUi.HistoryList(
                    result.history.map { SearchResultUi.History(it.query) })
            )
        }
        if (result.people.isNotEmpty()) {
            val mappedPeople = searchResultUiMapper.mapPeople(result.people)
            // A group is skipped entirely when mapping gives nothing, even if the raw list was
            // non-empty. This keeps a header from appearing with no row after it.
            if (mappedPeople.isNotEmpty()) {
                val isMore = mappedPeople.size > 4
                val header = SearchResultUi.HeaderResult(SearchResultUi.Type.PEOPLE, isMore)
                wipList.add(header)
                wipList.add(
                    SearchResultUi.ZeroSearchPeople(mappedPeople)
                )
            }
        }
        if (result.objects.isNotEmpty()) {
            val mapped = searchResultUiMapper.mapObjects(result.objects)
            if (mapped.isNotEmpty()) {
                val isMore = mapped.size > 4
                val header = SearchResultUi.HeaderResult(SearchResultUi.Type.OBJECTS, isMore)
                wipList.add(header)
                wipList.add(
                    SearchResultUi.ZeroSearchObjects(mapped)
                )
            }
        }
        if (result.attractions.isNotEmpty()) {
            val list = searchResultUiMapper.mapAttractions(result.attractions)
            if (list.isNotEmpty()) {
                val isMore = list.size > 4
                val header = SearchResultUi.HeaderResult(SearchResultUi.Type.ATTRACTIONS, isMore)
                wipList.add(header)
                wipList.add(
                    SearchResultUi.ZeroSearchAttractions(list)
                )
            }
        }
        if (result.albums.isNotEmpty()) {
            val list = searchResultUiMapper.mapAlbums(result.albums)
            if (list.isNotEmpty()) {
                val isMore = list.size > 4
                val header = SearchResultUi.HeaderResult(SearchResultUi.Type.CATEGORIES, isMore)
                wipList.add(header)
                wipList.add(
                    SearchResultUi.ZeroSearchAlbums(list)
                )
            }
        }
        return wipList
    }

    /**
     * Counts only the four zero-search row types. History, headers and banners do not count, so a
     * list holding only history counts as 0.
     */
    private fun countCountableItems(items: List<SearchResultUi>): Int {
        return items.filter {
            it is SearchResultUi.ZeroSearchPeople ||
                    it is SearchResultUi.ZeroSearchObjects ||
                    it is SearchResultUi.ZeroSearchAttractions ||
                    it is SearchResultUi.ZeroSearchAlbums
        }.size
    }


    /**
     * Returns the index just past a leading SearchResultTitle: 1 when the first item is a title,
     * and 0 otherwise or when the list is empty.
     */
    private fun headerCount(items: List<SearchResultUi>): Int {
        return if (items.isNotEmpty() && items[0] is SearchResultUi.SearchResultTitle) {
            1
        } else {
            0
        }
    }


    /**
     * Shown only when the allow banner's date has expired and uploadCount is 0 or 1.
     */
    private fun shouldShowAllowBanner(): Boolean {
        return isBannerExpired(SearchResultUi.Banner.Type.ALLOW, preferences) &&
                preferences.uploadCount < 2
    }

    private fun shouldShowEnableBanner(): Boolean {
        return isBannerExpired(SearchResultUi.Banner.Type.ENABLE, preferences) &&
                preferences.syncCount < 2
    }

    /**
     * Uses the LOAD banner's date and needs sortOrder below 2.
     */
    private fun shouldShowLoadBanner(): Boolean {
        return isBannerExpired(SearchResultUi.Banner.Type.LOAD, preferences) &&
                preferences.sortOrder < 2
    }

    /**
     * True when cloudFiles or cloudFilesContent is non-empty and exactly one list in resultLists
     * is non-empty. buildFromAllState then uses the simpler files-folder layout instead of blocks.
     */
    private fun hasSingleResultGroup(searchResultData: SearchResultData): Boolean {
        val nonEmptyGroups = searchResultData.resultLists
            .count { list -> list.isNotEmpty() }
        return if (searchResultData.cloudFiles.isNotEmpty() && nonEmptyGroups == 1 ||
            searchResultData.cloudFilesContent.isNotEmpty() && nonEmptyGroups == 1) {
            true
        } else false
    }

    /**
     * True only for a Success state whose type is ZERO_SEARCH. Every other state, including
     * EmptyState, gives false.
     */
    private fun isZeroSearch(
        currentViewStateValue: SearchResultsState
    ): Boolean {
        return (currentViewStateValue is SearchResultsState.Success &&
                currentViewStateValue.resultType == SearchResultType.ZERO_SEARCH)
    }

    /**
     * Picks the flat files layout when only a single files group is present, and the block layout
     * otherwise. Both paths give a Success with the same type and scroll flag.
     */
    private fun buildFromAllState(
        result: SearchResultData,
        shouldScrollToTop: Boolean,
        currentQuery: QueryRequest,
        isFromAll: Boolean,
        isFilesScreenState: Boolean
    ): SearchResultsState.Success {
        return if (hasSingleResultGroup(result)) {
            buildFilesFolderState(result, currentQuery, shouldScrollToTop, isFromAll, isFilesScreenState)
        } else {
            val wipList = buildAllResultsList(result, currentQuery)

            val filesFolder = wipList.filterIsInstance<SearchResultUi.File>()

            SearchResultsState.Success(
                result = wipList,
                filesResult = filesFolder,
                resultType = result.type,
                isOnline = result.isOnline,
                shouldScrollToTop = shouldScrollToTop
            )
        }
    }

    /**
     * The cast widens the mapper's result to the common item type, so Shimmer2 can be inserted in
     * front of it.
     */
    private fun buildAlbumAttractionsState(
        result: SearchResultData,
        shouldScrollToTop: Boolean
    ): SearchResultsState.Success {
        // The attractions screen shows bare mapped items with no header. Offline handling is the
        // same as in the other album builders.
        val attractions = searchResultUiMapper.mapAttractions(result.attractions) as List<SearchResultUi>
        val wipAttractions = attractions.toMutableList()
        if (!result.isOnline) {
            wipAttractions.add(0, SearchResultUi.Shimmer2)
        }

        return SearchResultsState.Success(
            result = wipAttractions,
            filesResult = emptyList(),
            resultType = result.type,
            isOnline = result.isOnline,
            shouldScrollToTop = shouldScrollToTop
        )
    }

    /**
     * Always asks to scroll to the top, and keeps result.type rather than ZERO_SEARCH.
     */
    private fun buildBannerState(
        result: SearchResultData,
        bannerList: List<SearchResultUi>
    ): SearchResultsState.Success {
        return SearchResultsState.Success(
            result = bannerList,
            filesResult = emptyList(),
            resultType = result.type,
            isOnline = result.isOnline,
            shouldScrollToTop = true
        )
    }

    /**
     * Called only when emptyStateEnabled is true. With two or more zero-search rows, the list is
     * shown as is. With one row or none, the banner logic decides the outcome.
     */
    private fun buildZeroResultState(
        zeroResultList: List<SearchResultUi>,
        result: SearchResultData,
        shouldScrollToTop: Boolean
    ): SearchResultsState {
        // Example: if bannerShown is true, 0 rows give EmptyState and 1 row gives a zero-search
        // Success. If bannerShown is false, addBanner is tried first.
        return if (countCountableItems(zeroResultList) <= 1) {
            if (bannerShown) {
                if (countCountableItems(zeroResultList) == 0) {
                    SearchResultsState.EmptyState
                } else {
                    createZeroSearchState(result, shouldScrollToTop, zeroResultList)
                }
            } else {
                // Even with no banner added, a list that holds only history is non-empty, so it is
                // shown through buildBannerState.
                val wipZeroResult = addBanner(zeroResultList)
                if (wipZeroResult.isEmpty()) {
                    SearchResultsState.EmptyState
                } else {
                    buildBannerState(result, wipZeroResult)
                }
            }
        } else {
            createZeroSearchState(result, shouldScrollToTop, zeroResultList)
        }
    }

    private fun buildAlbumObjectsState(
        result: SearchResultData,
        shouldScrollToTop: Boolean
    ): SearchResultsState.Success {
        val objects = searchResultUiMapper.mapObjects(result.objects) as List<SearchResultUi>
        val wipObjects = objects.toMutableList()
        if (!result.isOnline) {
            wipObjects.add(0, SearchResultUi.Shimmer2)
        }

        return SearchResultsState.Success(
            result = wipObjects,
            filesResult = emptyList(),
            resultType = result.type,
            isOnline = result.isOnline,
            shouldScrollToTop = shouldScrollToTop
        )
    }

    private fun buildAlbumPeopleState(
        result: SearchResultData,
        shouldScrollToTop: Boolean
    ): SearchResultsState.Success {
        val people = searchResultUiMapper.mapPeople(result.people) as List<SearchResultUi>
        val wipPeople = people.toMutableList()
        if (!result.isOnline) {
            wipPeople.add(0, SearchResultUi.Shimmer2)
        }

        return SearchResultsState.Success(
            result = wipPeople,
            filesResult = emptyList(),
            resultType = result.type,
            isOnline = result.isOnline,
            shouldScrollToTop = shouldScrollToTop
        )
    }

    /**
     * Every OpenedFrom value is handled, so the when is exhaustive and needs no else. Gallery,
     * albums, files and documents share the mixed layout.
     */
    private fun buildStateForOpenedFrom(
        openedFrom: OpenedFrom,
        result: SearchResultData,
        shouldScrollToTop: Boolean,
        currentQuery: QueryRequest,
        isFromAll: Boolean,
        isFilesScreenState: Boolean
    ): SearchResultsState.Success {
        return when (openedFrom) {
            OpenedFrom.GALLERY,
            OpenedFrom.ALBUMS,
            OpenedFrom.FILES,
            OpenedFrom.DOCUMENTS ->
                buildFromAllState(result, shouldScrollToTop, currentQuery, isFromAll, isFilesScreenState)

            OpenedFrom.ALBUM_PEOPLE ->
                buildAlbumPeopleState(result, shouldScrollToTop)

            OpenedFrom.ALBUM_OBJECTS ->
                buildAlbumObjectsState(result, shouldScrollToTop)

            OpenedFrom.ALBUM_ATTRACTIONS ->
                buildAlbumAttractionsState(result, shouldScrollToTop)

            OpenedFrom.FILES_FOLDER ->
                buildFilesFolderState(result, currentQuery, shouldScrollToTop, isFromAll, isFilesScreenState)
        }
    }

    /**
     * Returns a new state and does not read any current view state. currentSearchResultData is
     * used only to detect a change of type.
     */
    fun buildViewState(
        openedFrom: OpenedFrom,
        result: SearchResultData,
        currentSearchResultData: SearchResultData,
        currentQuery: QueryRequest,
        isPaging: Boolean,
        isFilesScreenState: Boolean,
        isFromAll: Boolean = false
    ): SearchResultsState {

        // Example: a previous type of FILES_NAME and a new type of FULL with isPaging false give
        // shouldScrollToTop true. When paging, it is always false.
        val isOrderChanged = currentSearchResultData.type != result.type
        val shouldScrollToTop = isOrderChanged && !isPaging

        // Branch order matters. A failure wins over everything, and an all-empty non-zero-search
        // result becomes Empty before any builder runs. Zero search is checked only
        // after that.
        return when {
            result.isFailed -> {
                SearchResultsState.Failed(result.type)
            }

            !result.isZeroSearch && result.resultLists.all { list -> list.isEmpty() } -> {
                SearchResultsState.Empty(result = listOf(), resultType = result.type)
            }

            result.isZeroSearch -> {
                val zeroResultList = buildEmptyStateList(result)
                // With the empty-state feature off, the zero-search list is shown directly, and
                // banners and EmptyState never appear on this path.
                if (searchFeatureInjectorProvider().emptyStateEnabled) {
                    buildZeroResultState(zeroResultList, result, shouldScrollToTop)
                } else {
                    createZeroSearchState(result, shouldScrollToTop, zeroResultList)
                }
            }

            else -> {
                buildStateForOpenedFrom(
                    openedFrom = openedFrom,
                    result = result,
                    shouldScrollToTop = shouldScrollToTop,
                    currentQuery = currentQuery,
                    isFromAll = isFromAll,
                    isFilesScreenState = isFilesScreenState
                )
            }
        }
    }

    /**
     * Removes every history entry whose text matches exactly. Only the first HistoryList in the
     * items is looked at.
     */
    fun removeHistoryEntry(
        currentState: SearchResultsState,
        text: String
    ): SearchResultsState {
        if (currentState is SearchResultsState.Success) {
            val historyList = currentState.items
                .filterIsInstance<SearchResultUi.HistoryList>()
                .firstOrNull()

            if (historyList != null) {
                val wipList = currentState.items.toMutableList()
                // If no entry matches, the list is still rebuilt and the history block moves to
                // index 0.
                val newHistoryList = historyList.list.filter { it.text != text }

                wipList.remove(historyList)
                if (newHistoryList.isNotEmpty()) {
                    // The history block is always put back first, wherever it was before. If it
                    // ends up empty, it is dropped instead.
                    wipList.add(0,
                        SearchResultUi.HistoryList(newHistoryList))
                }

                return currentState.copy(result = wipList)
            }
            return currentState
        }

        return currentState
    }

    /**
     * Removes every HistoryList item, so the zero-search content that is left stays in place.
     */
    fun removeHistoryBlock(
        currentState: SearchResultsState
    ): SearchResultsState {
        if (currentState is SearchResultsState.Success) {
            val newList = currentState.items.filterNot { it is SearchResultUi.HistoryList }
            return currentState.copy(result = newList)
        }

        return currentState
    }

    /**
     * Removes only the first Shimmer2. The when lists every state type, so a new state subtype
     * will fail to compile until it is added here.
     */
    fun removeSeparator(
        currentState: SearchResultsState
    ): SearchResultsState {
        return when (currentState) {
            is SearchResultsState.Success -> {
                // indexOf finds the first match. Because the builders insert Shimmer2 at index 0,
                // this is normally the leading one.
                val lastIndex = currentState.items.indexOf(SearchResultUi.Shimmer2)
                if (lastIndex != -1) {
                    val newItems = currentState.items.toMutableList()
                    newItems.removeAt(lastIndex)
                    currentState.copy(result = newItems)
                } else currentState
            }
            is SearchResultsState.ErrorState,
            is SearchResultsState.Failed,
            is SearchResultsState.Empty,
            is SearchResultsState.EmptyState,
            is SearchResultsState.Loading -> currentState
        }
    }

    /**
     * Removes every Placeholder, which undoes any number of appendLoadingMarker calls.
     */
    fun removeLoadingMarker(
        currentState: SearchResultsState
    ): SearchResultsState {
        if (currentState is SearchResultsState.Success) {
            val newList = currentState.items.filterNot {
                it is SearchResultUi.Placeholder
            }

            return currentState.copy(result = newList)
        }

        return currentState
    }

    /**
     * The only way to set bannerShown from outside. Setting it to false lets addBanner run again
     * on the next zero-search build.
     */
    fun setBannerShown(shown: Boolean) {
        bannerShown = shown
    }

    /**
     * Adds a single Shimmer2, unless the list already has one or the state is a zero-search
     * result. This keeps repeated calls from stacking separators.
     */
    fun ensureSeparator(
        currentState: SearchResultsState
    ): SearchResultsState {
        return when (currentState) {
            is SearchResultsState.Success -> {
                if (!currentState.items.contains(SearchResultUi.Shimmer2) &&
                    !isZeroSearch(currentState)
                ) {
                    val wipResultList = currentState.items.toMutableList()
                    // Places the separator after a leading SearchResultTitle, or at the top when
                    // there is no title. Example: [title, file] becomes [title, Shimmer2, file].
                    val lastHeaderIndex = headerCount(wipResultList)
                    wipResultList.add(lastHeaderIndex, SearchResultUi.Shimmer2)
                    currentState.copy(result = wipResultList)
                } else currentState
            }
            is SearchResultsState.ErrorState,
            is SearchResultsState.Failed,
            is SearchResultsState.Empty,
            is SearchResultsState.EmptyState,
            is SearchResultsState.Loading -> currentState
        }
    }

    /**
     * Adds a Placeholder at the end each time it is called, with no check for one already there.
     * removeLoadingMarker clears all of them.
     */
    fun appendLoadingMarker(currentState: SearchResultsState): SearchResultsState {
        if (currentState is SearchResultsState.Success) {
            val wipList = currentState.items + SearchResultUi.Placeholder

            return currentState.copy(result = wipList)
        }

        return currentState
    }

    /**
     * Picks the loading skeleton for a result type. The when covers every SearchResultType, so
     * adding a type means updating it.
     */
    fun buildShimmerState(
        type: SearchResultType
    ): SearchResultsState {
        return when(type) {
            SearchResultType.PEOPLE,
            SearchResultType.OBJECTS,
            SearchResultType.ATTRACTIONS -> {
                SearchResultsState.Loading(ShimmerType.FILES_LIST)
            }
            SearchResultType.FILES_CONTENT,
            SearchResultType.FILES_NAME -> {
                // Only the file types follow the display mode. A grid setting gives a grid
                // skeleton and any other mode gives a list.
                if (viewUtils.displayMode == FilesDisplayMode.GRID) {
                    SearchResultsState.Loading(ShimmerType.FILES_GRID)
                } else SearchResultsState.Loading(ShimmerType.FILES_LIST)
            }
            SearchResultType.FILES,
            SearchResultType.FULL,
            SearchResultType.FULL_WITHOUT_CONTENT -> {
                SearchResultsState.Loading(ShimmerType.BLOCKS)
            }
            SearchResultType.HISTORY,
            SearchResultType.SUGGESTS,
            SearchResultType.ZERO_SEARCH -> {
                SearchResultsState.Loading(ShimmerType.ZERO_SEARCH)
            }
        }
    }

    companion object {

        /**
         * Compares the stored date for the given banner type with the current time. A value of 0
         * or any timestamp more than 30 days old counts as expired. A timestamp exactly 30 days
         * old does not, because the comparison is strict.
         */
        fun isBannerExpired(type: SearchResultUi.Banner.Type, preferences: SettingsStore): Boolean {
            val today = Date().time
            val lastDate = when (type) {
                SearchResultUi.Banner.Type.ALLOW -> preferences.lastCheckDate
                SearchResultUi.Banner.Type.ENABLE -> preferences.lastSyncDate
                SearchResultUi.Banner.Type.LOAD -> preferences.lastSyncTime
            }

            // 30 days in milliseconds
            return lastDate < today - 2592000000L
        }
    }
}
