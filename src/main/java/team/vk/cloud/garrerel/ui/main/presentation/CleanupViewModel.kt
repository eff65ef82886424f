/*
 * Drives the cleanup screen: after an on-demand sync, it merges cleanup content, upload progress,
 * auto-upload status and device capacity into one screen state. UI events arrive through
 * handleEvent. A delete request is stored in the state, and an effect asks the UI to run the
 * deletion, whose result comes back as a success, error or rejection event. On success the
 * confirmed URIs are marked deleted, freed bytes are computed, analytics are sent and the local
 * cache is refreshed before the pending request is cleared. The pending request lives both in
 * lastDeleteRequest and in the Content state, and while it is set, non-content emissions leave the
 * screen state unchanged.
 */
package team.vk.cloud.garrerel.ui.main.presentation

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cleanup.CleanupState as DomainCleanupState
import coroutinesdi.IoDispatcher
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.garrerel.CloudGarreRelFeature
import team.vk.cloud.garrerel.extdependencies.cloud.ExternalNavigationProvider
import team.vk.cloud.garrerel.extdependencies.required.AutoUploadController
import team.vk.cloud.garrerel.extdependencies.required.UploadController
import team.vk.cloud.garrerel.ui.analytics.GarreRelAnalytics
import team.vk.cloud.garrerel.ui.main.domain.MarkCleanedFilesDeletedUseCase
import team.vk.cloud.garrerel.ui.main.domain.ObserveCleanupContentWithManualUploadsUseCase
import team.vk.cloud.garrerel.ui.main.presentation.Content.ContentBlockInfo
import team.vk.cloud.garrerel.ui.main.presentation.Content.ContentBlockType
import team.vk.cloud.garrerel.ui.main.presentation.Content.ContentBlockType.EmptyContentBlock
import team.vk.cloud.garrerel.ui.main.presentation.Content.ContentBlockType.HiddenContentBlock
import team.vk.cloud.garrerel.ui.main.presentation.Content.ContentBlockType.LoadedContentBlock
import team.vk.cloud.garrerel.ui.main.sync.RunCleanupSyncUseCase
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataRefresher
import cloud.zallario.ThemeState

