/*
 * Backs the gallery screen. It loads the gallery snapshot into a layered GalleryList and publishes
 * it through a LiveData that listens to snapshot events only while it has active observers; it
 * also holds selection mode, favourite changes and several screen flags. Loading goes through
 * loadGalleryList, which tags the list with a transformation context kept in its extras, and a
 * layer change tags the new list with another context; the companion functions read and write
 * those extras. Selection lives in selectionContainer, and a set container is what selection mode
 * means. A focus saved in SavedStateHandle lets a snapshot-driven reload put a focus position on
 * the item tied to the current selection id.
 */
package ru.pelraro.cloud.gallery.v2

import coroutinesdi.IoDispatcher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import dagger.Lazy
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.collage.utils.CollageFile
import ru.pelraro.cloud.csat.CSATTriggerManager
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
import ru.pelraro.cloud.gallery.v2.data.EmptyStateAction
import ru.pelraro.cloud.gallery.v2.data.SelectionFocus
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.gallery.v2.repo.UpdateFilesInGalleryCountUseCase
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent
import ru.pelraro.cloud.lmdb.CloudFileCursor
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.CollageGalleryList
import ru.pelraro.cloud.lmdb.GalleryBanner
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.lmdb.GallerySelection
import ru.pelraro.cloud.lmdb.GallerySelectionMode
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.lmdb.Selection
import ru.pelraro.cloud.lmdb.SnapshotEvent
import ru.pelraro.cloud.lmdb.snapshotEvents
import ru.pelraro.cloud.lmdb.asCloudFile
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.promotion.informerpoint.InformerPointInteractor
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor
import ru.pelraro.cloud.ui.emptystate.usecase.EmptyStateUseCase
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.Resource
import safecheck.safeCheck
import safecheck.safeCheckNotNull
import app.cleanup2.GalleryDalvoVexPointState as ScreenState
import veldavio.MediaFileGridSharingConfig
import stories.StoriesFeature
import team.vk.cloud.ai.image.generation.api.presentation.AiImageGenerationNavigator
import team.vk.cloud.belveria.api.ui.AiSearchTordelixDelegate
import team.vk.cloud.belveria.api.ui.model.Screen
import team.vk.cloud.gallery.cleaners.entry.point.api.domain.GalleryDalvoVexPointConfigRepository
import team.vk.cloud.installer.InstallerRepository
import team.vk.sharing.api.domain.GetMediaFileGridSingleSharingConfigUseCase
import team.vk.sharing.api.domain.SharingConfigsRepository
import team.vk.sharing.api.domain.model.SingleSharingConfig
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

