package vk.search.torlevan.cloud.ui

import androidx.lifecycle.ViewModel
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import query.QueryRequest
import torlevan.R
import search.filters2.FilterBlock
import search.filters2.FilterState
import search.filters2.SearchResultsState
import vk.search.torlevan.cloud.analytics.AnalyticsConstants.ActionPlace
import vk.search.torlevan.cloud.analytics.TorlevanAnalytics
import search.filters2.FiltersTooltipState
import vk.search.torlevan.cloud.analytics.AnalyticsConstants.ActionType
import vk.search.torlevan.cloud.analytics.AnalyticsConstants.BannerType
import vk.search.torlevan.cloud.analytics.AnalyticsConstants.LoadResult
import vk.search.torlevan.cloud.analytics.AnalyticsConstants.Result
import vk.search.torlevan.cloud.analytics.AnalyticsConstants.TypePublic
import vk.search.torlevan.cloud.data.model.SearchResultData
import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.models.FilesDisplayMode
import vk.search.torlevan.cloud.ui.models.FilterBlockType
import vk.search.torlevan.cloud.ui.models.FilterFileType
import vk.search.torlevan.cloud.ui.models.SearchState
import vk.search.torlevan.cloud.ui.models.ShimmerType
import vk.search.torlevan.cloud.ui.multiselect.MultiselectModel
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.search.di.FilePresenter
import ru.pelraro.cloud.search.di.ICloudFileMenuHandler
import ru.pelraro.cloud.search.di.IOpenSearchElementHandler
import ru.pelraro.cloud.search.di.Logger2
import ru.pelraro.cloud.search.di.NetworkStateProvider
import ru.pelraro.cloud.search.di.PermissionHelper
import ru.pelraro.cloud.search.di.SettingsStore
import ru.pelraro.cloud.search.di.StatisticsEventSender
import search.filters2.FilterController
import team.vk.cloud.core.arch.provider.Provider
import vk.search.torlevan.cloud.data.providers.CurrentQueryProvider
import vk.search.torlevan.cloud.domain.SearchResultMapper
import vk.search.torlevan.cloud.domain.SearchUseCase
import vk.search.torlevan.cloud.domain.models.OpenedFrom
import vk.search.torlevan.cloud.ui.multiselect.MultiselectController
import vk.search.torlevan.cloud.utils.ViewUtils2

/**
 * View model of the search screen: keeps the query, runs searches through [searchUseCase], turns
 * results into list states and forwards file actions and multiselect to the injected handlers.
 */
