/*
 * Drives the albums main screen by merging the face, automatic album and user album lists and the
 * user album count with the current state into a new view state, which is passed through
 * throttleLatest(300) before being written back. Three thumbnail maps keyed by item id are rebuilt
 * alongside the lists, so a thumbnail already loaded for an unchanged cover is kept. Other
 * coroutines started in init feed the documents count, the trip history, the `loading` flag and
 * the promo block. UI events go through handleEvent, which gates navigation with runIfAllowed,
 * logs analytics and updates state. markOpenTime has to run before OpenAlbumsMainEvent is handled,
 * because logOpenAlbums reads and clears the stored time.
 */
package ru.pelraro.cloud.albums.ui.main

import collections.PositionMap
import collections.emptyPositionMap
import collections.toPositionMap
import collections.toStableList
import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import app.duplicates.entry.DuplicatesGroupsCounter
import albums.promo.AlbumsPromoState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import app.models.FaceModel
import app.models.OtherModel
import app.model.NamedEntry
import async.api.AsyncProvider
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.api.AlbumsNavigator
import ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository
import ru.pelraro.cloud.albums.domain.FacesRepository
import ru.pelraro.cloud.albums.ui.common.priority
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.albums.api.domain.UserAlbumsRepository
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.utils.StorageCleanup
import team.vk.cloud.core.utils.throttleLatest
import team.vk.cloud.duplicates.api.GetDuplicatesGroupsCountUseCase
import team.vk.cloud.installer.InstallerRepository
import avatar.FaceAvatar
import app.trips.TripRepository
import javax.inject.Inject

/**
 * All work started in init and every handler that calls withContext runs on defaultDispatcher, so
 * passing a different dispatcher moves all of that work.
 */