@HiltViewModel
class CleanupViewModel @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val cloudGarreRelFeature: CloudGarreRelFeature,
    private val observeCleanupContentWithManualUploadsUseCase: ObserveCleanupContentWithManualUploadsUseCase,
    private val markCleanedFilesDeletedUseCase: MarkCleanedFilesDeletedUseCase,
    private val runCleanupSyncUseCase: RunCleanupSyncUseCase,
    private val refreshDeviceCleanerDataLocalCacheUseCase: DeviceCleanerDataRefresher,
    private val autoUploadController: AutoUploadController,
    private val uploadController: UploadController,
    private val uiFeatureController: ThemeState,
    private val externalNavigationProvider: ExternalNavigationProvider,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<CleanupState, CleanupEffect, CleanupEffect2>() {
    /**
     * Navigation argument attached to every analytics call that takes a source; falls back to
     * "unknown" when the handle has no such key.
     */
    private val source: String = savedStateHandle.get<String>("SOURCE") ?: "unknown"
    /**
     * Last content emitted by the domain flow; handleCleanupSuccess reads its per-file sizes when
     * only part of a request was confirmed.
     */
    private var latestContent: DomainCleanupState.Content? = null
    /**
     * Set by requestDelete and cleared after success, error or an empty confirmation; while
     * non-null, a non-content emission keeps the current screen state instead of switching to
     * Empty.
     */
    private var lastDeleteRequest: DeleteRequest? = null
    /**
     * These three flags make each shown-event fire at most once per ViewModel, even though
     * buildContentState runs on every combined emission.
     */
    private var videoCountLogged = false
    private var photoCountLogged = false
    private var contentLogged = false
    /**
     * Starts at 0 so combine can emit before capacity is known; when the init coroutine writes the
     * real value, combine rebuilds the state with it.
     */
    private val totalSpaceFlow = MutableStateFlow(0L)
    /**
     * Evaluated once on first use, so the content flow and the mark-deleted path stay fixed for
     * the ViewModel's lifetime even if isReduceMotion later changes.
     */
    private val manualUploadsEnabled by lazy { readManualUploadsEnabled() }

    init {
        syncAndObserveCleanupContent()
        // Capacity is read on the IO dispatcher concurrently with the sync, without waiting for
        // observation to start.
        viewModelScope.launch(ioDispatcher) {
            val totalSpaceInBytes = cloudGarreRelFeature.getTotalStorageBytes()
            totalSpaceFlow.value = totalSpaceInBytes
        }
    }

    override fun buildInitialState(): CleanupState = CleanupState.Searching

    /**
     * Each UI event maps to one handler; some only track analytics, others change state or send a
     * CleanupEffect2.
     */
    override suspend fun handleEvent(event: CleanupEffect) {
        when (event) {
            CleanupEffect.HideAutoUploadBanner -> onUploadsEnabled()

            is CleanupEffect.OpenUploads -> onExternalNavigation(event)

            is CleanupEffect.CleanupOrOpenPicker -> {
                // When isHighContrast() is true the click opens the picker instead of deleting.
                // The start is logged with null deletion fields, because nothing has been chosen
                // yet, and only if Content is shown.
                if (uiFeatureController.isHighContrast()) {
                    val latestContentState = state.value as? CleanupState.Content
                    latestContentState?.also { content ->
                        logDeleteRequest(content, deleteRequest = null)
                    }
                    onMediaTypeSelected(event.type)
                } else {
                    // Otherwise everything currently listed is requested for deletion.
                    requestDelete()
                }
            }

            is CleanupEffect.OpenPickerIfAvailable -> {
                // When isHighContrast() is false this event does nothing.
                if (uiFeatureController.isHighContrast()) {
                    onMediaTypeSelected(event.type)
                }
            }

            is CleanupEffect.CleanupExceptionAndReject -> handleCleanupError(
                cause = event.cause,
                rejected = event.rejected,
            )

            CleanupEffect.CleanupFailed -> GarreRelAnalytics.trackFailed()

            CleanupEffect.CleanupDenied -> GarreRelAnalytics.trackCancelClick()

            is CleanupEffect.CleanupSuccess -> handleCleanupSuccess(event.deletedUris)

            is CleanupEffect.TurnOnUpload -> onUploadsStarted(event.context)
        }
    }

    private fun observeCleanupContent() {
        // Re-runs whenever any of the four sources emits, so an upload-progress change also
        // rebuilds the whole Content state from the latest domain content.
        val cleanupState = combine(
            selectContentFlow(),
            uploadController.observeUploadInProgress(),
            autoUploadController.observeEnabled(),
            totalSpaceFlow,
        ) { innerState, isUploadInProgress, isAutoUploadEnabled, totalSpace ->
            if (innerState is DomainCleanupState.Content) {
                // Stored before building the state so a later success can price a partial deletion
                // against the sizes that were shown.
                latestContent = innerState
                buildContentState(
                    content = innerState,
                    isUploadingInProgress = isUploadInProgress,
                    isAutoUploadEnabled = isAutoUploadEnabled,
                    totalSpace = totalSpace,
                )
            } else if (lastDeleteRequest == null) {
                // A non-content domain state with no pending request shows Empty.
                CleanupState.Empty
            } else {
                // A delete request is pending, so the current state is kept
                this@CleanupViewModel.state.value
            }
        }
        // Collection runs in viewModelScope and stops when the ViewModel is cleared.
        cleanupState
            .onEach { newState ->
                updateState { newState }
            }
            .launchIn(viewModelScope)
    }

    private fun syncAndObserveCleanupContent() {
        // Observation starts only after runOnDemand returns, so the screen stays in Searching
        // until the sync finishes.
        viewModelScope.launch {
            runCleanupSyncUseCase.runOnDemand()
            observeCleanupContent()
        }
    }

    private fun buildContentState(
        content: DomainCleanupState.Content,
        isUploadingInProgress: Boolean,
        isAutoUploadEnabled: Boolean,
        totalSpace: Long,
    ): CleanupState.Content {
        // Example: 3 photos totalling 300 bytes and 2 videos totalling 200 give totalCount 5 and
        // totalSize 500, which feed both analytics and the CanBeCleanedBlock.
        val photosCount = content.images.filesCount
        val videosCount = content.videos.filesCount
        val totalCount = photosCount + videosCount
        val photoUris = content.images.toUriList()
        val videoUris = content.videos.toUriList()
        val photoSize = content.images.totalSize
        val videoSize = content.videos.totalSize
        val totalSize = photoSize + videoSize
        // These calls run on every rebuild but return early once their flags are set.
        logContentShown(totalCount = totalCount, totalSize = totalSize)
        logPhotosShown(photosCount = photosCount)
        logVideosShown(videosCount = videosCount)
        val canBeCleanedBlock = CanBeCleanedBlock(
            canBeCleanedCount = totalCount,
            canBeCleanedSpaceInBytes = totalSize,
            deviceCapacityInBytes = totalSpace,
        )
        val zenvaLiaBlock = Content(
            contentBlockType = mediaTypeFor(videoCount = videosCount, imageCount = photosCount),
            photoBlockInfo = ContentBlockInfo(
                contentCount = photosCount,
                contentSpaceInBytes = photoSize,
                contentUris = photoUris,
            ),
            videoBlockInfo = ContentBlockInfo(
                contentCount = videosCount,
                contentSpaceInBytes = videoSize,
                contentUris = videoUris,
            ),
        )
        // The block takes the inverse of the auto-upload flag: enabled true gives
        // isAutoUploadDisabled false.
        val ralmeFenBlock = RalmeFenBlock(isAutoUploadDisabled = !isAutoUploadEnabled)
        val cleanupBottomBarBlock = CleanupBottomBar(isUploadInProgress = isUploadingInProgress)
        return CleanupState.Content(
            canBeCleanedBlock = canBeCleanedBlock,
            ralmeFenBlock = ralmeFenBlock,
            zenvaLiaBlock = zenvaLiaBlock,
            cleanupBottomBarBlock = cleanupBottomBarBlock,
        )
    }

    /**
     * The checks run in order, so video count decides first. 0 videos gives HiddenContentBlock
     * whatever the image count, 4 videos with 0 images gives EmptyContentBlock, and both non-zero
     * give LoadedContentBlock.
     */
    private fun mediaTypeFor(videoCount: Int, imageCount: Int): ContentBlockType = when {
        videoCount == 0 -> HiddenContentBlock
        imageCount == 0 -> EmptyContentBlock
        else -> LoadedContentBlock
    }

    private fun readManualUploadsEnabled(): Boolean = uiFeatureController.isReduceMotion()

    private fun isManualUploadsEnabled(): Boolean = manualUploadsEnabled

    /**
     * Picks between the manual-uploads use case and the feature's own flow using the cached flag;
     * called once, when observation starts.
     */
    private fun selectContentFlow(): Flow<cleanup.CleanupState> = if (isManualUploadsEnabled()) {
        observeCleanupContentWithManualUploadsUseCase()
    } else {
        cloudGarreRelFeature.observeCleanupContent()
    }

    /**
     * Snapshots counts, bytes and URI lists from the displayed state, so success handling compares
     * against what the user saw rather than any later content.
     */
    private fun toDeleteRequest(contentState: CleanupState.Content): DeleteRequest =
        DeleteRequest(
            canBeCleanedCount = contentState.canBeCleanedBlock.canBeCleanedCount,
            totalSpaceInBytes = contentState.canBeCleanedBlock.canBeCleanedSpaceInBytes,
            imageUris = contentState.zenvaLiaBlock.photoBlockInfo.contentUris,
            videoUris = contentState.zenvaLiaBlock.videoBlockInfo.contentUris,
        )

    private fun calculateDeletedBytes(
        resolvedDeletion: ConfirmedCleanup,
        contentSnapshot: DomainCleanupState.Content?,
    ): Long {
        // The union is a hash set for fast membership tests. Example: confirmed {a, c} against
        // snapshot files a (100 bytes), b (50) and c (30) gives 130. Returns 0 when nothing was
        // confirmed or no snapshot exists.
        val confirmedUris = (resolvedDeletion.confirmedVideoUris + resolvedDeletion.confirmedImageUris).toHashSet()
        if (confirmedUris.isEmpty()) return 0L
        return contentSnapshot?.let { content ->
            (content.images.files + content.videos.files)
                .filter { it.localUri in confirmedUris }
                .sumOf { it.size }
        } ?: 0L
    }

    private fun logDeleteRequest(
        content: CleanupState.Content,
        deleteRequest: DeleteRequest?,
    ) {
        // Totals come from the displayed state. The deleted fields stay null when deleteRequest is
        // null, as on the picker path.
        val photoCount = content.zenvaLiaBlock.photoBlockInfo.contentCount
        val videoCount = content.zenvaLiaBlock.videoBlockInfo.contentCount
        val totalSpace = content.canBeCleanedBlock.canBeCleanedSpaceInBytes
        GarreRelAnalytics.trackCleanupStart(
            totalPhotoCount = photoCount,
            totalVideoCount = videoCount,
            totalSize = totalSpace,
            deletedPhotoCount = deleteRequest?.imageUris?.size,
            deletedVideoCount = deleteRequest?.videoUris?.size,
            deletedTotalSize = deleteRequest?.totalSpaceInBytes,
            source = source,
        )
    }

    private fun requestDelete() {
        // Does nothing unless Content is shown and at least one URI is listed.
        val content = state.value as? CleanupState.Content ?: return
        val deleteRequest = toDeleteRequest(content)
        val uris = deleteRequest.imageUris + deleteRequest.videoUris
        if (uris.isEmpty()) return
        // The request is stored in the field and the state before the Cleanup effect is sent, so
        // it is in place before any result event can arrive.
        logDeleteRequest(content = content, deleteRequest = deleteRequest)
        lastDeleteRequest = deleteRequest
        updateState { withDeleteRequest(deleteRequest) }
        sendEffect(
            CleanupEffect2.Cleanup(
                uris = uris.toImmutableList(),
            ),
        )
    }

    /**
     * Clears both copies of the pending request so the combine stops freezing non-content states.
     */
    private fun clearDeleteRequest() {
        lastDeleteRequest = null
        updateState { clearDeleteRequestInState() }
    }

    /**
     * Only Content carries a request; any other state is returned unchanged.
     */
    private fun CleanupState.withDeleteRequest(deleteRequest: DeleteRequest): CleanupState =
        when (this) {
            is CleanupState.Content -> copy(deleteRequest = deleteRequest)
            else -> this
        }

    private fun CleanupState.clearDeleteRequestInState(): CleanupState =
        when (this) {
            is CleanupState.Content -> copy(deleteRequest = null)
            else -> this
        }

    /**
     * An exception or rejection ends the pending request without marking any files deleted.
     */
    private fun handleCleanupError(cause: Throwable, rejected: Int) {
        GarreRelAnalytics.trackExceptionAndReject(cause, rejected)
        clearDeleteRequest()
    }

    private fun handleCleanupSuccess(deletedUris: List<Uri>) {
        // Prefers the field and falls back to the request stored in state; a success with neither
        // returns without effect.
        val deleteRequest = lastDeleteRequest
            ?: (state.value as? CleanupState.Content)?.deleteRequest
            ?: return
        val contentSnapshot = latestContent
        val confirmed = buildConfirmedCleanup(
            deleteRequest = deleteRequest,
            confirmedDeletedUris = deletedUris,
        )
        // An empty confirmation clears the request with no marking, analytics or success effect.
        if (confirmed.isEmpty()) {
            clearDeleteRequest()
            return
        }
        // The work runs on IO. clearDeleteRequest comes last, so the request stays pending until
        // the effect is sent and refresh has returned.
        viewModelScope.launch(ioDispatcher) {
            if (isManualUploadsEnabled()) {
                markCleanedFilesDeletedUseCase(
                    confirmed.confirmedVideoUris,
                    confirmed.confirmedImageUris,
                )
            } else {
                cloudGarreRelFeature.markFilesDeleted(
                    confirmed.confirmedVideoUris,
                    confirmed.confirmedImageUris,
                )
            }
            // Full confirmation reuses the request's byte total. Partial confirmation recomputes
            // from the snapshot, as in calculateDeletedBytes.
            val freedSpace = if (confirmed.isAllRequestedConfirmed) {
                deleteRequest.totalSpaceInBytes
            } else {
                calculateDeletedBytes(confirmed, contentSnapshot)
            }
            GarreRelAnalytics.trackCleanupDone(
                source = source,
                deletedSizedFiles = freedSpace ?: 0L,
                deletedCountFiles = confirmed.confirmedImageCount + confirmed.confirmedVideoCount,
            )
            sendEffect(
                CleanupEffect2.CleanupSuccess(
                    clearedSpaceInBytes = freedSpace,
                    clearedImagesCount = confirmed.confirmedImageCount,
                    clearedVideosCount = confirmed.confirmedVideoCount,
                ),
            )
            refreshDeviceCleanerDataLocalCacheUseCase.refresh()
            clearDeleteRequest()
        }
    }

    private fun logPhotosShown(photosCount: Int) {
        // A zero count leaves the flag unset, so the event still fires once photos later appear.
        if (photoCountLogged || photosCount <= 0) return
        GarreRelAnalytics.trackWidgetPhotoShow(uiFeatureController.isHighContrast())
        photoCountLogged = true
    }

    private fun logVideosShown(videosCount: Int) {
        // Same rule as for photos: only a positive count logs and sets the flag.
        if (videoCountLogged || videosCount <= 0) return

        GarreRelAnalytics.trackWidgetVideoShow(uiFeatureController.isHighContrast())
        videoCountLogged = true
    }

    private fun logContentShown(totalCount: Int, totalSize: Long) {
        // The flag is set before tracking, and the event fires even when both totals are zero.
        if (contentLogged) return
        contentLogged = true
        GarreRelAnalytics.trackOpenAfterCleanup(
            countFiles = totalCount,
            filesSizeInBytes = totalSize,
            source = source,
        )
    }

    private fun onMediaTypeSelected(mediaType: CleanupContract.MediaType) {
        when (mediaType) {
            CleanupContract.MediaType.PHOTO -> GarreRelAnalytics.trackWidgetPhotoClick()
            CleanupContract.MediaType.VIDEO -> GarreRelAnalytics.trackWidgetVideoClick()
            // PHOTO_AND_VIDEO has no click analytics but still sends the picker effect.
            CleanupContract.MediaType.PHOTO_AND_VIDEO -> Unit
        }
        sendEffect(
            CleanupEffect2.CleanupWithPicker(
                media = mediaType,
                source = source,
            ),
        )
    }

    private fun onUploadsEnabled() {
        GarreRelAnalytics.trackAutoUploadCancel()
        // Sets isBlockForceHided on the ralmeFenBlock only while Content is shown.
        updateState { withUploadsEnabled() }
    }

    private fun onExternalNavigation(event: CleanupEffect.OpenUploads) {
        externalNavigationProvider.openStorageSettings(event.activity)
        GarreRelAnalytics.trackExternalNavigation(GarreRelAnalytics.ExternalNavigation.Uploads)
    }

    /**
     * Starts auto-upload, shows a snack, then sets isAutoUploadDisabled false locally without
     * waiting for observeEnabled to emit.
     */
    private fun onUploadsStarted(context: Context) {
        GarreRelAnalytics.trackAutoUploadStart()
        autoUploadController.startAutoUpload(context = context)
        sendEffect(CleanupEffect2.ShowAutoUploadEnabledSnack)
        updateState { withUploadsStopped() }
    }

    /**
     * Any state other than Content is returned unchanged.
     */
    private fun CleanupState.withUploadsEnabled(): CleanupState = when (this) {
        is CleanupState.Content -> copy(
            ralmeFenBlock = ralmeFenBlock.copy(isBlockForceHided = true),
        )
        else -> this
    }

    /**
     * Like withUploadsEnabled, this edits only ralmeFenBlock and leaves other states untouched.
     */
    private fun CleanupState.withUploadsStopped(): CleanupState = when (this) {
        is CleanupState.Content -> copy(
            ralmeFenBlock = ralmeFenBlock.copy(isAutoUploadDisabled = false),
        )
        else -> this
    }
}