class SearchViewModel internal constructor(
    private val searchFeatureInjectorProvider: Provider<SearchFeatureInjector>,
    private val searchUseCase: SearchUseCase,
    private val searchResultMapper: SearchResultMapper,
    private val filePresenter: FilePresenter,
    private val cloudFileMenuHandler: ICloudFileMenuHandler,
    private val currentQueryProvider: CurrentQueryProvider,
    private val log: Logger2,
    private val networkState: NetworkStateProvider,
    analytics: StatisticsEventSender,
    private var openedFrom: OpenedFrom,
    private val openSearchElementHandler: IOpenSearchElementHandler,
    private val settingsStore: SettingsStore,
    private val permissionHelper: PermissionHelper,
    internal val multiselectController: MultiselectController,
    private val searchUtils: ViewUtils2,
    private val filterController: FilterController,
) : ViewModel() {

    val analytics = TorlevanAnalytics(analytics, filePresenter, openedFrom, searchUseCase, searchFeatureInjectorProvider)

    private val _viewState = MutableStateFlow<SearchState>(SearchState.Empty)
    val viewState: StateFlow<SearchState> = _viewState.asStateFlow()
    val state: StateFlow<SearchState> get() = viewState

    private val _searchState = MutableStateFlow<SearchResultsState>(SearchResultsState.EmptyState)
    val searchState: StateFlow<SearchResultsState> = _searchState.asStateFlow()

    val isLoading = MutableStateFlow(false)
    val isProgressVisible = MutableStateFlow(false)
    val isExitToFirst = MutableStateFlow(false)
    val offlineVisibleState = MutableStateFlow(false)
    val isNoConnection = MutableStateFlow(!networkState.isOnline)
    val requestResults = MutableStateFlow(false)
    val showDropdownMenu = MutableStateFlow(false)
    val typeItem = MutableStateFlow(false)
    val updateSearchResultsBanners = MutableStateFlow(false)
    val updateHistoryBanners = MutableStateFlow(false)
    val showFilter = MutableStateFlow(false)
    val filters = MutableStateFlow<List<FilterBlock>>(emptyList())
    val openedFromFlow = MutableStateFlow(openedFrom)
    val searchQueryFlow = MutableStateFlow("")
    val canSearchFlow = MutableStateFlow(false)
    val isClearVisibleFlow = MutableStateFlow(false)
    internal val tooltipStateFlow = MutableStateFlow(FiltersTooltipState(isNeedToShow = false, isTablet = false))
    val queryUpdates = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val multiselectEvent = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    private val _toastMessage = MutableLiveData<Int>()
    val toastMessage: LiveData<Int> get() = _toastMessage
    val messageEventFlow: LiveData<Int> get() = _toastMessage
    private val _multiselectModeChanged = MutableLiveData<Boolean>()
    val multiselectModeChanged: LiveData<Boolean> get() = _multiselectModeChanged

    var isScreenVisible = true
    var isOnlyFilesSearch = false
        private set
    private var currentQuery = ""
    private var currentFolder: String? = null
    private var searchInstanceCount = 0
    private var isFromActionMenu = false
    private var isGrid = false
    private var progressMessage = ""
    private var snackbarMessage: String? = null
    private var filterState: FilterState? = null
    private var isSearchOpened = false
    private var isStarted = false
    private var searchJob: Job? = null
    private var offlineJob: Job? = null

    val hasQueryText: Boolean get() = currentQuery.isNotBlank()
    val isMultiselectActive: Boolean get() = multiselectController.isMultiselectActive()
    internal val multiselectCallback: MultiselectController.MultiselectListener? get() = multiselectController.getListener()
    val selectedFiles: List<SearchResultUi.File> get() = multiselectController.getSelectedItems().orEmpty()
    @get:JvmName("selectedItemsList")
    val selectedItems: List<SearchResultUi.File> get() = selectedFiles
    val multiselectSavedItems: ArrayList<Int> get() = ArrayList(multiselectController.getSelectedPositions().orEmpty())

    fun getSelectedItems(): List<SearchResultUi.File> = selectedFiles

    fun getFiltersProcessor(): FilterController = filterController

    private fun request() = QueryRequest(currentQuery.trim())

    // ---- start and state ----

    fun start() {
        if (isStarted) return
        isStarted = true
        viewModelScope.launch { searchUseCase.observeResults().collect(DataStateCollector(this@SearchViewModel)) }
        viewModelScope.launch { networkState.state.collect(NetworkStateCollector(this@SearchViewModel)) }
        loadInitialState(false)
    }

    fun setOpenedFrom(from: OpenedFrom) {
        openedFrom = from
        openedFromFlow.value = from
        isOnlyFilesSearch = from == OpenedFrom.FILES || from == OpenedFrom.FILES_FOLDER
    }

    private val initialOpenedFrom = openedFrom

    fun resetOpenedFrom() = setOpenedFrom(initialOpenedFrom)

    fun onOpenedFromChanged() {
        canSearchFlow.value = hasQueryText
    }

    fun setSearchParams(subfolder: String?, instanceCount: Int) = setCurrentFolder(subfolder, instanceCount)

    fun setCurrentFolder(subfolder: String?, instanceCount: Int) {
        currentFolder = subfolder
        searchInstanceCount = instanceCount
        isExitToFirst.value = instanceCount > 1
        searchUseCase.setFolder(subfolder)
    }

    fun setFromActionMenu(value: Boolean) {
        isFromActionMenu = value
        cloudFileMenuHandler.setPerformActionFromFileDetails(value)
    }

    fun setSearchOpened(isOpened: Boolean) {
        isSearchOpened = isOpened
        typeItem.value = isOpened
    }

    fun setProgressMessage(message: String) {
        progressMessage = message
    }

    fun setSnackbarMessage(message: String) {
        snackbarMessage = message
    }

    fun setGrid(isGridMode: Boolean) {
        isGrid = isGridMode
    }

    fun setDisplayMode(mode: FilesDisplayMode?) {
        isGrid = mode == FilesDisplayMode.GRID
    }

    fun onDisplayModeToggled() {
        isGrid = !isGrid
        showDropdownMenu.value = false
    }

    fun onActivityCreated(isRestored: Boolean, savedInstanceState: Bundle?) =
        onActivityReadyForMultiselectRestore(isRestored, savedInstanceState)

    fun onActivityReadyForMultiselectRestore(isRestored: Boolean, savedInstanceState: Bundle?) {
        if (!isRestored) return
        val positions = savedInstanceState?.getIntegerArrayList("MultiselectSavedItems") ?: return
        if (positions.isNotEmpty()) multiselectController.setSelectedPositions(positions)
    }

    /** Permissions may have changed while the screen was away, so the banners are rebuilt. */
    fun onResume() = updateBanners(true)

    fun onViewDestroyed() {
        offlineJob?.cancel()
        multiselectController.detachModel()
    }

    fun resetScreen() {
        clearSearch()
        clearFiltersState()
        loadInitialState(true)
    }

    // ---- query and search ----

    fun onQueryChanged(text: String, isHistory: Boolean) {
        if (text == currentQuery && !isHistory) return
        currentQuery = text
        searchQueryFlow.value = text
        canSearchFlow.value = text.isNotBlank()
        isClearVisibleFlow.value = text.isNotEmpty()
        currentQueryProvider.queryText = text
        currentQueryProvider.queryOrigin = if (isHistory) "history" else "input"
        if (text.isBlank()) loadInitialState(true) else performSearch(true)
    }

    fun performSearch(forceUpdate: Boolean) {
        if (!hasQueryText) return
        if (!forceUpdate && searchJob?.isActive == true) return
        searchJob?.cancel()
        searchUseCase.resetSearch()
        isLoading.value = true
        _viewState.value = SearchState.Loading(if (isGrid) ShimmerType.FILES_GRID else ShimmerType.FILES_LIST)
        _searchState.value = SearchResultsState.Loading(if (isGrid) ShimmerType.FILES_GRID else ShimmerType.FILES_LIST)
        searchJob = viewModelScope.launch {
            searchUseCase.search(false, request(), filterController.combineResultType(), filterController.resolveFileType())
        }
    }

    fun search(isPaging: Boolean) {
        if (!hasQueryText) return
        if (isPaging && !searchUseCase.isSearchActive()) return
        if (isPaging && searchJob?.isActive == true) return
        searchJob = viewModelScope.launch {
            searchUseCase.search(isPaging, request(), filterController.combineResultType(), filterController.resolveFileType())
        }
    }

    fun refresh(fromActionMenu: Boolean) {
        isFromActionMenu = fromActionMenu
        searchUseCase.clearCache()
        if (hasQueryText) performSearch(true) else loadInitialState(true)
    }

    fun loadInitialState(force: Boolean) {
        if (!force && _viewState.value !is SearchState.Empty) return
        searchJob?.cancel()
        offlineVisibleState.value = false
        _viewState.value = SearchState.Loading(ShimmerType.ZERO_SEARCH)
        _searchState.value = SearchResultsState.Loading(ShimmerType.ZERO_SEARCH)
        searchJob = viewModelScope.launch {
            searchUseCase.searchByType(QueryRequest(""), SearchResultType.ZERO_SEARCH, FilterFileType.ALL_FILES)
        }
    }

    fun setupInitialState(force: Boolean) {
        updateBanners(force)
        if (!hasQueryText) loadInitialState(force)
    }

    fun clearSearch() {
        searchJob?.cancel()
        currentQuery = ""
        searchQueryFlow.value = ""
        canSearchFlow.value = false
        isClearVisibleFlow.value = false
        currentQueryProvider.queryText = null
        currentQueryProvider.results = null
        searchUseCase.resetSearch()
        queryUpdates.tryEmit("")
    }

    fun cancelSearch(onFinish: () -> Unit) {
        searchJob?.cancel()
        isLoading.value = false
        onFinish()
    }

    fun onSearchDismissed() {
        searchJob?.cancel()
        isSearchOpened = false
    }

    fun onBackPressed(onExit: () -> Unit) {
        if (hasQueryText && searchInstanceCount <= 1) {
            clearSearch()
            loadInitialState(true)
        } else {
            cancelSearch(onExit)
        }
    }

    fun onNavigationClicked(activity: Activity) {
        cancelSearch { activity.finish() }
    }

    fun handleZeroResult(data: SearchResultData) {
        isLoading.value = false
        val items: List<SearchResultUi> = data.history.map { SearchResultUi.History(it.query) }
        _viewState.value = if (items.isEmpty()) SearchState.Empty else SearchState.ZeroSearch(items)
        _searchState.value = if (items.isEmpty()) SearchResultsState.EmptyState
        else SearchResultsState.Empty(items, SearchResultType.ZERO_SEARCH)
    }

    fun handleSearchResult(data: SearchResultData) {
        isLoading.value = false
        isNoConnection.value = !data.isOnline
        currentQueryProvider.queryId = data.qid
        currentQueryProvider.results = data.cloudFiles
        val files = searchResultMapper.mapResponse(data, currentQuery, data.type == SearchResultType.FILES_CONTENT)
        val fileItems = files.filterIsInstance<SearchResultUi.File>()
        val isAppend = searchUseCase.isSearchActive() && _viewState.value is SearchState.Success
        _viewState.value = SearchState.Success(files, fileItems, data.type, isAppend)
        _searchState.value = if (files.isEmpty()) SearchResultsState.Empty(files, data.type)
        else SearchResultsState.Success(files, fileItems, data.type, data.isOnline, !isAppend)
        requestResults.value = files.isNotEmpty()
    }

    fun updateResults(items: List<SearchResultUi>) {
        val current = _viewState.value
        if (current is SearchState.Success) _viewState.value = current.copy(items = items)
    }

    fun prepareItems(items: MutableList<SearchResultUi>): List<SearchResultUi> {
        if (!isScreenVisible && hasQueryText && items.isEmpty()) items.add(SearchResultUi.Shimmer2)
        return items
    }

    fun onVisibleItemsChanged(first: Int, last: Int, items: List<SearchResultUi>) {
        analytics.trackVisibleItems(first, last, items)
        // Load the next page once the last item shows.
        if (last >= items.size - 1 && _viewState.value is SearchState.Success) search(true)
    }

    fun updateVisibleItemsRange(first: Int, last: Int, items: List<SearchResultUi>) = onVisibleItemsChanged(first, last, items)

    // ---- offline ----

    fun checkOfflineState() {
        offlineJob?.cancel()
        offlineJob = viewModelScope.launch {
            // A short drop of the network is not reported as offline.
            delay(OFFLINE_CHECK_DELAY_MS)
            if (!networkState.isOnline) applyOfflineState()
        }
    }

    fun cancelOfflineCheck() {
        offlineJob?.cancel()
        isNoConnection.value = false
        offlineVisibleState.value = false
    }

    fun applyOfflineState() {
        isNoConnection.value = true
        offlineVisibleState.value = true
    }

    // ---- history ----

    fun onHistoryClicked(history: SearchResultUi.History) {
        queryUpdates.tryEmit(history.text)
        onQueryChanged(history.text, true)
    }

    fun trackHistoryClick(history: SearchResultUi.History) {
        analytics.trackHistoryClick(_viewState.value.items.indexOf(history))
    }

    fun deleteHistoryItem(query: String) = deleteHistory(query)

    fun deleteHistory(text: String) {
        viewModelScope.launch {
            searchUseCase.findByText(text, request())
            loadInitialState(true)
        }
    }

    // ---- clicks ----

    fun onAllClicked() {
        filterController.resetState()
        performSearch(true)
    }

    fun onHeaderClicked(context: Context, headerType: SearchResultUi.Type, position: Int) {
        openSearchElementHandler.openResultsHeader(
            context, headerType, request(), filterController.resolveFileType(), filterController.combineResultType()
        )
    }

    fun onBlockClicked(context: Context, type: SearchResultUi.Type, position: Int) = onHeaderClicked(context, type, position)

    fun onItemClicked(fragment: Fragment, item: SearchResultUi, position: Int) {
        analytics.trackItemClick(item, position)
        val context = fragment.requireContext()
        val statistics = mapOf("query" to currentQuery, "position" to position.toString())
        when (item) {
            is SearchResultUi.Object -> openSearchElementHandler.openObject(context, item, statistics)
            is SearchResultUi.People -> openSearchElementHandler.openPerson(context, item, statistics)
            is SearchResultUi.Album -> openSearchElementHandler.openAlbum(context, fragment.parentFragmentManager, item, statistics)
            is SearchResultUi.Document -> openSearchElementHandler.openDocumentAlbum(fragment, item, statistics, true)
            else -> Unit
        }
    }

    fun onFileClicked(fragment: Fragment, file: SearchResultUi.File, position: Int, items: List<SearchResultUi>) {
        if (isMultiselectActive) {
            multiselectController.toggleAtPosition(position)
            return
        }
        (file as? SearchResultUi.File)?.let {
            analytics.trackFileOpenedFromList(items.size, position, it, filterController.resolveFileType())
        }
        filePresenter.openFile(fragment, file, currentQuery, currentFolder, items.filterIsInstance<SearchResultUi.File>())
    }

    fun openFile(file: SearchResultUi.File, actionPlace: ActionPlace) = onFileOpened(file, actionPlace)

    fun onFileOpened(file: SearchResultUi.File, actionPlace: ActionPlace) {
        (file as? SearchResultUi.File)?.let { analytics.trackFileActionPlace(it, actionPlace) }
    }

    fun onFileDetailsRequested(file: SearchResultUi.File) = analytics.trackFileDetails(file)

    fun sendFileAction(file: SearchResultUi.File, actionPlace: ActionPlace) = onFileActionClicked(file, actionPlace)

    fun onFileActionClicked(file: SearchResultUi.File, actionPlace: ActionPlace) {
        (file as? SearchResultUi.File)?.let { analytics.trackFileActionSheet(it, actionPlace) }
    }

    fun publishFile(file: SearchResultUi.File, typePublic: TypePublic, count: Int, actionPlace: ActionPlace) =
        onFileTypePublic(file, typePublic, count, actionPlace)

    fun onFileTypePublic(fileItem: SearchResultUi, publicType: TypePublic, selectCount: Int, place: ActionPlace) {
        (fileItem as? SearchResultUi.File)?.let { analytics.trackPublicFileAction(publicType.name, place.name, it, selectCount) }
    }

    fun showFileMenu(
        fragment: Fragment,
        view: View,
        file: SearchResultUi.File,
        hasWritePermission: () -> Boolean,
        requestWritePermission: () -> Unit,
    ) {
        cloudFileMenuHandler.showCloudFileMenu(
            fragment, view, file, true, null, null, null, currentFolder,
            hasWritePermission, requestWritePermission,
            ActionTypeAnalyticsReference(this), { id -> if (id != null) FileMenuSuccessfulSharingReference(this)(id) },
        )
    }

    fun onMenuDismissed() {
        showDropdownMenu.value = false
    }

    fun onMenuItemClicked(itemId: Int) = onMultiselectAction(itemId)

    /** Runs a toolbar action on the selected files with the screen given to [setupMultiselect]. */
    fun onMultiselectAction(resourceId: Int) {
        showDropdownMenu.value = false
        val fragment = multiselectFragment?.get() ?: return
        val files = selectedFiles
        if (files.isEmpty()) return
        when (resourceId) {
            R.id.menu_copy -> {
                copyLastSelectedFile()
                cloudFileMenuHandler.copyFiles(fragment, files)
            }
            R.id.menu_move -> {
                moveLastSelectedFile()
                cloudFileMenuHandler.moveFiles(fragment, files)
            }
            R.id.menu_delete -> {
                deleteLastSelectedFile()
                cloudFileMenuHandler.deleteFiles(fragment, files, null, ActionPlace.TOOLBAR)
            }
            R.id.menu_share -> cloudFileMenuHandler.sendFiles(fragment, files, ActionPlace.TOOLBAR)
            R.id.menu_info -> cloudFileMenuHandler.showProperties(fragment, files.first(), ActionPlace.TOOLBAR)
            R.id.menu_rename -> cloudFileMenuHandler.renameFile(
                fragment.parentFragmentManager, null, null, fragment, files.first(), ActionPlace.TOOLBAR
            )
            R.id.menu_download -> downloadSelected(fragment, permissionHelper, hasWritePermission, requestWritePermission)
            R.id.menu_public_link -> {
                val publish = publishFile
                if (publish != null) publish(files.first(), TypePublic.FILE, ActionPlace.TOOLBAR)
                else cloudFileMenuHandler.shareFile(fragment, files.first(), ActionPlace.TOOLBAR)
            }
        }
    }

    private var multiselectFragment: WeakReference<Fragment>? = null
    private var hasWritePermission: () -> Boolean = { false }
    private var requestWritePermission: () -> Unit = {}
    private var publishFile: ((SearchResultUi.File, TypePublic, ActionPlace) -> Unit)? = null

    fun downloadFiles(
        fragment: Fragment,
        helper: PermissionHelper,
        hasWritePermission: () -> Boolean,
        openFile: (SearchResultUi.File, ActionPlace) -> Unit,
        sendFileAction: (SearchResultUi.File, ActionPlace) -> Unit,
    ) = downloadSelected(fragment, helper, hasWritePermission, requestWritePermission)

    fun downloadFiles(
        fragment: Fragment,
        helper: PermissionHelper,
        hasWritePermission: () -> Boolean,
        requestWritePermission: () -> Unit,
        onMenuResult: (Int) -> Boolean,
    ) = downloadSelected(fragment, helper, hasWritePermission, requestWritePermission)

    private fun downloadSelected(
        fragment: Fragment,
        helper: PermissionHelper,
        hasWritePermission: () -> Boolean,
        requestWritePermission: () -> Unit,
    ) {
        cloudFileMenuHandler.downloadFiles(
            fragment, selectedFiles, helper, hasWritePermission, requestWritePermission,
            { fragment.parentFragmentManager },
            SharingSaveInDeviceReference(this), { id -> if (id != null) SuccessfulSharingSaveReference(this)(id) },
        )
    }

    fun onDeleteFile(file: SearchResultUi.File, count: Int, place: ActionPlace) {
        (file as? SearchResultUi.File)?.let { analytics.trackLastFileAction(it, count, place) }
    }

    fun onCopyFile(file: SearchResultUi.File, count: Int, place: ActionPlace) {
        (file as? SearchResultUi.File)?.let { analytics.trackLastFileAction(it, count, place) }
    }

    fun onMoveFile(file: SearchResultUi.File, count: Int, place: ActionPlace) {
        (file as? SearchResultUi.File)?.let { analytics.trackLastFileAction(it, count, place) }
    }

    // ---- folders and media results ----

    fun onFolderShown(path: String) {
        currentFolder = path
    }

    fun onFolderOpened(path: String) = setCurrentFolder(path, searchInstanceCount + 1)

    fun onAlbumItemResult(id: String) = refresh(false)

    fun onImageResult(id: String) = refresh(false)

    // ---- filters ----

    fun onFilterClicked(filter: FilterBlock.Filter, position: Int, type: FilterBlockType) {
        filterState = filterController.updateFilter(filter, position, type)
        isClearVisibleFlow.value = filterController.hasChanges()
    }

    fun onFilterHeaderClicked(isExpanded: Boolean) {
        showFilter.value = isExpanded
    }

    fun applyFilters() {
        filterState?.let { filterController.commitState(it) }
        showFilter.value = false
        performSearch(true)
    }

    fun clearQueryFilters() {
        filterState = filterController.resetFilters()
        isClearVisibleFlow.value = false
        performSearch(true)
    }

    fun clearFiltersState() {
        filterController.resetState()
        filterState = null
    }

    fun resetFilterState() {
        filterState = filterController.restoreState()
    }

    fun updateFiltersSheetState(isVisible: Boolean, state: Any?) {
        showFilter.value = isVisible
        if (!isVisible) resetFilterState()
    }

    fun onFiltersTooltipShown(id: String) {
        tooltipStateFlow.value = tooltipStateFlow.value.copy(isNeedToShow = true)
    }

    fun onFiltersTooltipClosed(id: String) {
        tooltipStateFlow.value = tooltipStateFlow.value.copy(isNeedToShow = false)
    }

    // ---- banners ----

    fun updateBanners(force: Boolean) {
        updateSearchResultsBanners.value = force
        updateHistoryBanners.value = force
    }

    fun hideBanner(type: SearchResultUi.Banner.Type) = onBannerClose(type)

    fun onBannerClose(type: SearchResultUi.Banner.Type) {
        analytics.trackBannerClose(type, settingsStore)
        updateBanners(true)
    }

    fun trackBannerClick(type: BannerType) = onBannerClick(type)

    fun onBannerClick(type: BannerType) {
        analytics.trackBannerTap(
            when (type) {
                BannerType.MEDIATEKA -> SearchResultUi.Banner.Type.ALLOW
                BannerType.AUTOLOAD -> SearchResultUi.Banner.Type.ENABLE
                BannerType.PHOTO_LOAD -> SearchResultUi.Banner.Type.LOAD
            }
        )
    }

    fun trackGalleryLoadResult(result: LoadResult) = onLoadResult(result)

    fun onLoadResult(result: LoadResult) {
        analytics.trackResultNavigated(result.getValue())
    }

    fun trackPermissionResult(result: Result) {
        analytics.trackResultPressed(result.getValue())
    }

    fun onResult(result: Result) = trackPermissionResult(result)

    // ---- multiselect ----

    /** Ends multiselect from the screen (e.g. on back). */
    inner class Multiselect {
        fun finish(fromBackPressed: Boolean) = handleLeavedMultiselectMode(fromBackPressed)
    }

    val multiselect = Multiselect()

    fun setMultiselectModel(model: MultiselectModel) = multiselectController.attachModel(model)

    fun bindMultiselectModel(model: MultiselectModel) = multiselectController.attachModel(model)

    suspend fun setupMultiselect(
        fragment: Fragment,
        hasWritePermission: () -> Boolean,
        requestWritePermission: () -> Unit,
        publishFile: (SearchResultUi.File, TypePublic, ActionPlace) -> Unit,
    ) {
        this.publishFile = publishFile
        setupMultiselectListener(fragment, hasWritePermission, requestWritePermission)
    }

    suspend fun setupMultiselect(
        fragment: Fragment,
        hasWritePermission: () -> Boolean,
        requestWritePermission: () -> Unit,
        onMenuResult: (Int) -> Boolean,
    ) = setupMultiselectListener(fragment, hasWritePermission, requestWritePermission)

    private fun setupMultiselectListener(
        fragment: Fragment,
        hasWritePermission: () -> Boolean,
        requestWritePermission: () -> Unit,
    ) {
        multiselectFragment = WeakReference(fragment)
        this.hasWritePermission = hasWritePermission
        this.requestWritePermission = requestWritePermission
        multiselectController.setListener(object : MultiselectController.MultiselectListener {
            override fun onMultipleSelected() = Unit
            override fun onSelected(item: SearchResultUi.File) = Unit
            override fun onUnselected(unselectedElement: SearchResultUi.File?, isBackPressed: Boolean) = Unit
            override fun onUnselectAll() = Unit
            override fun onSelectAll() = Unit
            override fun onEnteredMultiselectMode() {
                _multiselectModeChanged.value = true
            }
            override fun onLeavedMultiselectMode(isBackPressed: Boolean) {
                _multiselectModeChanged.value = false
            }
            override fun onMultiselectModeChanged() = Unit
            override fun onSelectionChanged() = Unit
            override fun onDataUpdated() = Unit
            override fun onLoadingStarted() = Unit
            override fun onSelectionStarted() = Unit
            override fun onLoadingFinished() = Unit
            override fun onItemsLoaded() = Unit
        })
    }

    fun onSelectionCountChanged(count: Int, file: SearchResultUi.File) {
        analytics.trackFileSelection(file)
    }

    fun onObjectsCountChanged(count: Int, file: SearchResultUi.File) {
        (file as? SearchResultUi.File)?.let { analytics.trackFileActionCount(count, ActionPlace.TOOLBAR.name, it) }
    }

    fun onFileUnselected(count: Int, file: SearchResultUi.File) {
        analytics.trackFileActionCount(count, ActionPlace.TOOLBAR.name, file)
    }

    // ---- analytics ----

    fun sendAnalyticsByActionType(type: ActionType, files: List<SearchResultUi.File>, place: ActionPlace) {
        (files.firstOrNull() as? SearchResultUi.File)?.let { analytics.trackFileListAction(it, files.size, place) }
    }

    fun sendAnalyticsSharingSaveInDevice(size: Int, files: List<SearchResultUi.File>, place: ActionPlace) {
        (files.lastOrNull() as? SearchResultUi.File)?.let { analytics.trackLastFileAction(it, size, place) }
    }

    fun sendAnalyticsSuccessfulSharingSaveInDevice(fileId: String) {
        selectedFiles.filterIsInstance<SearchResultUi.File>().firstOrNull { it.fileId == fileId }
            ?.let { analytics.trackFileActionExtra(it) }
    }

    private companion object {
        const val OFFLINE_CHECK_DELAY_MS = 1000L
    }
}
