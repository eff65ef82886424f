/*
 * Hosts the Compose search screen and acts as the bridge between Android and SearchViewModel.
 * Every UI callback passed into SearchScreen is a fragment method that forwards to the view model,
 * sometimes after checking multiselect or permission state. Results from outside the fragment are
 * turned into view model calls, including activity results, permission answers and saved-state
 * restore. The latest SearchResultsState emitted by the view model is copied into the `state`
 * field, which click, scroll and multiselect handlers read synchronously. onCreate attaches the
 * permission flows, and onViewCreated must build the view model before any other setup runs.
 */
package vk.search.torlevan.cloud.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.search.di.CloudFileActionCallback
import search.filters2.FilterBlock
import search.filters2.SearchResultsState
import logging.Logger
import resources.R
import team.vk.cloud.core.arch.provider.Provider
import app.search.compose.TorlevanTheme
import vk.search.torlevan.cloud.analytics.AnalyticsConstants
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.di.TorlevanFragmentModule
import vk.search.torlevan.cloud.domain.models.OpenedFrom
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.compose.components.SearchScreen
import vk.search.torlevan.cloud.ui.models.FilesDisplayMode
import vk.search.torlevan.cloud.ui.models.FilterBlockType
import vk.search.torlevan.cloud.ui.multiselect.ListMultiselectHandler
import vk.search.torlevan.cloud.ui.multiselect.MultiselectModel
import java.util.Date
import javax.inject.Inject

/**
 * Отображение результатов поиска
 *
 */
class TorleVanFragment2 : TorleVanFragment2Base() {


    @Inject lateinit var appModule: AppModule

    @Inject lateinit var depsModule: TorlevanFragmentModule

    private lateinit var viewModel: SearchViewModel

    /**
     * The provider is invoked on each read, both for the theme and for the debug flag passed to
     * SearchScreen.
     */
    @Inject lateinit var featureInjector : @JvmSuppressWildcards Provider<SearchFeatureInjector>

    /**
     * Only handleMenuResult reads this handler; onActivityResult uses depsModule.fileMenuHandler
     * instead.
     */
    private val fileMenuHandler by lazy { appModule.fileMenuHandler }

    private val permissionsHelper by lazy { appModule.permissionHelper }

    /** помощник по работе с настройками **/
    private val featureModule by lazy { depsModule.preferences }

    /**
     * Bound to the activity only in openGalleryBrowser, and only once storage access is granted.
     */
    private val galleryLauncher by lazy { depsModule.activityHelper }

    /**
     * Holds the current display mode; initDisplayMode seeds it from preferences and changeGridMode
     * flips it.
     */
    private val displayModeStore by lazy { depsModule.searchUtils }

    /**
     * Computed from the store on every read rather than cached, so it follows each change made by
     * changeGridMode.
     */
    private val isGridMode get() = displayModeStore.displayMode == FilesDisplayMode.GRID

    /**
     * Snapshot of the view model's search state, replaced by setState on each emission. It stays
     * ErrorState until the first emission, so Success-only lookups yield empty or null before
     * then.
     */
    private var state : SearchResultsState = SearchResultsState.ErrorState

    /**
     * create stores this with putString; reading it through getSerializable still works because
     * String is Serializable. A null value makes SearchScreen fall back to "/".
     */
    private val subfolder : String? by lazy { requireArguments().getSerializable(ARG_SUBFOLDER) as String? }
    /**
     * Defaults to 1 when the argument is absent.
     */
    private val searchInstanceCount: Int by lazy {
        requireArguments().getInt(ARG_COUNT_OF_SEARCH_INSTANCE, 1)
    }
    /**
     * The cast is non-null, so a fragment built without create throws here on first access.
     */
    private val openedFrom: OpenedFrom by lazy { requireArguments().getSerializable(ARG_OPENED_FROM) as OpenedFrom }