class GalleryViewModel @Inject constructor(
    private val informerPointInteractor: InformerPointInteractor,
    private val emptyStateUseCase: Lazy<EmptyStateUseCase>,
    private val csatTriggerManager: CSATTriggerManager,
    private val installerRepository: InstallerRepository,
    private val savedStateHandle: SavedStateHandle,
    private val updateFilesInGalleryCountUseCase: UpdateFilesInGalleryCountUseCase,
    private val galleryDalvoVexPointConfigRepository: GalleryDalvoVexPointConfigRepository,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val sharingConfigsRepository: SharingConfigsRepository,
    private val getMediaFileGridSingleSharingConfigUseCase: GetMediaFileGridSingleSharingConfigUseCase,
    private val aiSearchTordelixDelegate: AiSearchTordelixDelegate,
    private val aiImageGenerationNavigator: AiImageGenerationNavigator,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase: IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase,
) : ViewModel(), GallerySelectionMode {

    /**
     * Screens the compose layer can be asked to show; composeScreenFlow starts at null, which
     * stands for no requested screen.
     */
    enum class ComposeScreen {
        AutoUploadOn,
        AutoUploadOff,
        AccessMedia
    }

    /**
     * Starts as AlreadyLoggedIn and is replaced by whatever refreshConfig returns, both at
     * creation and after each successful list load.
     */
    private val mutableScreenState = MutableLiveData<ScreenState>(ScreenState.AlreadyLoggedIn)
    private val screenState: LiveData<ScreenState> = mutableScreenState
    internal val composeScreenFlow = MutableStateFlow<ComposeScreen?>(null)
    /** Whether the empty state's auto-upload button can be pressed. */
    internal val autoUploadBtnEnabledFlow = MutableStateFlow(true)

    init {
        viewModelScope.launch(ioDispatcher) {
            // postValue rather than setValue because this runs on the IO dispatcher, off the main
            // thread.
            mutableScreenState.postValue(galleryDalvoVexPointConfigRepository.refreshConfig())
        }
        // The delegate is started with this model's scope, so its work ends when the model is
        // cleared.
        aiSearchTordelixDelegate.start(viewModelScope, Screen.GALLERY)
    }

    internal val snapshot = GallerySnapshot.getInstance()
    internal val autoUploadIndicatorUseCase: IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
        get() = isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
    private val storiesInteractor = StoriesFeature.api.getInteractor()
    val selectionContainer = MutableLiveData<Selection.Collection?>()
    /**
     * Emits the raw id of the current selection, or null whenever selection mode is off, because a
     * null container maps to null.
     */
    private val selectionIdState: LiveData<Long?> = selectionContainer.map { collection -> collection?.selectionId?.value }
    internal val emptyStateAction = MutableLiveData<EmptyStateAction>(EmptyStateAction.None)
    internal val badgeState = storiesInteractor.badgeVisible

    /**
     * Collects snapshot events only while the LiveData has an active observer: onActive starts a
     * collecting job in viewModelScope and onInactive cancels it, so updates that arrive while
     * nothing observes are not applied.
     */
    val galleryListInternal = object : MutableLiveData<Resource<GalleryList>>() {
        private var job: Job? = null

        override fun onActive() {
            job = viewModelScope.launch {
                galleryListInternalOnActive()
            }
        }

        override fun onInactive() {
            job?.cancel()
            job = null
        }
    }

    /**
     * One-shot events that carry the outcome of each favourite change.
     */
    private val favouriteResults = SingleLiveEvent<FavouriteResult>()
    /**
     * One-shot events that tell the grid which part to redraw after a banner's items are selected
     * or unselected.
     */
    private val bannerFlipState = SingleLiveEvent<GalleryUpdate>()

    /**
     * Handle of the last load or reload, so a forced or snapshot-driven reload can cancel the
     * previous one.
     */
    private var loadJob: Job? = null
    private var favouriteJob: Job? = null
    private var selectionFlag: Boolean = false

    internal class IllegalSelectionModeStateException(message: String, cause: Throwable? = null) : Throwable(message, cause) {
        companion object Factory {
            fun create(message: String): IllegalSelectionModeStateException = IllegalSelectionModeStateException(message)
        }
    }

    internal class IllegalGalleryListStateException(message: String) : Throwable(message) {
        companion object {
            fun create(message: String): IllegalGalleryListStateException = IllegalGalleryListStateException(message)
        }
    }

    // Reports a missing value and throws only when the safe-check policy asks for it
    private inline fun <reified T : Any> checkNotNullSafe(value: T?): T? {
        // The branch is chosen by the static type T of the argument, compared by exact class. For
        // example, getSelectionContainer() gives T = Selection.Collection, so a null there is
        // reported as "Selection mode is not started". A subclass of GalleryList would not match
        // and falls to the generic message.
        val (lazyMessage, exceptionFactory) = when (T::class) {
            Selection.Collection::class -> Pair<() -> String, (String) -> Throwable>(
                { "Selection mode is not started" },
                IllegalSelectionModeStateException.Factory::create
            )
            GalleryList::class -> Pair<() -> String, (String) -> Throwable>(
                { "Gallery list is not loaded" },
                IllegalGalleryListStateException.Companion::create
            )
            else -> Pair<() -> String, (String) -> Throwable>(
                { "Value is null" },
                { message -> IllegalStateException(message) }
            )
        }
        return safeCheckNotNull(value, exceptionFactory, lazyMessage)
    }

    /**
     * Callers use the Boolean result as the guard for their action, so the action runs only when
     * safeCheck returns true.
     */
    private inline fun checkSafeSelectionMode(value: Boolean, lazyMessage: () -> String): Boolean =
        safeCheck(value, IllegalSelectionModeStateException.Factory::create, lazyMessage)

    /**
     * Runs on IO. It loads the snapshot, forwards its node count, builds the list for the given
     * layer and marks it with transformation context 1. Any Exception is logged and turned into
     * Resource.Failure, so callers never see a throw and must check the result type.
     */
    private suspend fun loadGalleryList(layer: GalleryLayer, forceCleanCache: Boolean): Resource<GalleryList> = withContext(Dispatchers.IO) {
        try {
            snapshot.loadGallery(forceCleanCache).getOrThrow().let { billet ->
                updateFilesInGalleryCountUseCase.updateCount(billet.lengthOfNodes.toLong())
                GalleryList.create(billet, layer)
            }.also { list ->
                setTransformationContext(list, 1)
                // The screen-state config is refreshed in a separate coroutine, so the list result
                // does not wait for it.
                viewModelScope.launch(ioDispatcher) {
                    mutableScreenState.postValue(galleryDalvoVexPointConfigRepository.refreshConfig())
                }
            }.let { list ->
                Resource.Success(list)
            }
        } catch (ex: Exception) {
            CloudLogger.error("GalleryViewModel") {
                "Exception in loadGalleryList($layer): "
            }
            ex.printStackTrace()
            Resource.Failure(ex)
        }
    }

    /**
     * Rebuilds a saved selection against the freshly loaded list. It returns null both when no
     * bytes are stored for the id and when restoring throws, so callers cannot tell these cases
     * apart.
     */
    private suspend fun restoreSelectionContainer(selectionId: Long, list: GalleryList): Selection.Collection? = withContext(Dispatchers.IO) {
        try {
            snapshot.getSelectionBytes(selectionId)?.let { bytes ->
                GallerySelection.restore(selectionId, bytes, list)
            }
        } catch (ex: Exception) {
            CloudLogger.error("GalleryViewModel") {
                "Exception in restoreSelectionContainer($selectionId): "
            }
            ex.printStackTrace()
            null
        }
    }

    /**
     * With no saved focus, the reload runs with no focus key. With a saved focus, an empty message
     * clears it, and the focus key is passed on only when the message equals the focused selection
     * id.
     */
    internal fun onSnapshotUpdate(event: SnapshotEvent.Update) {
        val currentFocus = this.selectionFocus
        val newCurrent = if (currentFocus != null) {
            if (event.msg.isEmpty()) {
                clearSelectionFocus()
            }
            // currentFocus was read before clearing, so this comparison still uses the old focus
            // even when it was just cleared.
            if (event.msg == currentFocus.selectionId) currentFocus.focusKey else null
        } else {
            null
        }
        reloadGalleryList(newCurrent)
    }

    /**
     * Reloads the same layer with the cache cleared. A focus position is written only when the
     * load succeeded, a key was given and the key is found in the new list; a missing key gives a
     * negative position and no focus.
     */
    private suspend fun reloadWithFocus(list: GalleryList, key: LmdbKey?): Resource<GalleryList> =
        loadGalleryList(list.galleryLayer, true).also { newRes ->
            if (newRes is Resource.Success && key != null) {
                newRes.data?.let { newList ->
                    val position = newList.getNodeOrHeaderPosition(key)
                    if (position >= 0) setFocusPosition(newList, position)
                }
            }
        }

    private suspend fun galleryListInternalOnActive() {
        // Suspends for as long as the collecting job lives and reacts only to Update events; other
        // event types are ignored.
        CloudSdk.getInstance().snapshotEvents().collect { event ->
            if (event is SnapshotEvent.Update) onSnapshotUpdate(event)
        }
    }

    /**
     * Does nothing in selection mode, so a reload cannot shift items under an active selection. It
     * also does nothing unless a successful list is already shown. Only a Success replaces the
     * value, so a failed reload leaves the old list on screen.
     */
    private fun reloadGalleryList(inFocus: LmdbKey? = null) {
        if (isSelectionMode) return
        val state = galleryListInternal.value
        if (state !is Resource.Success) return
        val oldList = state.data ?: return
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val newRes = withContext(Dispatchers.IO) { reloadWithFocus(oldList, inFocus) }
            if (newRes is Resource.Success) galleryListInternal.value = newRes
        }
    }

    /**
     * Needs selection mode; without a container nothing is saved. The focus is stored under the
     * selection id as a string, which is what onSnapshotUpdate compares against an event message.
     */
    fun setSelectionFocus(key: LmdbKey) {
        checkNotNullSafe(getSelectionContainer())?.let { collection ->
            savedStateHandle["extra_selection_focus"] = SelectionFocus(collection.selectionId.asString(), key)
        }
    }

    private fun clearSelectionFocus() {
        savedStateHandle.set<SelectionFocus>("extra_selection_focus", null)
    }

    /**
     * Reads the same SavedStateHandle key that setSelectionFocus writes and clearSelectionFocus
     * nulls.
     */
    private val selectionFocus: SelectionFocus? get() = savedStateHandle["extra_selection_focus"]

    fun setSelectionFlag(bool: Boolean) {
        selectionFlag = bool
    }

    private fun getSelectionContainer(): Selection.Collection? = selectionContainer.value

    /**
     * Returns an empty list when pos is out of range or does not hold a GalleryBanner. Otherwise
     * each banner item becomes a Selection.Item whose header carries the banner's timestamp and
     * node count.
     */
    fun getBannerSelectionItems(list: GalleryList, pos: Int): List<Selection.Item> = (list.getOrNull(pos) as? GalleryBanner)?.let { banner ->
        list.getBannerItems(pos).map { node ->
            Selection.Item(node.id, node.isFavourite, Selection.Header(banner.id.ts, banner.nodes))
        }
    } ?: emptyList()

    /**
     * Expands only on the WEEK layer and only when the banner at pos is not expanded yet. The
     * expansion runs on IO; in every other case the same list instance comes back.
     */
    private suspend fun expandWeekBannerOrNothing(list: GalleryList, pos: Int): GalleryList = if (list.galleryLayer.let { layer ->
            layer == GalleryLayer.WEEK
        } && !list.isWeekBannerExpanded(pos)) {
        val expandedGalleryList = withContext(Dispatchers.IO) { GalleryList.expandWeekBanner(list, pos) }
        expandedGalleryList
    } else list

    fun getInformerPointState(): StateFlow<Boolean> = informerPointInteractor.getInformerPointStateFlow()

    /**
     * Returns null when no list is loaded; pos and calculatePos are passed through unchanged.
     */
    fun getFlatCursor(pos: Int, calculatePos: Boolean): CloudFileCursor? {
        return checkNotNullSafe(getGalleryList())
            ?.let { list -> GalleryList.transformToFlatCursor(list, pos, calculatePos) }
    }

    fun getGalleryListLiveData(): LiveData<Resource<GalleryList>> = galleryListInternal

    private fun getGalleryList(): GalleryList? = galleryListInternal.value?.dataOrNull()

    private fun getEmptyStateActionState(): LiveData<EmptyStateAction> = emptyStateAction

    /**
     * Falls back to an empty list outside selection mode.
     */
    fun getSelectedKeys(): ImmutableList<LmdbKey> {
        val emptyKeys = persistentListOf<LmdbKey>()
        return checkNotNullSafe(getSelectionContainer())?.keys ?: emptyKeys
    }

    /**
     * Gives a file only when exactly one item is selected. A missing container, list or node gives
     * null at that step.
     */
    val selectedCloudFile: CloudFile?
        get() {
            val collection = checkNotNullSafe(getSelectionContainer()) ?: return null
            val isSingle = (getSelectionSize() == 1)
            if (safeCheck(isSingle)) {
                val key = collection.keys[0]
                val list = checkNotNullSafe(getGalleryList()) ?: return null
                val node = checkNotNullSafe(list.getNodeByKey(key)) ?: return null
                // The parent path is looked up in the current list, so a node from an older list
                // may not resolve.
                return node.asCloudFile(list.getParentPath(node))
            }
            return null
        }

    /**
     * Rebuilds the collage list from the current gallery list on every call; nothing is cached.
     */
    private fun getCollageGalleryList(): CollageGalleryList? =
        checkNotNullSafe(getGalleryList())?.let { GalleryList.transformToCollageList(it) }

    /**
     * Keeps the order of the selected keys, skips keys not found in the collage list (negative
     * position) and skips files with no full cloud path. Outside selection mode or with no list
     * the result is empty.
     */
    val selectedCollageUrls: List<String>
        get() {
            return getCollageGalleryList()?.let { collageGalleryList ->
                val selectedKeys = getSelectedKeys()
                val collageUrls = ArrayList<String>()
                selectedKeys.forEach { lmdbKey ->
                    collageGalleryList.getPositionByKey(lmdbKey).let { position ->
                        if (position >= 0) {
                            val collageFile = collageGalleryList[position]
                            collageFile.fullCloudPath?.let { collageUrls.add(it) }
                        }
                    }
                }
                collageUrls
            } ?: emptyList()
        }

    /**
     * Same lookup as selectedCollageUrls, but it keeps whole CollageFile objects and only images
     * among them.
     */
    fun getSelectedCollageItems(): List<CollageFile> {
        return getCollageGalleryList()?.let { collageGalleryList ->
            val selectedKeys = getSelectedKeys()
            val collageUrls = ArrayList<CollageFile>()
            selectedKeys.forEach { lmdbKey ->
                collageGalleryList.getPositionByKey(lmdbKey).let { position ->
                    if (position >= 0) {
                        val collageFile = collageGalleryList[position]
                        if (collageFile.isImage) {
                            collageUrls.add(collageFile)
                        }
                    }
                }
            }
            collageUrls
        } ?: emptyList()
    }

    /**
     * Returns 0 outside selection mode.
     */
    fun getSelectionSize(): Int = checkNotNullSafe(getSelectionContainer())?.size ?: 0

    fun getSelectionIdState(): LiveData<Long?> = selectionIdState

    fun getScreenState(): LiveData<ScreenState> = screenState

    fun getBadgeState(): StateFlow<Boolean> = badgeState

    fun getAiSearchTordelixState(): StateFlow<Boolean> = aiSearchTordelixDelegate.visibleState

    /**
     * Maps each auto-upload on/off value from the repository through the indicator use case, so a
     * new value is emitted on every settings change.
     */
    fun getAutoUploadIndicatorFlow(): Flow<Boolean> = autoUploadSettingsRepository.observeGeneralAutoUploadStateCompat().map { isAutoUploadEnabled ->
        isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase(isAutoUploadEnabled)
    }

    fun getSharingConfig(): SingleSharingConfig = sharingConfigsRepository.getMediaFileGridConfig()

    fun getSingleSharingConfig(): SingleSharingConfig = getMediaFileGridSingleSharingConfigUseCase()

    fun getInstallerName(): String = installerRepository.getInstallerPackageName()

    /**
     * Exposes the mutable flow itself, so callers can also write to it.
     */
    fun getComposeScreenFlow(): MutableStateFlow<ComposeScreen?> = composeScreenFlow

    fun isAllFavourite(): Boolean = checkNotNullSafe(getSelectionContainer())?.isAllFavourite ?: false

    /**
     * Reads the current value once; it returns EmptyStateAction.None until setEmptyStateAction is
     * called.
     */
    fun getEmptyStateAction(): EmptyStateAction? = getEmptyStateActionState().value

    fun isSelectionFlag(): Boolean = selectionFlag

    fun getBannerFlipLiveData(): LiveData<GalleryUpdate> = bannerFlipState

    fun getFavouriteResultsLiveData(): LiveData<FavouriteResult> = favouriteResults

    fun checkCsatTrigger() {
        // The stored opening count is incremented on every call, and the new count goes to the
        // CSAT manager.
        csatTriggerManager.onGalleryOpened(Preferences.getInstance().incrementGalleryScreenOpeningCount())
    }

    fun refreshEmptyState() {
        // The lazy use case is created on first use, here or in getEmptyStateUiState.
        viewModelScope.launch { emptyStateUseCase.get().refresh() }
    }

    fun updateStoriesBadgeIfNeed() {
        viewModelScope.launch { storiesInteractor.resetBadgeCheck() }
    }

    fun loadInformerPromotionPointStatus() {
        viewModelScope.launch { informerPointInteractor.loadInformerPointState() }
    }

    /**
     * Runs only while no value has been published yet. Once Loading, Success or Failure is set,
     * later calls return at once, and forceGalleryList is the way to reload.
     */
    fun requestGalleryList(layer: GalleryLayer, selectionId: Long?) {
        if (galleryListInternal.value != null) return
        loadJob = viewModelScope.launch {
            galleryListInternal.value = Resource.Loading()
            val result = loadGalleryList(layer, false)
            // A saved selection is restored only after a successful load and only when its id
            // differs from the selection already open. If restoring fails, the plain result is
            // published below.
            if (selectionId != null) {
                val currentSelectionId = selectionIdState.value
                if (result is Resource.Success && selectionId != currentSelectionId) {
                    val list = result.data!!
                    val collection = restoreSelectionContainer(selectionId, list)
                    if (collection != null) {
                        withContext(Dispatchers.Main) {
                            // The selection is set before the list, so when list observers fire,
                            // selection mode is already in place.
                            selectionContainer.value = collection
                            galleryListInternal.value = result
                        }
                        return@launch
                    }
                }
            }
            withContext(Dispatchers.Main) {
                galleryListInternal.value = result
            }
        }
    }

    /**
     * Cancels any running load and reloads with the cache cleared. On failure, a previously shown
     * list stays and is published again as a new Success; only when there was no successful list
     * is the Failure itself published.
     */
    fun forceGalleryList(layer: GalleryLayer) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            loadGalleryList(layer, forceCleanCache = true).also { loadResult ->
                if (loadResult is Resource.Success) {
                    galleryListInternal.value = loadResult
                } else galleryListInternal.value.also { state ->
                    if (state is Resource.Success) {
                        galleryListInternal.value = Resource.Success(state.data!!)
                    } else {
                        galleryListInternal.value = loadResult
                    }
                }
            }
        }
    }

    /**
     * Publishes a Success even when nothing was expanded, because expandWeekBannerOrNothing then
     * returns the same list.
     */
    fun expandWeekBanner(pos: Int) {
        checkNotNullSafe(getGalleryList())?.also { galleryList ->
            viewModelScope.launch {
                expandWeekBannerOrNothing(galleryList, pos).also { expandedList ->
                    galleryListInternal.value = Resource.Success(expandedList)
                }
            }
        }
    }

    fun getEmptyStateUiState(): StateFlow<EmptyStateUseCase.State> = emptyStateUseCase.get().state

    /**
     * Works only when the layer really changes. The new list is tagged with context 3 and gets a
     * focus position when focusKey is found in it; it is then published at once on the calling
     * thread.
     */
    fun changeLayer(layer: GalleryLayer, focusKey: LmdbKey?) {
        checkNotNullSafe(getGalleryList())?.also { list ->
            if (safeCheck(list.galleryLayer != layer)) {
                GalleryList.transformLayer(list, layer).also { newList ->
                    setTransformationContext(newList, 3)
                    focusKey?.let { key ->
                        newList.getNodeOrHeaderPosition(key).let { position ->
                            if (safeCheck(position >= 0)) setFocusPosition(newList, position)
                        }
                    }
                    galleryListInternal.value = Resource.Success(newList)
                }
            }
        }
    }

    fun setEmptyStateAction(emptyAct: EmptyStateAction) {
        emptyStateAction.value = emptyAct
    }

    /**
     * Toggles a whole banner inside an active selection: if the banner id is already selected, all
     * its items are unselected, otherwise all are selected.
     */
    fun setBannerFlip(pos: Int, banner: GalleryBanner) {
        val container = checkNotNullSafe(getSelectionContainer()) ?: return
        checkNotNullSafe(getGalleryList())?.also { list ->
            viewModelScope.launch {
                expandWeekBannerOrNothing(list, pos).also { expandedList ->
                    val isExpanded = 4 == getTransformationContext(expandedList)
                    if (isExpanded) galleryListInternal.value = Resource.Success(expandedList)
                    val selectedItems = withContext(Dispatchers.IO) { getBannerSelectionItems(expandedList, pos) }
                    val preSelected = container.containsKey(banner.id)
                    selectedItems.forEach { item ->
                        if (!preSelected) {
                            container.setItemSelected(item)
                        } else {
                            container.setItemUnselected(item)
                        }
                    }
                    // An expanded list redraws everything; otherwise the range starts at the
                    // banner and covers the banner plus its items, for example pos 10 with 3 nodes
                    // gives Range(10, 4).
                    bannerFlipState.value = if (isExpanded) GalleryUpdate.All else GalleryUpdate.Range(pos, banner.nodes + 1)
                }
            }
        }
    }

    /**
     * Returns false outside selection mode.
     */
    fun isSelected(key: LmdbKey): Boolean = checkNotNullSafe(getSelectionContainer())?.containsKey(key) ?: false

    /**
     * True exactly when a selection container is set; every selection check in this class goes
     * through this property.
     */
    override val isSelectionMode: Boolean get() = getSelectionContainer() != null

    /**
     * Returns whatever setItemOpposite reports, and false outside selection mode.
     */
    fun toggleItem(item: Selection.Item): Boolean = checkNotNullSafe(getSelectionContainer())?.setItemOpposite(item) ?: false

    fun setComposeScreen(screen: ComposeScreen) {
        viewModelScope.launch { composeScreenFlow.emit(screen) }
    }

    /**
     * Each start creates an empty collection whose id is the current time in milliseconds.
     */
    override fun startSelectionMode() {
        if (checkSafeSelectionMode(!isSelectionMode) { "Cannot start selection mode as it's already started" }) {
            selectionContainer.value = Selection.Collection.empty(Selection.Id(System.currentTimeMillis()))
        }
    }

    /**
     * The container is assigned only after the optional week-banner expansion finishes. Until then
     * isSelectionMode stays false, and the banner's items are selected before the collection is
     * published.
     */
    override fun startSelectionMode(pos: Int, banner: GalleryBanner) {
        if (checkSafeSelectionMode(!isSelectionMode) { "Cannot start selection mode as it's already started" }) {
            checkNotNullSafe(getGalleryList())?.also { oldList ->
                viewModelScope.launch {
                    expandWeekBannerOrNothing(oldList, pos).also { expandedList ->
                        if (4 == getTransformationContext(expandedList)) {
                            galleryListInternal.value = Resource.Success(expandedList)
                        }
                        selectionContainer.value = withContext(Dispatchers.IO) {
                            Selection.Collection.empty(Selection.Id(System.currentTimeMillis())).apply {
                                getBannerSelectionItems(expandedList, pos).forEach { item -> setItemSelected(item) }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun startSelectionMode(item: Selection.Item) {
        if (checkSafeSelectionMode(!isSelectionMode) { "Cannot start selection mode as it's already started" }) {
            Selection.Collection.empty(Selection.Id(System.currentTimeMillis())).apply {
                setItemSelected(item)
                selectionContainer.value = this
            }
        }
    }

    /**
     * Clearing the container ends selection mode, which lets snapshot-driven reloads run again.
     */
    override fun stopSelectionMode() {
        if (checkSafeSelectionMode(isSelectionMode) { "Cannot stop selection mode as it's not started" }) {
            selectionContainer.value = null
        }
    }

    /**
     * Stores the packed selection under its id in the SDK; outside selection mode nothing is
     * written.
     */
    fun persistSelection() {
        selectionContainer.value?.also { container ->
            CloudSdk.getInstance().setGallerySelection(container.selectionId.value, Selection.Collection.pack(container))
        }
    }

    /**
     * Cancels an unfinished favourite change and applies the new one on IO. It publishes the
     * result and then reloads the list; the reload is skipped while selection mode is on.
     */
    fun modifySelectedAsFavourites(keys: List<LmdbKey>, useUnfavourite: Boolean) {
        favouriteJob?.cancel()
        favouriteJob = viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { modifyFavourites(keys, useUnfavourite) }
            favouriteResults.value = result
            reloadGalleryList()
        }
    }

    /**
     * A key counts as failed unless setFavourite succeeds and returns true. For keys [a, b, c]
     * with b failing, the result holds remainingKeys [b] and changedKeys [a, c], and isFailed is
     * true.
     */
    private suspend fun modifyFavourites(keys: List<LmdbKey>, useUnfavourite: Boolean): FavouriteResult {
        val isAdded = !useUnfavourite
        val remainingKeys = keys.filter { key -> snapshot.setFavourite(key, isAdded).getOrNull() != true }
        return FavouriteResult(isAdded, remainingKeys.isNotEmpty(), remainingKeys, keys - remainingKeys.toSet())
    }

    /** Reverts a favourite change: the keys that were changed get the opposite mark again. */
    fun undoFavouriteChange(result: FavouriteResult) {
        modifySelectedAsFavourites(result.changedKeys, useUnfavourite = result.isAdded)
    }

    /**
     * isFailed is true when any key remained unchanged. changedKeys is the set that
     * undoFavouriteChange reverts.
     */
    data class FavouriteResult(
        val isAdded: Boolean,
        val isFailed: Boolean,
        val remainingKeys: List<LmdbKey>?,
        val changedKeys: List<LmdbKey> = emptyList(),
    ) {
        /**
         * More than one changed key; failed keys are not counted.
         */
        val isMultiple: Boolean get() = changedKeys.size > 1
    }

    companion object {
        /**
         * Requires non-null extras on the list; null extras throw at the !! here and in the other
         * three functions.
         */
        internal fun setFocusPosition(gl: GalleryList, focusPosition: Int) {
            gl.extras!!.putInt("extra_focus_position", focusPosition)
        }

        internal fun setTransformationContext(gl: GalleryList, glContext: Int) {
            gl.extras!!.putInt("extra_transformation_context", glContext)
        }

        /**
         * Returns -1 when no focus position was stored.
         */
        fun getFocusPosition(gl: GalleryList): Int = gl.extras!!.getInt("extra_focus_position", -1)

        /**
         * A missing context reads as 0. That value is reported through safeCheck but still
         * returned, so callers comparing it with 4 treat it as not expanded.
         */
        fun getTransformationContext(gl: GalleryList): Int {
            val glContext = gl.extras!!.getInt("extra_transformation_context", 0)
            safeCheck(glContext != 0) { "Unknown Gallery context detected" }
            return glContext
        }
    }
}
