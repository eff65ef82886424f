/*
 * Drives a media picker screen where the user chooses device files to delete, then reports the
 * outcome. A content flow is chosen once by the manual-uploads flag and receives the sortOption
 * flow. Its output is narrowed to the requested media type into PreparedData, which is combined
 * with the selection and sort option into the PickerState exposed as viewState. On the first
 * non-empty load every available file is preselected. A cleanup request stores a DeleteRequest and
 * emits its URIs as an effect. When the UI reports success, confirmed files are marked deleted and
 * removed from the selection, and a CleanupSuccess effect follows.
 */
package team.vk.cloud.garrerel.ui.main.presentation

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cleanup.CleanupFilesState
import cleanup.FilesToCleanupInfo
import cleanup.UploadedFile
import coroutinesdi.IoDispatcher
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.collections.immutable.toPersistentSet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.sideEffect
import team.vk.cloud.core.mvi.stateFlow
import team.vk.cloud.core.utils.ByteSizeFormatter
import team.vk.cloud.garrerel.CloudGarreRelFeature
import team.vk.cloud.garrerel.entity.PickerSortOption
import team.vk.cloud.garrerel.ui.analytics.GarreRelAnalytics
import team.vk.cloud.garrerel.ui.main.domain.MarkCleanedFilesDeletedUseCase
import team.vk.cloud.garrerel.ui.main.domain.ObserveCleanupPickerContentWithManualUploadsUseCase
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataRefresher
import cloud.zallario.ThemeState