    private var isActive: Boolean = false
    private var wasRestored: Boolean = false
    /**
     * Keeps the Intent from the latest onActivityResult, even when it is null, so that
     * handleMenuResult can pass it to moveFile later.
     */
    private var lastActivityResult: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both storage permission flows are attached once per fragment instance, before any
        // request* method below can use them.
        permissionsHelper.attachReadStoragePermissions(requireActivity().activityResultRegistry, lifecycle, parentFragmentManager)
        permissionsHelper.attachWriteStoragePermissions(requireActivity().activityResultRegistry, lifecycle, parentFragmentManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // Lets the fragment take part in the options menu; onActivityCreated then invalidates the
        // menu.
        setHasOptionsMenu(true)
        // The composition reads viewModel. That property is assigned only in onViewCreated, so the
        // content relies on being composed after that point.
        composeView.setContent {
            renderContent()
        }
        return composeView
    }

    @Composable
    private fun renderContent() {
        // The `!!` throws if depsModule has no appHelper.
        TorlevanTheme(depsModule.appHelper!!, depsModule, featureInjector()) {
            composeScreen()
        }
    }

    @Composable
    private fun composeScreen() {
        // remember(this) keeps the same function references across recompositions for as long as
        // the fragment instance is unchanged. This avoids handing SearchScreen new lambdas on
        // every pass.
        SearchScreen(
            viewModel,
            subfolder ?: "/",
            featureInjector().isDebugEnabled,
            scrollToTop = remember(this) { ::navigationOnClick },
            updateRequestResults = remember(this) { ::setSearchOpened },
            onMenuItemInMultiselectClicked = remember(this) { ::onMenuItemInMultiselectClicked },
            onClearFilterClicked = remember(this) { ::onClearFilterClicked },
            onQueryUpdated = remember(this) { ::onQueryUpdated },
            onMenuItemClicked = remember(this) { ::onFileClicked },
            onMediaItemClicked = remember(this) { ::onFileLongClicked },
            onResultTypeClicked = remember(this) { ::onBlockClicked },
            onShowMenuClicked = remember(this) { ::onShowMenuClicked },
            onHistoryItemClicked = remember(this) { ::onHistoryClicked },
            onDeleteHistoryClicked = remember(this) { ::onDeleteHistory },
            onFiltersStateChanged = remember(this) { ::onFiltersStateChanged },
            onResultItemClicked = remember(this) { ::onItemClicked },
            onButtonEmptyStateClicked = remember(this) { ::onBannerClick },
            onFilterClicked = remember(this) { ::onFilterClicked },
            onApplyFiltersClicked = remember(this) { ::onApplyFiltersClicked },
            onDeleteQueryClicked = remember(this) { ::onLoadMore },
            onClosedEmptyStateClicked = remember(this) { ::onBannerClose },
            onChangeDropdownMenu = remember(this) { ::setFromActionMenu },
            onSearchClicked = remember(this) { ::onSearchClicked },
            onScrollIndex = remember(this) { ::onScrolledInternal }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records whether the view is being rebuilt from saved state.
        wasRestored = savedInstanceState != null
        // The factory is keyed on openedFrom. ViewModelProvider returns the existing instance for
        // this fragment when one exists.
        viewModel = ViewModelProvider(this, depsModule.getViewModelFactory(openedFrom))[SearchViewModel::class.java]

        // The order matters. initDisplayMode resets openedFrom on the view model, and
        // setupViewModel sets it again afterwards. updateLayoutMode then pushes the seeded mode.
        initDisplayMode()
        setupViewModel()
        setupMultiselect()
        updateLayoutMode()
    }

    override fun onDestroyView() {
        // The view model outlives the view, so the query and filters are cleared explicitly each
        // time the view is destroyed.
        viewModel.clearSearch()
        viewModel.clearFiltersState()
        isActive = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Closes any menu left open, then pushes the display mode again in case it changed while
        // the fragment was paused.
        viewModel.onMenuDismissed()
        updateLayoutMode()
    }

    private fun onHistoryClicked(history: SearchResultUi.History) {
        viewModel.onHistoryClicked(history)
    }

    private fun onDeleteHistory(history: SearchResultUi.History) {
        viewModel.deleteHistory(history.text)
    }

    fun onFileLongClicked(position: Int) {
        // Long clicks are ignored unless multiselect is enabled.
        if (depsModule.multiselectController.isMultiselectEnabled()) {
            depsModule.multiselectController.selectAtPosition(position)
        }
    }

    fun onFileClicked(fileItem: SearchResultUi.File, position: Int) {
        // Outside a Success state the view model receives an empty list.
        val items = (state as? SearchResultsState.Success)?.filesResult.orEmpty()
        // While selecting, a click toggles the item at that position instead of opening it.
        if (depsModule.multiselectController.isMultiselectActive()) {
            depsModule.multiselectController.toggleAtPosition(position)
        } else {
            viewModel.onFileClicked(this, fileItem, position, items)
        }
    }

    fun onItemClicked(item: SearchResultUi, position: Int) {
        viewModel.onItemClicked(this, item, position)
    }

    private fun onBlockClicked(type: SearchResultUi.Type, position: Int) {
        viewModel.onBlockClicked(requireContext(), type, position)
    }

    fun onApplyFiltersClicked() {
        viewModel.applyFilters()
    }

    private fun onBannerClick(type: SearchResultUi.Banner.Type) {
        // Each banner type does its own action before reporting analytics. ENABLE turns on
        // auto-upload in preferences and rebuilds the initial state. ALLOW goes through the media
        // permission request, and LOAD opens the gallery.
        when(type){
            SearchResultUi.Banner.Type.ALLOW -> {
                requestMediaPermission()
                viewModel.onBannerClick(AnalyticsConstants.BannerType.MEDIATEKA)
            }
            SearchResultUi.Banner.Type.ENABLE -> {
                featureModule.setAutoUploadEnabled(true)
                viewModel.setupInitialState(true)
                viewModel.onBannerClick(AnalyticsConstants.BannerType.AUTOLOAD)
            }
            SearchResultUi.Banner.Type.LOAD -> {
                openGalleryBrowser()
                viewModel.onBannerClick(AnalyticsConstants.BannerType.PHOTO_LOAD)
            }
        }

    }

    private fun onBannerClose(type: SearchResultUi.Banner.Type) {
        // After a banner is closed the initial state is rebuilt, so the banner list reflects the
        // closing.
        viewModel.onBannerClose(type)
        viewModel.setupInitialState(true)
    }

    private fun setSearchOpened(isOpened: Boolean) {
        viewModel.setSearchOpened(isOpened)
    }

    /** The handler SearchScreen receives as updateRequestResults. */
    fun updateRequestResults(needMakeRequest: Boolean) = setSearchOpened(needMakeRequest)

    fun onQueryUpdated(query: String, isHistory: Boolean) {
        viewModel.onQueryChanged(query, isHistory)
    }

    fun onClearFilterClicked() {
        viewModel.clearQueryFilters()
    }

    fun onMenuItemInMultiselectClicked(resourceId: Int) {
        // The grid and list menu entries switch the layout whether or not multiselect is active.
        // Any other resource id is forwarded only while a selection is active and is dropped
        // otherwise.
        if (resourceId == R.string.menu_grid || resourceId == R.string.menu_list){
            changeGridMode()
        } else {
            if (depsModule.multiselectController.isMultiselectActive()) {
                viewModel.onMultiselectAction(resourceId)
            }
        }
    }

    fun onFilterClicked(filter: FilterBlock.Filter, position: Int, type: FilterBlockType) {
        viewModel.onFilterClicked(filter, position, type)
    }

    fun onFiltersStateChanged(isExpanded: Boolean) {
        viewModel.onFilterHeaderClicked(isExpanded)
    }

    fun onScrolledInternal(first: Int, last: Int) {
        // Either bound being -1 skips the update, so only real visible ranges reach the view model
        // together with the current items.
        if (first != -1 && last != -1){
            viewModel.updateVisibleItemsRange(first, last, state.items)
        }
    }

    fun onShowMenuClicked(view: View, file: SearchResultUi.File) {
        // The permission check and the request are passed as function references, so the view
        // model can ask for write access before acting on the file.
        viewModel.showFileMenu(this, view, file, permissionsHelper::hasWriteStoragePermissions, ::requestWriteStoragePermissions)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Stored before any branch runs, so it is kept even when the request code matches nothing
        // below.
        lastActivityResult = data
        // The rename/move result is delivered only when data is present; on failure the
        // action-menu flag is set.
        if (data != null) {
            depsModule.fileMenuHandler?.onRenameMoveResult(requestCode, resultCode, data, object : CloudFileActionCallback {
                override fun onSuccess() {}
                override fun onFailure() {
                    setFromActionMenu(true)
                }
            })
        }
        // The copy result is passed on for every result, including a null data Intent.
        depsModule.fileMenuHandler?.onCopyResult(requestCode, resultCode, data)
        // Only RESULT_OK and RESULT_CANCELED are handled; any other result code does nothing here.
        // The cancel branch runs for every request code.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                -100 -> {
                    setFromActionMenu(true)
                    viewModel.multiselectCallback?.onLeavedMultiselectMode(false)
                }

                1260 -> {
                    // Extras being present counts as LOAD and also stores the current time as the
                    // last check date. With no extras the result is NOT_LOAD and the date is left
                    // alone.
                    val result = data?.extras?.let {
                        featureModule.setLastCheckDate(Date().time, false)
                        AnalyticsConstants.LoadResult.LOAD
                    } ?: AnalyticsConstants.LoadResult.NOT_LOAD
                    viewModel.onLoadResult(result)
                    viewModel.setupInitialState(true)
                }

                60243 -> {
                    Toast.makeText(requireContext(), R.string.autoupload_success, Toast.LENGTH_SHORT).show()
                    setFromActionMenu(true)
                }

                60232,
                60233,
                60234,
                60235 -> {
                    // If the path extra is missing, the method returns without notifying the view
                    // model.
                    val path = data?.getStringExtra("E0003") ?: return
                    viewModel.onFolderShown(path)
                }

                60236 -> {
                    val path = data?.getStringExtra("E0003") ?: return
                    viewModel.onFolderOpened(path)
                }

                else -> Unit
            }