class AlbumsMainViewModel @Inject constructor(
    private val automaticAlbumsRepository: AutomaticAlbumsRepository,
    private val facesRepository: FacesRepository,
    private val userAlbumsRepository: UserAlbumsRepository,
    private val tripsRepository: TripRepository,
    private val navigator: AlbumsNavigator,
    private val dependencies: AlbumsDependencies,
    private val getDuplicatesGroupsCountUseCase: GetDuplicatesGroupsCountUseCase,
    private val analytics: AlbumsAnalytics,
    private val refreshAlbumsDataUseCase: RefreshAlbumsDataUseCase,
    private val installerRepository: InstallerRepository,
    private val albumsSynolioPromoProviderInteractors: Set<@JvmSuppressWildcards AsyncProvider>,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseViewModel<AlbumsMainViewState, AlbumsMainEvent, AlbumDeleted>() {

    /**
     * Starts as true and is then set by the coroutine in init to the empty-screen flag derived
     * from each state, not to the state's isLoading value.
     */
    private val mutableLoading = MutableStateFlow(true)
    val loading = mutableLoading.asStateFlow()

    /**
     * User album thumbnails keyed by album id. They are rebuilt when the filtered user album list
     * changes, reset by reload, and updated entry by entry in saveUserAlbumThumb.
     */
    private val mutableUserAlbumThumbs = MutableStateFlow<PositionMap<String, FaceAvatar>>(emptyPositionMap())
    val userAlbumThumbs = mutableUserAlbumThumbs.asStateFlow()

    private val mutableAlbumThumbs = MutableStateFlow<PositionMap<String, FaceAvatar>>(emptyPositionMap())
    val albumThumbs = mutableAlbumThumbs.asStateFlow()

    private val mutableFaceThumbs = MutableStateFlow<PositionMap<String, FaceAvatar>>(emptyPositionMap())
    val faceThumbs = mutableFaceThumbs.asStateFlow()

    private val mutableInfoBlock = MutableStateFlow(AlbumsPromoState())
    val infoBlock = mutableInfoBlock.asStateFlow()

    /**
     * Read once at construction, so these flags keep the values `dependencies` returned at that
     * moment.
     */
    val automaticAlbumsEnabled = dependencies.isEnabledForTariff()

    private val tripsState = dependencies.getAlbumsProvider()

    /**
     * tripsState is captured once, but each read of this getter re-reads the current property of
     * that object.
     */
    val isTripsEnabled get() = tripsState.enabled

    val isTripsCompact get() = tripsState.stackStyleEnabled

    val facesEnabled = dependencies.isPremiumUser()

    val userAlbumsEnabled = dependencies.isNetworkAvailable()

    val albumsLimit = dependencies.pageSize

    /**
     * Computed again on every read, in buildInitialState and in onResume. A null result makes the
     * cleanup analytics source "without_info" and makes openCleanup receive withInfo = false.
     */
    private val deviceCleanupTime: Long?
        get() = StorageCleanup.filterAboveThreshold(
            availableBytesToClean = dependencies.getLastSyncTime(),
            threshold = dependencies.cacheTimeout,
        )

    /**
     * Holds the elapsedRealtime value set by markOpenTime, and 0 means unset. It is written there
     * and read and cleared in logOpenAlbums on defaultDispatcher, so it is Volatile to keep the
     * write visible across threads.
     */
    @Volatile
    private var lastOpenTime: Long = 0

    /**
     * Becomes true on the first trip history emission. Until then logOpenAlbums leaves out
     * has_trips_collection, because an empty trips list would not yet mean the user has no trips.
     */
    @Volatile
    private var tripsLoaded: Boolean = false

    init {
        // Starts the data refresh bound to viewModelScope. reload calls it again with its own
        // supervisor scope.
        refreshAlbumsDataUseCase(viewModelScope)

        viewModelScope.launch(defaultDispatcher) {
            // When trips are enabled, the third combine source is the full observed user album
            // list. Otherwise it is the short list. Either way it arrives as userAlbumList.
            val trips = if (isTripsEnabled) {
                userAlbumsRepository.observeUserAlbums()
            } else {
                userAlbumsRepository.getShortUserAlbumList()
            }

            // combine emits only after every source has emitted once, and then again whenever any
            // source changes. Because `state` is one of the sources, every state update runs the
            // lambda again. The comparisons below against the previous state's lists stop the
            // thumbnail maps from being rebuilt when the lists have not changed.
            val usersAlbumFlow = combine(
                facesRepository.getShortFaceList(),
                automaticAlbumsRepository.getAlbumList(),
                trips,
                combine(
                    userAlbumsRepository.getUserAlbumsCount(),
                    userAlbumsRepository.observeUserAlbums(),
                ) { count, allUserAlbums ->
                    count to allUserAlbums.count { item -> item.type == AlbumType.FAMILY }
                },
                state,
            ) { facesList, albumList, userAlbumList, (userAlbumsCount, allFamilyAlbumsCount), state ->

                val isPaused = dependencies.isUploadPaused()
                // Counted from the full observed user album list, so family albums beyond the
                // short list are counted too.
                val familyAlbumsCount = allFamilyAlbumsCount
                // While upload is paused, family albums are removed from the list that is shown.
                val filteredUserAlbums = if (isPaused) {
                    userAlbumList.filter { item ->
                        item.type != AlbumType.FAMILY
                    }
                } else {
                    userAlbumList
                }
                // The count drops by the family albums found in the full observed list. For
                // example, a total of 12 with 3 family albums shows 9 while paused.
                val adjustedUserAlbumsCount = if (isPaused) {
                    userAlbumsCount - familyAlbumsCount
                } else {
                    userAlbumsCount
                }
                // If the list equals the one the previous run stored in state, the existing map is
                // left alone and the loaded thumbnails stay.
                if (filteredUserAlbums != state.userAlbums) {
                    mutableUserAlbumThumbs.value = buildAlbumThumbs(
                        filteredUserAlbums,
                        mutableUserAlbumThumbs.value
                    )
                }

                if (facesList != state.faces) {
                    mutableFaceThumbs.value = buildFaceThumbs(
                        facesList,
                        mutableFaceThumbs.value,
                    )
                }

                // ATTRACTIONS and DUPLICATES albums are dropped before thumbnails are built and
                // before sorting, so they never appear in the albums section.
                val albumListWithoutDuplicates = albumList.filterNot { item ->
                    item.type in listOf(AlbumType.ATTRACTIONS, AlbumType.DUPLICATES)
                }

                if (albumListWithoutDuplicates != state.albums) {
                    mutableAlbumThumbs.value = buildAlbumThumbs(
                        albumListWithoutDuplicates,
                        mutableAlbumThumbs.value
                    )
                }

                // hasPendingChanges decides the order: by photo count when it is true, otherwise
                // non-empty albums first and then by type priority.
                val sortedAlbums = if (dependencies.hasPendingChanges()) {
                    sortAlbumsByCount(albumListWithoutDuplicates)
                } else {
                    sortAlbumsByPriority(albumListWithoutDuplicates)
                }

                // Faces are ordered by photo count from high to low. For example, counts 40, 7 and
                // 12 become 40, 12 and 7.
                state.copy(
                    userAlbums = filteredUserAlbums.toStableList(),
                    faces = facesList
                        .sortedByDescending { it.photosCount }
                        .toStableList(),
                    albums = sortedAlbums.toStableList(),
                    userAlbumsCount = adjustedUserAlbumsCount,
                    isNeedToShowTooltip = dependencies.isPhotoSyncEnabled(),
                    isNeedToShowFaces = dependencies.isDuplicatesAllowed(),
                    isLoading = false,
                )
            }
            // Only the fields computed here are copied into the latest state inside updateState.
            // Fields that other coroutines or events changed in the meantime, such as
            // documentsCount, trips and the badges, are not overwritten by the snapshot the
            // combine lambda received.
            usersAlbumFlow.throttleLatest(300).collect { newState ->
                updateState {
                    copy(
                        userAlbums = newState.userAlbums,
                        faces = newState.faces,
                        albums = newState.albums,
                        userAlbumsCount = newState.userAlbumsCount,
                        isNeedToShowTooltip = newState.isNeedToShowTooltip,
                        isNeedToShowFaces = newState.isNeedToShowFaces,
                        isLoading = false,
                    )
                }
            }
        }

        viewModelScope.launch(defaultDispatcher) {
            // Each emitted count replaces documentsCount. onDocumentsClicked logs this value when
            // it is not null.
            automaticAlbumsRepository.observeAlbumCount().collect { count ->
                updateState { copy(documentsCount = count) }
            }
        }

        // Trip history is collected only when userAlbumsEnabled is true. Otherwise tripsLoaded
        // stays false and has_trips_collection is never logged.
        if (userAlbumsEnabled) {
            viewModelScope.launch(defaultDispatcher) {
                tripsRepository.observeHistory().collect { trips ->
                    tripsLoaded = true
                    updateState {
                        copy(
                            trips = trips.toStableList(),
                        )
                    }
                }
            }
        }

        viewModelScope.launch(defaultDispatcher) {
            // The flag is true only when there are no user albums, the automatic albums hold zero
            // photos in total, and the state is no longer loading. When faces are shown, the face
            // list must also be empty. For example, an empty user album list, album counts of 0
            // and 0, and isLoading false give true when faces are hidden. While isLoading is true
            // the flag is always false.
            state.map {
                val isEmptyItemsWithoutFaces = it.userAlbums.isEmpty() &&
                    it.albums.sumOf { it.photosCount } == 0 &&
                    !it.isLoading
                val emptyFacesScreen = if (it.isNeedToShowFaces) {
                    isEmptyItemsWithoutFaces && it.faces.isEmpty()
                } else {
                    isEmptyItemsWithoutFaces
                }
                // MutableStateFlow ignores a value equal to its current one, so repeated results
                // do not notify collectors.
                return@map emptyFacesScreen
            }.collect { mutableLoading.emit(it) }
        }

        viewModelScope.launch(defaultDispatcher) {
            // A snapshot is taken before the providers are queried, and only its promo is replaced
            // at the end.
            val infoBlock = infoBlock.value

            // The first provider that returns a promo wins
            var promo: NamedEntry? = null
            // Providers are tried one after another in the set's iteration order, and each fetch
            // finishes before the next starts. If every provider returns null, the promo stays
            // null.
            for (interactor in albumsSynolioPromoProviderInteractors) {
                val promoInteractor = interactor.fetch()
                if (promoInteractor != null) {
                    promo = promoInteractor
                    break
                }
            }

            // The value written here is the snapshot from before the fetch loop with only promo
            // replaced.
            mutableInfoBlock.value = infoBlock.copy(promo = promo)
        }
    }

    /**
     * Every flag is read from `dependencies` when the state is built. isNeedToShowDocumentsBadge
     * and isNeedToShowGarreRelBadge are cleared later by the click handlers, and onResume sets the
     * GarreRel badge and the cleanup value again.
     */
    override fun buildInitialState(): AlbumsMainViewState =
        AlbumsMainViewState(
            isNeedToShowTooltip = dependencies.isPhotoSyncEnabled(),
            isNeedToShowFaces = dependencies.isDuplicatesAllowed(),
            isNeedToShowDocumentsSectionAfterUserAlbums = dependencies.isPromoShown(),
            isNeedToShowDocumentsBadge = dependencies.isTrialActive(),
            isNeedToShowDuplicateSectionAfterUserAlbums = dependencies.isAutoUploadEnabled(),
            isNeedToShowGarreRelSectionAfterUserAlbums = dependencies.isMediaSyncEnabled(),
            isNeedToShowGarreRelBadge = dependencies.isFaceGroupingEnabled(),
            garreRelAvailableBytesToClean = deviceCleanupTime,
        )

    /**
     * Navigation events go through runIfAllowed, except the documents and user album list clicks,
     * which have their own handlers without that gate. OpenFileEvent, OpenPhotoEvent and
     * OpenVideoEvent feed the user album, automatic album and face thumbnail maps respectively.
     */
    override suspend fun handleEvent(event: AlbumsMainEvent) {
        when (event) {
            is AlbumsMainEvent.ReloadEvent -> reload()

            is AlbumsMainEvent.OnResumeEvent -> onResume()

            is AlbumsMainEvent.OpenAlbumsMainEvent -> logOpenAlbums()

            is AlbumsMainEvent.ShareAlbumEvent -> runIfAllowed(event.context) {
                navigator.openAlbumShare(event.context, event.item)
            }

            is AlbumsMainEvent.OpenDocumentsEvent -> runIfAllowed(event.context) {
                navigator.openUserAlbums(event.context)
            }

            is AlbumsMainEvent.OpenTripsListEvent -> runIfAllowed(event.context) {
                navigator.openTrips(event.context)
            }

            is AlbumsMainEvent.OpenTripEvent -> runIfAllowed(event.context) {
                navigator.openTripDetails(event.context, event.tripId)
            }

            is AlbumsMainEvent.OpenAlbumEvent -> runIfAllowed(event.context) {
                navigator.openAlbum(event.context, event.item, "albums_screen")
            }

            is AlbumsMainEvent.OpenSettingsEvent -> runIfAllowed(event.context) {
                navigator.openFaces(event.context)
            }

            is AlbumsMainEvent.ShowFaceItemEvent -> runIfAllowed(event.context) {
                navigator.openFaceAlbumFromMain(event.context, event.item)
            }

            is AlbumsMainEvent.OpenFileEvent -> saveUserAlbumThumb(event.itemId, event.thumb)

            is AlbumsMainEvent.OpenPhotoEvent -> saveAlbumThumb(event.itemId, event.thumb)

            is AlbumsMainEvent.OpenVideoEvent -> saveFaceThumb(event.itemId, event.thumb)

            is AlbumsMainEvent.CloseTooltipEvent -> {
                // Runs before the flag is cleared. A later combine run or reload sets
                // isNeedToShowTooltip again from isPhotoSyncEnabled, so the tooltip stays hidden
                // only if that call returns false by then.
                dependencies.onAlbumsShown()
                updateState { resetPendingState() }
            }

            is AlbumsMainEvent.ShowDuplicatesEvent -> onDuplicatesClicked(event)

            is AlbumsMainEvent.OpenAlbumsListEvent -> onUserAlbumClicked(event)

            is AlbumsMainEvent.GarreRelEntryPointShownEvent ->
                analytics.logProductEvent(
                    "menu_albums",
                    action = "cleaning_device_cell_shown",
                    params = buildMap {
                        // "with_info" when a cleanup value is present, otherwise "without_info".
                        put("source", if (state.value.garreRelAvailableBytesToClean != null) "with_info" else "without_info")
                    }
                )

            is AlbumsMainEvent.ContextEvent -> onDocumentsClicked(event)

            is AlbumsMainEvent.DocumentsEntryPointShownEvent -> {
                analytics.logProductEvent(
                    "menu_albums",
                    action = "documents_cell_shown",
                    params = buildMap {
                        put(
                            "source",
                            if (state.value.isNeedToShowDocumentsBadge) {
                                "cell_with_new_badge"
                            } else {
                                "cell_without_new_badge"
                            }
                        )
                    }
                )
            }

            is AlbumsMainEvent.OnSynolioResultEvent -> {
                // Only this exact result removes the promo. Any other result leaves the info block
                // unchanged.
                if (
                    event.result == "CLOSE_INFOBLOCK_RESULT"
                ) {
                    mutableInfoBlock.value = infoBlock.value.copy(promo = null)
                }
            }
        }
    }

    /**
     * The start time is read and reset to 0 before anything else, so each markOpenTime produces at
     * most one time_ms. For example, a mark at 10000 and an open at 10450 log "450". Without a
     * mark, elapsedMs is 0 and time_ms is left out.
     */
    private suspend fun logOpenAlbums() = withContext(defaultDispatcher) {
        val startedAt = lastOpenTime
        lastOpenTime = 0
        val elapsedMs = if (startedAt > 0) {
            SystemClock.elapsedRealtime() - startedAt
        } else {
            0
        }

        val count = state.value.userAlbumsCount
        // Reflects the otherModel that refreshDuplicatesGroupsCounter last set, which happens on
        // each resume.
        val hasDuplicates = state.value.otherModel.hasDuplicatesGroupsCounter()
        // Null when trips are not collected or have not emitted yet, and then the key is left out
        // of the event.
        val hasTrips = if (userAlbumsEnabled && tripsLoaded) {
            state.value.trips.isNotEmpty()
        } else {
            null
        }

        analytics.logProductEvent(
            "menu_albums",
            action = "open",
            params = buildMap {
                put("count_user_albums", count.toString())
                put("duplicates_item_show", hasDuplicates.toString())
                put("install_source", installerRepository.getInstallerPackageName())
                if (elapsedMs > 0) {
                    put("time_ms", elapsedMs.toString())
                }
                if (hasTrips != null) {
                    put("has_trips_collection", hasTrips.toString())
                }
            }
        )
    }

    /**
     * The duplicates counter is refreshed first, and then the GarreRel badge and the cleanup value
     * are read from `dependencies` again in a single state update.
     */
    private suspend fun onResume() = withContext(defaultDispatcher) {
        refreshDuplicatesGroupsCounter()
        updateState {
            copy(
                isNeedToShowGarreRelBadge = dependencies.isFaceGroupingEnabled(),
                garreRelAvailableBytesToClean = deviceCleanupTime,
            )
        }
    }

    fun markOpenTime() {
        lastOpenTime = SystemClock.elapsedRealtime()
    }

    /**
     * All counts come from one state snapshot, so they agree with each other. is_faces_shown is
     * true only when faces are enabled and the list is not empty.
     */
    fun trackLastDraw(durationMs: Long) {
        val snapshot = state.value
        val isFacesShown =
            snapshot.isNeedToShowFaces && snapshot.faces.isNotEmpty()
        analytics.logTechEvent(
            event = "albums_main_last_draw",
            params = mapOf(
                "time_ms" to durationMs.toString(),
                "count_user_albums" to snapshot.userAlbums.size.toString(),
                "count_faces" to snapshot.faces.size.toString(),
                "count_automatic_albums" to snapshot.albums.size.toString(),
                "is_faces_shown" to isFacesShown.toString(),
            ),
        )
    }

    fun checkPermissions() {
        dependencies.resetState()
    }

    /**
     * In offline mode the dialog is shown and `block` does not run at all, so nothing inside it,
     * analytics included, takes place. `block` is not suspending and runs in the caller's context.
     */
    private fun runIfAllowed(context: Context, block: () -> Unit) {
        if (dependencies.isOfflineMode()) {
            navigator.showVpnDialog(context)
        } else {
            block()
        }
    }

    private fun AlbumsMainViewState.resetPendingState(): AlbumsMainViewState =
        copy(isNeedToShowTooltip = false)

    /**
     * This handler does not go through runIfAllowed. The cache is cleared and the badge hidden
     * before the event is logged and the screen is opened. count is added only when documentsCount
     * is known.
     */
    private fun onDocumentsClicked(event: AlbumsMainEvent.ContextEvent) {
        dependencies.clearCache()

        updateState { clearSelectionState() }

        analytics.logProductEvent(
            "menu_albums",
            action = "click_item",
            params = buildMap {
                put("type_item", "documents")
                state.value.documentsCount?.let {
                    put("count", it.toString())
                }
            }
        )

        navigator.openDocuments(event.context)
    }

    private fun AlbumsMainViewState.clearSelectionState(): AlbumsMainViewState =
        copy(isNeedToShowDocumentsBadge = false)

    /**
     * The analytics call is inside the gate, so a tap while offline logs nothing. count and total
     * come from the counter carried by the event and are left out when it is null.
     */
    private fun onDuplicatesClicked(event: AlbumsMainEvent.ShowDuplicatesEvent) {
        runIfAllowed(event.context) {

            analytics.logProductEvent(
                "menu_albums",
                action = "click_item",
                params = buildMap {
                    put("type_item", "duplicates")
                    event.duplicatesGroupsCounter?.let {
                        put("count", it.count.toString())
                        put("total", it.totalDuplicatesGroupsCount.toString())
                    }
                }
            )

            navigator.openDuplicates(event.context)
        }
    }

    /**
     * This handler does not go through runIfAllowed. withInfo is read after the badge update and
     * depends only on whether a cleanup value is present.
     */
    private fun onUserAlbumClicked(event: AlbumsMainEvent.OpenAlbumsListEvent) {
        dependencies.refreshAlbums()
        updateState { hideAlbumsPromo() }
        navigator.openCleanup(
            event.context,
            withInfo = state.value.garreRelAvailableBytesToClean != null
        )
    }

    private fun AlbumsMainViewState.hideAlbumsPromo(): AlbumsMainViewState =
        copy(isNeedToShowGarreRelBadge = false)

    private suspend fun refreshDuplicatesGroupsCounter() {
        // Null means the duplicates API is unavailable. A failed call becomes a counter of 0 and
        // 0, so the two cases stay distinguishable in state.
        val counter = when {
            !dependencies.duplicatesApi.isAvailable() -> null
            else ->
                getDuplicatesGroupsCountUseCase().getOrElse {
                    DuplicatesGroupsCounter(0, 0)
                }
        }
        updateState { withDuplicatesInfo(counter) }
    }

    /**
     * A new OtherModel is created with only the counter, so any other value held by the previous
     * otherModel is not carried over.
     */
    private fun AlbumsMainViewState.withDuplicatesInfo(
        counter: DuplicatesGroupsCounter?
    ): AlbumsMainViewState =
        copy(otherModel = OtherModel(duplicatesGroupsCounter = counter))

    /**
     * supervisorScope keeps a failure in one child from cancelling the other. It returns only
     * after both the state and thumbnail update and the refresh started with this scope have
     * finished.
     */
    private suspend fun reload() {
        supervisorScope {
            launch {
                updateState {
                    copy(
                        isNeedToShowTooltip = dependencies.isPhotoSyncEnabled(),
                        isNeedToShowFaces = dependencies.isDuplicatesAllowed(),
                    )
                }

                // Rebuilding the maps from the current lists drops every cached thumbnail and
                // starts again from the album covers.
                mutableUserAlbumThumbs.value = buildAlbumThumbs(state.value.userAlbums, emptyPositionMap())
                // Passing an empty map means no cached thumbnail matches, so every entry restarts
                // from the item's cover.
                mutableFaceThumbs.value = buildFaceThumbs(state.value.faces, emptyPositionMap())
                mutableAlbumThumbs.value = buildAlbumThumbs(state.value.albums, emptyPositionMap())
            }
            refreshAlbumsDataUseCase(this)
        }
    }

    /**
     * Albums are ordered by photo count from high to low, and equal counts fall back to ascending
     * type priority. For example, C with 9 photos, B with 5 and priority 1, and A with 5 and
     * priority 2 come out as C, B, A.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun sortAlbumsByCount(list: List<AlbumModel>): List<AlbumModel> {
        fun AlbumModel.priority(): Int =
            this.type.priority()

        return list.sortedWith { o1, o2 ->
            o2.photosCount.compareTo(o1.photosCount).let {
                if (it != 0) {
                    it
                } else {
                    o1.priority().compareTo(o2.priority())
                }
            }
        }
    }

    /**
     * Because false sorts before true, albums with photos come first, and each group is ordered by
     * ascending type priority. For example, Y with 3 photos and priority 4 comes before X with 0
     * photos and priority 0. sortedWith is stable, so ties keep their input order.
     */
    private fun sortAlbumsByPriority(list: List<AlbumModel>): List<AlbumModel> {

        fun AlbumModel.isEmpty(): Boolean =
            this.photosCount == 0

        fun AlbumModel.priority(): Int =
            this.type.priority()

        return list.sortedWith(
            compareBy(
                { it.isEmpty() },
                { it.priority() },
            )
        )
    }

    /**
     * The entry is replaced only when the id is already in the map and its stored cover equals the
     * incoming one. Ids that are not in the map and thumbnails for an outdated cover are ignored.
     * `update` applies the change atomically against concurrent writers.
     */
    private suspend fun saveAlbumThumb(itemId: String, thumb: FaceAvatar) =
        withContext(defaultDispatcher) {
            val oldAlbumThumb = mutableAlbumThumbs.value[itemId]
            if (oldAlbumThumb != null && oldAlbumThumb.thumb == thumb.thumb) {
                mutableAlbumThumbs.update { (it + (itemId to thumb)).toPositionMap() }
            }
        }

    /**
     * Same rule as saveAlbumThumb, applied to the face map.
     */
    private suspend fun saveFaceThumb(itemId: String, thumb: FaceAvatar) =
        withContext(defaultDispatcher) {
            val oldFaceThumb = mutableFaceThumbs.value[itemId]
            if (oldFaceThumb != null && oldFaceThumb.thumb == thumb.thumb) {
                mutableFaceThumbs.update { (it + (itemId to thumb)).toPositionMap() }
            }
        }

    /**
     * Same rule as saveAlbumThumb, applied to the user album map.
     */
    private suspend fun saveUserAlbumThumb(itemId: String, thumb: FaceAvatar) =
        withContext(defaultDispatcher) {
            val oldUserAlbumThumb = mutableUserAlbumThumbs.value[itemId]
            if (oldUserAlbumThumb != null && oldUserAlbumThumb.thumb == thumb.thumb) {
                mutableUserAlbumThumbs.update { (it + (itemId to thumb)).toPositionMap() }
            }
        }

    companion object {

        // Keeps an already loaded thumbnail only while it still belongs to the album's current cover
        fun buildAlbumThumbs(
            albums: List<AlbumModel>,
            thumbnails: Map<String, FaceAvatar>,
        ): PositionMap<String, FaceAvatar> {
            // A LinkedHashMap keeps the result in album list order. Ids that are no longer in the
            // list are dropped. For example, a cached entry for id a with cover u1, when a's cover
            // is now u2, becomes a new FaceAvatar for u2, while an entry whose cover is unchanged
            // is reused as it is.
            val result = LinkedHashMap<String, FaceAvatar>()
            for (album in albums) {
                val cached = thumbnails[album.id]
                if (cached != null && cached.thumb == album.thumb) {
                    result[album.id] = cached
                    continue
                }
                result[album.id] = FaceAvatar(album.thumb)
            }
            return result.toPositionMap()
        }

        /**
         * Applies the same keep-or-replace rule as buildAlbumThumbs to faces, keyed by face id and
         * in face list order.
         */
        fun buildFaceThumbs(
            faces: List<FaceModel>,
            thumbnails: Map<String, FaceAvatar>,
        ): PositionMap<String, FaceAvatar> {
            val result = LinkedHashMap<String, FaceAvatar>()
            for (face in faces) {
                val cached = thumbnails[face.id]
                if (cached != null && cached.thumb == face.thumb) {
                    result[face.id] = cached
                    continue
                }
                result[face.id] = FaceAvatar(face.thumb)
            }
            return result.toPositionMap()
        }
    }
}