@HiltViewModel
class PickerViewModel @Inject constructor(
    private val cloudGarreRelFeature: CloudGarreRelFeature,
    private val observeCleanupPickerContentWithManualUploadsUseCase: ObserveCleanupPickerContentWithManualUploadsUseCase,
    private val markCleanedFilesDeletedUseCase: MarkCleanedFilesDeletedUseCase,
    private val refreshDeviceCleanerDataLocalCacheUseCase: DeviceCleanerDataRefresher,
    private val uiFeatureController: ThemeState,
    private val context: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val dispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * A missing MEDIA_TYPE argument defaults to the PHOTO_AND_VIDEO name, and a name matching no
     * enum constant falls back to the same value in the catch below, so mediaType always has a
     * value.
     */
    private val mediaTypeName = savedStateHandle.get<String>("MEDIA_TYPE")
        ?: PickerContract.MediaType.PHOTO_AND_VIDEO.name
    /**
     * Used only as the source label passed to analytics events, and is "unknown" when the argument
     * is absent.
     */
    private val source = savedStateHandle.get<String>("SOURCE") ?: "unknown"
    private val mediaType = try {
        PickerContract.MediaType.valueOf(mediaTypeName)
    } catch (e: IllegalArgumentException) {
        PickerContract.MediaType.PHOTO_AND_VIDEO
    }
    /**
     * Must stay declared before contentState, because observeContentFlow reads it while the object
     * is being constructed; it also feeds viewState's combine.
     */
    val sortOption = MutableStateFlow(PickerSortOption.NEW_FIRST)

    /**
     * calculatedSize is kept null rather than 0 whenever the total is not positive, matching the
     * nullable canBeCleanedSpaceInBytes shown in the state.
     */
    private data class SelectionState(
        val files: PersistentSet<UploadedFile> = persistentSetOf(),
        val calculatedSize: Long? = null,
    )

    /**
     * The remaining selected files, their new byte total, and the bytes of the selected files that
     * were removed.
     */
    private data class UpdatedSelection(
        val files: PersistentSet<UploadedFile>,
        val size: Long,
        val deletedSize: Long,
    )

    /**
     * Computed once per content emission, so the view state combine reuses this set, list and
     * totals on every selection change instead of rebuilding them.
     */
    private data class PreparedData(
        val availableFiles: PersistentSet<UploadedFile>,
        val allMediaList: ImmutableList<PickerMediaFile>,
        val availableTotalSize: Long,
        val totalCount: Int,
    )

    /**
     * Read once on first access, so the content source chosen in observeContentFlow and the branch
     * taken after a successful cleanup agree for the view model's lifetime.
     */
    private val manualUploadsEnabled by lazy {
        uiFeatureController.isManualUploadsEnabled()
    }

    /**
     * Collects eagerly from construction with Empty as the initial value, so preparedData and the
     * empty-state check see Empty until the first real emission.
     */
    private val contentState = observeContentFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, CleanupFilesState.Empty)

    private val preparedData = contentState
        .map { state ->
            when (state) {
                is CleanupFilesState.Content -> buildPreparedData(state)
                // Empty maps to null, which buildViewState turns into an empty PickerState and
                // observeContentUpdates filters out.
                CleanupFilesState.Empty -> null
            }
        }
        .flowOn(ioDispatcher)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Holds the user's choice independently of content; buildViewState intersects it with the
     * available files, so files that left content stay here but are not shown as selected.
     */
    private val selectionState = MutableStateFlow(SelectionState())
    /**
     * Non-null while a cleanup is pending; it suppresses CleanupOutcomeNone and lets
     * handleCleanupSuccess find the request the UI is answering.
     */
    private val deleteRequest = MutableStateFlow<DeleteRequest?>(null)
    /**
     * Stays true until a load with at least one available file preselects them; while true, no
     * empty-state effect is emitted.
     */
    private val firstLoad = MutableStateFlow(true)
    /**
     * Recomputed whenever prepared content, selection or sort option changes, starting from an
     * empty state with the default sort.
     */
    val viewState: StateFlow<PickerState> = stateFlow(
        viewModelScope,
        ioDispatcher,
        emptyViewState(),
        combine(preparedData, selectionState, sortOption) { prepared, selection, sort ->
            buildViewState(prepared, selection, sort)
        },
    )
    val effects: MutableSharedFlow<CleanupOutcome> by lazy { sideEffect(viewModelScope, dispatcher, emptyFlow()) }
    val eventHandler: (PickerAction) -> Unit by lazy {
        eventHandler<PickerAction>(viewModelScope, dispatcher, 300L) { event -> handleEvent(event) }
    }

    /**
     * Both observers read fields initialized above, so this block has to remain after their
     * declarations.
     */
    init {
        observeContentUpdates()
        observeEmptyStateNavigation()
    }

    private fun emptyViewState(selectedSortOption: PickerSortOption = PickerSortOption.NEW_FIRST): PickerState {
        return PickerState(
            mediaType = mediaType,
            allMediaFiles = persistentListOf(),
            selectedKeys = persistentSetOf(),
            selectedFiles = persistentSetOf(),
            totalCount = 0,
            canBeCleanedBlock = CanBeCleanedBlock(canBeCleanedCount = 0, canBeCleanedSpaceInBytes = null, deviceCapacityInBytes = null),
            selectedSortOption = selectedSortOption,
        )
    }

    /**
     * Files with mimeType image/jpeg and mediaId 42 get the key "image/jpeg:42", so two files
     * sharing a mediaId but differing in MIME type get distinct keys.
     */
    private fun UploadedFile.pickerKey(): String {
        return "$mimeType:$mediaId"
    }

    /**
     * Works from the current viewState snapshot, so only selected files still in content are
     * requested, together with the size shown to the user; an empty selection does nothing.
     */
    private fun handleCleanup() {
        val viewState = viewState.value
        if (viewState.selectedKeys.isEmpty()) return
        val deleteRequestValue = toDeleteRequest(
            viewState.selectedFiles,
            viewState.canBeCleanedBlock.canBeCleanedSpaceInBytes,
        )
        trackDeleteRequest(viewState, deleteRequestValue)
        // Stored before the effect is emitted, so the success callback for this request can find
        // it.
        deleteRequest.value = deleteRequestValue
        // Launched because emit may suspend; the video URIs come first, then the image URIs.
        viewModelScope.launch(dispatcher) {
            effects.emit(
                CleanupOutcome.Cleanup(
                    uris = (deleteRequestValue.videoUris + deleteRequestValue.imageUris).toImmutableList(),
                ),
            )
        }
    }

    private fun toDeleteRequest(files: Set<UploadedFile>, totalSpaceInBytes: Long?): DeleteRequest {
        // Files with a video MIME type (isScanning() is true only for those) go to videoUris, and
        // all others go to imageUris.
        val (videoFiles, imageFiles) = files.partition { it.isScanning() }
        return DeleteRequest(
            files.size,
            totalSpaceInBytes,
            videoFiles.map { it.localUri }.toImmutableList(),
            imageFiles.map { it.localUri }.toImmutableList(),
        )
    }

    private fun handleCleanupSuccess(deletedUris: List<Uri>) {
        // A success with no stored request, for example after a selection change cleared it, is
        // ignored.
        val request = deleteRequest.value ?: return
        val totalFiles = viewState.value.totalCount
        val confirmed = buildConfirmedCleanup(request, deletedUris)
        if (confirmed.isEmpty()) {
            clearDeleteRequest()
            return
        }
        // True only when every requested file was confirmed and the request covered the whole
        // list, e.g. 12 files requested, 12 confirmed, and a totalCount of 12.
        val completedCleanup = confirmed.isAllRequestedConfirmed &&
            request.canBeCleanedCount == totalFiles
        // The background work applies the deletion to the selection as it stands once the files
        // are marked deleted, so selection changes made in the meantime are kept.
        viewModelScope.launch(ioDispatcher) {
            // Both branches mark the confirmed URIs deleted, through the use case or through
            // cloudGarreRelFeature to match the source chosen in observeContentFlow. They then
            // prune the selection, track the event and emit the same CleanupSuccess, sending a
            // deletedSize of 0 as null.
            if (isManualUploadsEnabled()) {
                markCleanedFilesDeletedUseCase(
                    imageUris = confirmed.confirmedImageUris,
                    videoUris = confirmed.confirmedVideoUris,
                )
                val updatedSelection = applyResolvedDeletionToCurrentSelection(confirmed)
                GarreRelAnalytics.trackCleanupDone(
                    source,
                    updatedSelection.deletedSize,
                    confirmed.confirmedVideoCount + confirmed.confirmedImageCount,
                )
                effects.emit(
                    CleanupOutcome.CleanupSuccess(
                        updatedSelection.deletedSize.takeIf { it > 0L },
                        confirmed.confirmedVideoCount,
                        confirmed.confirmedImageCount,
                        completedCleanup,
                    ),
                )
            } else {
                cloudGarreRelFeature.markFilesDeleted(
                    imageUris = confirmed.confirmedImageUris,
                    videoUris = confirmed.confirmedVideoUris,
                )
                val updatedSelection = applyResolvedDeletionToCurrentSelection(confirmed)
                GarreRelAnalytics.trackCleanupDone(
                    source,
                    updatedSelection.deletedSize,
                    confirmed.confirmedVideoCount + confirmed.confirmedImageCount,
                )
                effects.emit(
                    CleanupOutcome.CleanupSuccess(
                        updatedSelection.deletedSize.takeIf { it > 0L },
                        confirmed.confirmedVideoCount,
                        confirmed.confirmedImageCount,
                        completedCleanup,
                    ),
                )
            }
            refreshDeviceCleanerDataLocalCacheUseCase.refresh()
            // An incomplete cleanup clears the request, so a list that becomes empty can still
            // trigger CleanupOutcomeNone. After a completed cleanup the request stays set, so the
            // empty content that follows adds no None effect on top of the CleanupSuccess.
            if (!completedCleanup) {
                clearDeleteRequest()
            }
        }
    }

    /**
     * Runs for every prepared emission but acts only once: firstLoad flips to false after the
     * first load with available files, and applySelection also clears any delete request.
     */
    private fun observeContentUpdates() {
        viewModelScope.launch(ioDispatcher) {
            preparedData
                .filterNotNull()
                .collect { prepared ->
                    // Preselect all available files on the first non-empty load.
                    if (!firstLoad.value || prepared.availableFiles.isEmpty()) return@collect
                    val defaultSelected = prepared.availableFiles
                    applySelection(
                        files = defaultSelected,
                        size = prepared.availableTotalSize,
                    )
                    firstLoad.value = false
                }
        }
    }

    /**
     * Emits CleanupOutcomeNone each time a change in any input leaves content Empty, first load
     * done and no request pending.
     */
    private fun observeEmptyStateNavigation() {
        viewModelScope.launch(ioDispatcher) {
            combine(
                contentState,
                firstLoad,
                deleteRequest,
            ) { content, isFirstLoad, currentDeleteRequest ->
                content is CleanupFilesState.Empty && !isFirstLoad && currentDeleteRequest == null
            }.collect { shouldSendNone ->
                if (!shouldSendNone) return@collect

                effects.emit(CleanupOutcome.CleanupOutcomeNone)
            }
        }
    }

    /**
     * Passes the sortOption flow itself rather than its current value.
     */
    private fun observeContentFlow(): Flow<CleanupFilesState> = if (isManualUploadsEnabled()) {
        observeCleanupPickerContentWithManualUploadsUseCase.observe(sortOption)
    } else {
        cloudGarreRelFeature.observeSortedCleanupContent(sortOption)
    }

    private fun isManualUploadsEnabled(): Boolean = manualUploadsEnabled

    private fun buildViewState(
        preparedData: PreparedData?,
        selectionState: SelectionState,
        selectedSortOption: PickerSortOption,
    ): PickerState {
        val prepared = preparedData ?: return emptyViewState(selectedSortOption)
        val availableSelectedFiles = selectionState.files
            .intersect(prepared.availableFiles)
            .toImmutableSet()
        // When the intersection dropped nothing, the cached total is reused; otherwise it is
        // re-summed. E.g. three selected files totalling 30 bytes, one 10-byte file gone from
        // content, gives 20. A sum of 0 becomes null.
        val availableSelectedSize = if (availableSelectedFiles.size == selectionState.files.size) {
            selectionState.calculatedSize
        } else {
            availableSelectedFiles.sumOf { it.size }
                .takeIf { it > 0L }
        }
        return PickerState(
            mediaType = mediaType,
            selectedFiles = availableSelectedFiles,
            selectedKeys = availableSelectedFiles.map { it.pickerKey() }.toImmutableSet(),
            allMediaFiles = prepared.allMediaList,
            totalCount = prepared.totalCount,
            canBeCleanedBlock = CanBeCleanedBlock(
                canBeCleanedCount = availableSelectedFiles.size,
                canBeCleanedSpaceInBytes = availableSelectedSize,
                deviceCapacityInBytes = null,
            ),
            selectedSortOption = selectedSortOption,
        )
    }

    /**
     * PHOTO keeps the files that are not videos (isScanning() is false), VIDEO keeps the videos, and
     * PHOTO_AND_VIDEO keeps everything.
     */
    private fun filterByMediaType(content: FilesToCleanupInfo): List<UploadedFile> {
        return when (mediaType) {
            PickerContract.MediaType.PHOTO -> content.files.filter { !it.isScanning() }
            PickerContract.MediaType.VIDEO -> content.files.filter { it.isScanning() }
            PickerContract.MediaType.PHOTO_AND_VIDEO -> content.files
        }
    }

    /**
     * availableFiles and allMediaList come from the same filtered list in the same order, and
     * availableTotalSize is its full sum, used when everything is selected.
     */
    private fun buildPreparedData(state: CleanupFilesState.Content): PreparedData {
        val files = filterByMediaType(state.info)
        val availableFiles = files.toPersistentSet()
        return PreparedData(
            availableFiles = availableFiles,
            allMediaList = files.map { file ->
                PickerMediaFile(
                    file = file,
                    key = file.pickerKey(),
                    isVideo = file.isScanning(),
                    imageSource = ImageSource.UrlImage(file.localUri.toString()),
                    sizeText = file.size.formatSize(),
                )
            }.toImmutableList(),
            availableTotalSize = files.sumOf { it.size },
            totalCount = files.size,
        )
    }

    private fun handleEvent(event: PickerAction) {
        // OpenSort, CleanupRejected, CleanupFailed and CleanupDenied only record analytics; the
        // other actions change state.
        when (event) {
            is PickerAction.MediaClick -> {
                GarreRelAnalytics.trackPickerItemClick(
                    if (event.file.isScanning()) {
                        GarreRelAnalytics.PickerItemType.Video
                    } else {
                        GarreRelAnalytics.PickerItemType.Photo
                    },
                )
                toggleFile(event.file)
            }
            PickerAction.SelectAll -> selectAllFiles()
            PickerAction.OpenSort -> GarreRelAnalytics.trackPickerSortClick()
            is PickerAction.SelectSortOption -> {
                GarreRelAnalytics.trackPickerSortSelect(event.option.toAnalyticsSortType())
                // The new value reaches the content source through observeContentFlow and rebuilds
                // viewState with the chosen option.
                sortOption.value = event.option
            }
            PickerAction.ResetSelection -> clearSelection()
            PickerAction.CleanupRequest -> handleCleanup()
            is PickerAction.CleanupSuccess -> handleCleanupSuccess(event.deletedUris)
            is PickerAction.CleanupRejected -> GarreRelAnalytics.trackExceptionAndReject(
                event.cause,
                event.rejected,
            )
            PickerAction.CleanupFailed -> GarreRelAnalytics.trackFailed()
            PickerAction.CleanupDenied -> GarreRelAnalytics.trackCancelClick()
        }
    }

    private fun clearSelection() {
        GarreRelAnalytics.trackPickerResetClick()
        // Going through applySelection also drops any pending delete request.
        applySelection(
            persistentSetOf(),
            0L,
        )
    }

    private fun selectAllFiles() {
        GarreRelAnalytics.trackPickerSelectAllClick()
        // Does nothing before content has loaded; otherwise selects every file of the current
        // media type with its precomputed total.
        val preparedData = preparedData.value ?: return
        applySelection(
            preparedData.availableFiles,
            preparedData.availableTotalSize,
        )
    }

    /**
     * Every bulk selection change clears a pending delete request, so a later success callback is
     * ignored; toggleFile bypasses this and leaves the request as is.
     */
    private fun applySelection(
        files: PersistentSet<UploadedFile>,
        size: Long,
    ) {
        updateSelection(files, size)
        clearDeleteRequest()
    }

    private fun PickerSortOption.toAnalyticsSortType(): GarreRelAnalytics.PickerSortType {
        return when (this) {
            PickerSortOption.NEW_FIRST -> GarreRelAnalytics.PickerSortType.Newest
            PickerSortOption.OLD_FIRST -> GarreRelAnalytics.PickerSortType.Oldest
            PickerSortOption.HEAVY_FIRST -> GarreRelAnalytics.PickerSortType.Largest
        }
    }

    /**
     * Yields an empty string when the formatter returns null.
     */
    private fun Long.formatSize(): String {
        return ByteSizeFormatter.formatBytes(context.resources, this, 1)
            ?.withDelimiter()
            .orEmpty()
    }

    private fun toggleFile(file: UploadedFile) {
        selectionState.update { current ->
            val selectedFiles = if (file in current.files) {
                current.files.remove(file)
            } else {
                current.files.add(file)
            }
            // Adjusts the cached total instead of re-summing, testing membership against the set
            // before the toggle. E.g. 30 bytes selected: removing a 10-byte file gives 20 and
            // adding it back gives 30. A result of 0 or below becomes null.
            val selectedSize = current.calculatedSize ?: 0L
            val fileSize = file.size
            val calculatedSize = when {
                file in current.files -> selectedSize - fileSize
                else -> selectedSize + fileSize
            }
                .coerceAtLeast(0L)
                .takeIf { it > 0L }
            current.copy(
                files = selectedFiles,
                calculatedSize = calculatedSize,
            )
        }
    }

    private fun trackDeleteRequest(
        currentState: PickerState,
        deleteRequest: DeleteRequest,
    ) {
        // Counts and sizes come from the whole unfiltered content when it is loaded, otherwise
        // from the displayed list; the request adds its per-kind URI counts and the selected size.
        val content = contentState.value
        val files = (content as? CleanupFilesState.Content)?.info?.files
        val videoCleanedCount = if (files != null) {
            files.count { it.isScanning() }
        } else {
            currentState.allMediaFiles.count { it.isVideo }
        }
        GarreRelAnalytics.trackCleanupStart(
            cleanedFilesCount = (files?.size ?: currentState.allMediaFiles.size) - videoCleanedCount,
            videoFilesCount = videoCleanedCount,
            cleanedSize = (content as? CleanupFilesState.Content)?.info?.totalSize
                ?: currentState.allMediaFiles.sumOf { it.file.size },
            videoSize = deleteRequest.videoUris.size,
            imagesSize = deleteRequest.imageUris.size,
            cleanSize = deleteRequest.totalSpaceInBytes,
            sourceName = source,
        )
    }

    private fun updateSelection(files: PersistentSet<UploadedFile>, size: Long) {
        // A size of 0 or below is stored as null.
        selectionState.value = SelectionState(
            files = files,
            calculatedSize = size.takeIf { it > 0L },
        )
    }

    private fun clearDeleteRequest() {
        deleteRequest.value = null
    }

    private fun applyResolvedDeletionToCurrentSelection(resolvedDeletion: ConfirmedCleanup): UpdatedSelection {
        var result: UpdatedSelection? = null
        // update may rerun its lambda under contention. result keeps the value from the run that
        // was committed, and it is non-null because the lambda runs at least once.
        selectionState.update { current ->
            val updated = applyResolvedDeletionToSelection(current, resolvedDeletion)
            result = updated
            SelectionState(
                files = updated.files,
                calculatedSize = updated.size.takeIf { it > 0L },
            )
        }
        return result!!
    }

    private fun applyResolvedDeletionToSelection(
        selectionState: SelectionState,
        resolvedDeletion: ConfirmedCleanup,
    ): UpdatedSelection {
        // Selected files are matched by localUri against the confirmed URIs; confirmed URIs
        // outside the selection add nothing to deletedSize.
        val deletedUris = (resolvedDeletion.confirmedImageUris + resolvedDeletion.confirmedVideoUris).toHashSet()
        val (remainingFiles, removedFiles) = selectionState.files.partition { it.localUri !in deletedUris }
        val deletedSize = removedFiles.sumOf { it.size }
        // E.g. a 50-byte selection containing a confirmed 20-byte file gives size 30 and
        // deletedSize 20; the size is never allowed below 0.
        val updatedSize = (selectionState.calculatedSize ?: 0L) - deletedSize
        return UpdatedSelection(
            files = remainingFiles.toPersistentSet(),
            size = updatedSize.coerceAtLeast(0L),
            deletedSize = deletedSize,
        )
    }
}