            Activity.RESULT_CANCELED -> {
                featureModule.setLastCheckDate(Date().time, false)
                viewModel.onLoadResult(AnalyticsConstants.LoadResult.NOT_LOAD)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The flag and the bundle let the view model restore a selection saved under
        // "MultiselectSavedItems" by onSaveInstanceState.
        viewModel.onActivityReadyForMultiselectRestore(savedInstanceState != null, savedInstanceState)
        activity?.invalidateOptionsMenu()
    }

    fun onSearchClicked() {
        viewModel.performSearch(true)
    }

    private fun setFromActionMenu(value: Boolean) {
        viewModel.setFromActionMenu(value)
    }

    /** The handler SearchScreen receives as onChangeDropdownMenu. */
    fun onChangeDropdownMenu(isExpanded: Boolean) = setFromActionMenu(isExpanded)

    private fun requestMediaPermission() {
        // When no rationale is needed, the request is made without one and nothing else changes.
        // Otherwise the request shows a rationale, and the sync date and initial state are updated
        // right away, before any answer arrives.
        val shouldAsk = permissionsHelper.shouldShowRationale(requireActivity())
        if (!shouldAsk) {
            permissionsHelper.requestReadStoragePermissions(0, false, ::onMediaFilesRequestPermissionResult)
            return
        }
        permissionsHelper.requestReadStoragePermissions(0, true, ::onMediaFilesRequestPermissionResult)
        featureModule.setLastSyncDate(Date().time, false)
        viewModel.setupInitialState(true)
    }

    fun requestWriteStoragePermissions() {
        permissionsHelper.requestWriteStoragePermissions(0, false, ::onWriteFilesPermissionRequestForDownloadResult)
    }

    fun onWriteFilesPermissionRequestForDownloadResult(requestCode: Int, areAllGranted: Boolean) {
        // The first denial, made with code 0, asks again with 60241 and a rationale. If that
        // second request is also denied with 60241, the method stops, so the user is asked at most
        // twice per flow.
        if (!areAllGranted) {
            if (requestCode != 60241) {
                permissionsHelper.requestWriteStoragePermissions(60241, true, ::onWriteFilesPermissionRequestForDownloadResult)
            }
            return
        }
        // Reached only once every requested permission is granted.
        viewModel.downloadFiles(
            this,
            permissionsHelper,
            permissionsHelper::hasWriteStoragePermissions,
            ::requestWriteStoragePermissions,
            ::handleMenuResult
        )
    }

    fun openGalleryBrowser() {
        // Without storage access this asks for read permission and returns; the gallery is not
        // opened until a later call.
        if (!permissionsHelper.isStorageGranted()) {
            permissionsHelper.requestReadStoragePermissions(0, false, ::onMediaFilesRequestPermissionResult)
            return
        }
        galleryLauncher.bindActivity(requireActivity())
    }

    private fun changeGridMode() {
        // For example, from LIST this sets GRID. updateLayoutMode then pushes GRID to the view
        // model and saves it in preferences, and any open search is dismissed.
        displayModeStore.displayMode = if(!isGridMode) FilesDisplayMode.GRID else FilesDisplayMode.LIST
        updateLayoutMode()
        viewModel.onSearchDismissed()
    }

    private fun updateLayoutMode() {
        // The view model and preferences receive the same mode, so the next initDisplayMode
        // restores it.
        viewModel.setGrid(isGridMode)
        viewModel.setDisplayMode(displayModeStore.displayMode)
        featureModule.setGridViewEnabled(isGridMode)
    }

    private fun setupMultiselect(){
        // Launched in the fragment's lifecycleScope, not the view's scope, so it is not cancelled
        // with the view.
        lifecycleScope.launch {
            viewModel.setupMultiselect(this@TorleVanFragment2,
                permissionsHelper::hasWriteStoragePermissions,
                ::requestWriteStoragePermissions,
                ::handleMenuResult)
        }
        val handler = createMultiselectHandler()
        // The handler reads `state` lazily, so it always sees the latest emission rather than the
        // list at bind time.
        viewModel.bindMultiselectModel(model = MultiselectModel(handler))
    }

    private fun createMultiselectHandler(): ListMultiselectHandler {
        return object : ListMultiselectHandler {
            override fun getItems(): List<SearchResultUi> {
                Logger.d("MetaSearchFragment2", "ListMultiselectHandler: getCurrentList")
                // Items come from the cached state; this holds for any state type, not only
                // Success.
                return state.items
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun notifyDataSetChanged() {
                Logger.d("MetaSearchFragment2", "ListMultiselectHandler: notifyDataSetChanged")
                // A full refresh resubmits the current items to the view model, which republishes
                // the results.
                val newList = state.items
                updateItems(newList)
            }

            override fun updateItems(list: List<SearchResultUi>){
                Logger.d("MetaSearchFragment2", "ListMultiselectHandler: submitList[${list?.size}]")
                list?.let { viewModel.updateResults(it) }
            }

            override fun notifyItemChanged(position: Int) {
                // Only logs; a single-item change triggers no update.
                Logger.d("MetaSearchFragment2", "ListMultiselectHandler: notifyItemChanged position=$position")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The selection is saved under "MultiselectSavedItems" so that onActivityCreated can pass
        // it back for restore.
        val savedItems = viewModel.getSelectedItems()
        outState.putAll(bundleOf("MultiselectSavedItems" to savedItems))
    }

    private fun initDisplayMode() {
        // Preferences decide the starting mode; setGridViewEnabled in updateLayoutMode keeps them
        // in step.
        if (featureModule.isGridViewEnabled()) {
            displayModeStore.displayMode = FilesDisplayMode.GRID
        } else {
            displayModeStore.displayMode = FilesDisplayMode.LIST
        }
        viewModel.resetOpenedFrom()
    }

    private fun setState(state: SearchResultsState) {
        this.state = state
    }

    private fun setupViewModel() {
        // Collection is tied to the view lifecycle, so it stops in onDestroyView and restarts for
        // each new view.
        viewModel.searchState.onEach(::setState).launchIn(viewLifecycleOwner.lifecycleScope)


        viewModel.messageEventFlow.observe(viewLifecycleOwner) { messageId ->
            Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()
        }
        // The view model is first told where the search was opened from, and then that this value
        // changed. After that it receives the folder and instance count.
        viewModel.setOpenedFrom(openedFrom)
        viewModel.onOpenedFromChanged()
        viewModel.setCurrentFolder(subfolder, searchInstanceCount)
    }

    fun navigationOnClick() {
        // While selecting, the selection count and first item are reported and multiselect is
        // left. Otherwise the search is cancelled, and the host activity finishes from the cancel
        // callback.
        val isSelecting = depsModule.multiselectController.isMultiselectActive()
        if (isSelecting) {
            val items = depsModule.multiselectController.getSelectedSet()
            viewModel.onObjectsCountChanged(items.size, items.first())
            viewModel.multiselectCallback?.onLeavedMultiselectMode(true)
        } else {
            viewModel.cancelSearch {
                requireActivity().finish()
            }
        }
    }

    fun onFileOpened(file: SearchResultUi.File, actionPlace: AnalyticsConstants.ActionPlace) {
        viewModel.onFileOpened(file, actionPlace)
    }

    fun onFileDetailsRequested(file: SearchResultUi.File, actionPlace: AnalyticsConstants.ActionPlace) {
        viewModel.onFileDetailsRequested(file)
    }

    fun onFileActionClicked(file: SearchResultUi.File, actionPlace: AnalyticsConstants.ActionPlace) {
        viewModel.onFileActionClicked(file, actionPlace)
    }

    fun onFileTypePublic(file: SearchResultUi.File, typePublic: AnalyticsConstants.TypePublic, actionPlace: AnalyticsConstants.ActionPlace) {
        viewModel.onFileTypePublic(file, typePublic, 1, actionPlace)
    }

    fun handleMenuResult(requestCode: Int): Boolean {
        // Only this request code triggers a move, and only when the state is Success. The method
        // returns true for every code.
        if (requestCode == 991236) {
            (state as? SearchResultsState.Success)?.result?.let { items ->
                fileMenuHandler?.moveFile(parentFragmentManager, lastActivityResult, items)
            }
        }
        return true
    }

    private fun onLoadMore() {
        viewModel.resetScreen()
    }

    fun onMediaFilesRequestPermissionResult(requestCode: Int, areAllGranted: Boolean) {
        // Called for both grant and denial. It rebuilds the initial state, reports SUCCESS or
        // DECLINE and stores the current time as the last sync date.
        viewModel.setupInitialState(true)
        val result = if (areAllGranted) AnalyticsConstants.Result.SUCCESS else AnalyticsConstants.Result.DECLINE
        viewModel.onResult(result)
        featureModule.setLastSyncDate(Date().time, false)
    }

    companion object {
        private const val ARG_OPENED_FROM = "arg_opened_from"
        private const val ARG_SUBFOLDER = "arg_subfolder"
        private const val ARG_COUNT_OF_SEARCH_INSTANCE = "arg_count_of_search_instance"

        /**
         * @param subfolder путь поиска для локального поиска в каждой папке
         * @param countOfSearchInstance количество экземпляров поиска
         * @return [TorleVanFragment2]
         */
        fun create(openedFrom: OpenedFrom, subfolder: String?, countOfSearchInstance : Int): TorleVanFragment2 {
            // Use this factory, because the lazy argument fields read requireArguments() and
            // expect these three keys.
            val searchFragment = TorleVanFragment2()
            val arguments = Bundle()
            arguments.putSerializable(ARG_OPENED_FROM, openedFrom)
            arguments.putString(ARG_SUBFOLDER, subfolder)
            arguments.putInt(ARG_COUNT_OF_SEARCH_INSTANCE, countOfSearchInstance)
            searchFragment.arguments = arguments
            return searchFragment
        }
    }
}
