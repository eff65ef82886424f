/*
 * Drives the cleanup screen. It captures a media snapshot on creation, merges the snapshot,
 * deletion progress, delete error and reconcile flag into one screen state, and turns UI events
 * into deletions run by a CleanupDeleteCoordinator. The coordinator reports each finished run
 * through handleDeleteResult, which resets the start context, reports analytics, sends a one-shot
 * effect or re-reads the snapshot. The start context (picker or review, and the source) is kept
 * both in fields and in the SavedStateHandle. Only one reconcile is tracked at a time: a new one
 * cancels the previous one and waits for it.
 */
package team.vk.cloud.cleanup.impl.flow

import cleanup.analytics.CleanupAnalytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import defaults.ConfigProvider
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow as a0
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject
import app.error2.ErrorCallback
import app.cleanup.media.CleanupMediaFile
import onboarding.bannerOnboardingUrl
import team.vk.cloud.cleanup.impl.analytics.CleanupStartButton
import team.vk.cloud.cleanup.impl.delete.CleanupDeleteContract
import team.vk.cloud.cleanup.impl.delete.CleanupDeleteCoordinator
import team.vk.cloud.cleanup.impl.delete.CleanupDeleteEvent
import team.vk.cloud.cleanup.impl.delete.CleanupDeleteFile
import team.vk.cloud.cleanup.impl.delete.CleanupDeletePolicy
import team.vk.cloud.cleanup.impl.delete.CleanupDeleteResult
import team.vk.cloud.cleanup.impl.delete.CleanupReachableFiles
import team.vk.cloud.cleanup.impl.delete.isDeleteInProgress
import team.vk.cloud.cleanup.impl.media.CleanupMediaUseCase
import team.vk.cloud.cleanup.impl.snapshot.CaptureCleanupSnapshotUseCase
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType
import team.vk.cloud.cleanup.impl.snapshot.CleanupSnapshot
import team.vk.cloud.cleanup.impl.snapshot.CleanupSnapshotState
import team.vk.cloud.cleanup.impl.snapshot.ReconcileCleanupSnapshotUseCase

@HiltViewModel
internal class CleanupFlowViewModel @Inject constructor(
    private val captureCleanupSnapshot: CaptureCleanupSnapshotUseCase,
    private val reconcileCleanupSnapshot: ReconcileCleanupSnapshotUseCase,
    markCleanupFilesDeleted: CleanupMediaUseCase,
    cleanupConfigProvider: ConfigProvider,
    platform: CleanupDeletePolicy,
    reachableFiles: CleanupReachableFiles,
    private val cleanupLogger: ErrorCallback,
    private val analytics: CleanupAnalytics,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Starts as Loading. launchCapture moves it to Content or Error, and reconcileSnapshot can
     * later replace Content with a refreshed snapshot.
     */
    private val snapshotState = MutableStateFlow<CleanupSnapshotState>(CleanupSnapshotState.Loading)
    /**
     * Computed once at construction: true when the config yields a non-null banner onboarding URL.
     * It is copied into every ScreenState2.
     */
    private val isSourceConfigured: Boolean = cleanupConfigProvider.get().bannerOnboardingUrl() != null
    /**
     * Carries every one-shot effect, including success and navigation effects, not only failures.
     * BUFFERED lets effects queue while no collector is waiting.
     */
    private val deleteFailureFlow = Channel<Effect>(Channel.BUFFERED)
    /**
     * Simple class name of the last delete throwable. It is used for the snackbar analytics event
     * and is reset by ErrorConsumed.
     */
    private var lastFailureType: String? = null
    /**
     * Id of the last snapshot reported by reportSnapshotShown, so repeated ReviewDisplayed events
     * for the same snapshot report once.
     */
    private var lastSnapshotId: String? = null
    private val deleteErrorState = MutableStateFlow<CleanupDeleteContract.DeleteError?>(null)
    private val reconcilingState = MutableStateFlow(false)
    /**
     * Latest reconcile job; reconcileAsync cancels it before starting another.
     */
    private var reconcileJob: Deferred<CleanupSnapshot?>? = null
    /**
     * Read from the saved state handle under STARTED_FROM_PICKER_KEY, falling back to false on
     * null. startDelete writes this key and handleDeleteResult resets the field.
     */
    private var startedFromPicker: Boolean = savedStateHandle.c<Boolean>(STARTED_FROM_PICKER_KEY) ?: false
    private var startedSource: String? = savedStateHandle.c<String>(STARTED_SOURCE_KEY)
    /**
     * Built here so it shares viewModelScope and the saved state handle. The configured page size
     * passes through platform.coerceBatchSize first. Its state feeds uiState, and its results come
     * back through handleDeleteResult.
     */
    private val deleteCoordinator: CleanupDeleteCoordinator = CleanupDeleteCoordinator(
        platform = platform,
        reachableFiles = reachableFiles,
        savedStateHandle = savedStateHandle,
        scope = viewModelScope,
        systemRequestBatchSize = platform.coerceBatchSize(cleanupConfigProvider.get().cleanup().deletePageSize()),
        markFilesDeleted = markCleanupFilesDeleted::updateMedia,
        onResult = ::handleDeleteResult,
        logger = cleanupLogger,
    )

    /**
     * Effects sent from onEvent and from the result handlers reach the UI through this flow.
     */
    val effects: Flow<Effect> = deleteFailureFlow.a0()

    /**
     * Rebuilt whenever any of the four sources emits. Lazily starts collecting at the first
     * subscriber and then keeps running for the scope's lifetime. The initialValue mirrors the
     * starting values of those sources.
     */
    val uiState: StateFlow<ScreenState2> = combine(
        snapshotState,
        deleteCoordinator.state,
        deleteErrorState,
        reconcilingState,
    ) { snapshot, deletion, deleteError, isReconciling ->
        ScreenState2(
            snapshot = snapshot,
            deletion = deletion,
            deleteError = deleteError,
            isReconciling = isReconciling,
            isSourceConfigured = isSourceConfigured,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = ScreenState2(
            snapshot = CleanupSnapshotState.Loading,
            deletion = deleteCoordinator.state
                .value,
            deleteError = null,
            isReconciling = false,
            isSourceConfigured = isSourceConfigured,
        ),
    )

    /**
     * Passes the coordinator's progress events through unchanged.
     */
    val deleteProgress: Flow<CleanupDeleteEvent> = deleteCoordinator.events

    init {
        // Capture starts at construction, so uiState shows Loading only until the first snapshot
        // arrives or capture fails.
        launchCapture()
    }

    fun onEvent(event: Event) {
        when (event) {
            Event.ReviewDisplayed -> {
                reportSnapshotShown()
            }

            is Event.CategoryClicked -> {
                // The picker opens only when the snapshot is loaded and getMediaOfType returns
                // non-null for the clicked type; otherwise the click is ignored.
                val snapshot = snapshotState.value.contentSnapshot()
                if (snapshot?.getMediaOfType(event.type) != null) {
                    deleteFailureFlow.trySend(Effect.OpenPicker(event.type, snapshot.id))
                }
            }

            is Event.DeleteAllRequested -> {
                val snapshot = snapshotState.value.contentSnapshot()
                if (snapshot != null) {
                    // Photos come first, then videos, each tagged with its media type. A missing
                    // list adds nothing, so a snapshot with neither yields an empty list, which
                    // startDelete ignores.
                    val files = snapshot.photos.toDeletableFiles(CleanupMediaType.PHOTO) + snapshot.videos.toDeletableFiles(
                        CleanupMediaType.VIDEO
                    )
                    startDelete(files, fromPicker = false, source = event.source)
                }
            }

            is Event.DeleteRequested -> {
                // Picker deletions carry their own file list and type instead of reading the
                // snapshot.
                startDelete(event.files.toDeletableFiles(event.type), fromPicker = true, source = event.source)
            }

            // Confirmation and trash callbacks are forwarded unchanged; the coordinator decides
            // how the run proceeds.
            Event.ConfirmationAccepted -> {
                deleteCoordinator.confirmationAccepted()
            }

            Event.ConfirmationDismissed -> {
                deleteCoordinator.cancelConfirmation()
            }

            is Event.TrashRequestCompleted -> {
                deleteCoordinator.trashRequestCompleted(event.isConfirmed)
            }

            is Event.TrashRequestFailed -> {
                deleteCoordinator.trashRequestFailed(event.throwable)
            }

            Event.DeleteErrorSnackbarShown -> {
                // Reports only while a failure type is still set, so a snackbar shown after
                // ErrorConsumed sends nothing.
                val type = lastFailureType
                if (type != null) {
                    analytics.showError(type)
                }
            }

            Event.ErrorConsumed -> {
                // The UI error and the analytics failure type are cleared together.
                deleteErrorState.value = null
                lastFailureType = null
            }
        }
    }

    private fun reportDeleted(source: String?, deletedSizedFiles: Long, deletedCountFiles: Int) {
        // Completion is reported only when a start source was recorded.
        if (source == null) return
        analytics.done(source, deletedSizedFiles, deletedCountFiles)
    }

    private fun reportCleanupStarted(
        candidates: List<CleanupDeleteFile>,
        fromPicker: Boolean,
        source: String,
    ) {
        // Nothing is reported unless the snapshot is loaded, because the totals come from it.
        // Example: picking 3 photos of 2 MB each, out of 10 photos and 4 videos, gives
        // deletedPhotoCount 3, deletedTotalSize 6 MB and totals of 10 and 4.
        val snapshot = snapshotState.value.contentSnapshot() ?: return
        analytics.startCleaning(
            source = source,
            sourceButton = if (fromPicker) CleanupStartButton.PICKER else CleanupStartButton.REVIEW,
            totalPhotoCount = snapshot.photos.orEmpty()
                .size,
            totalVideoCount = snapshot.videos.orEmpty()
                .size,
            deletedPhotoCount = candidates.count { it.type == CleanupMediaType.PHOTO },
            deletedVideoCount = candidates.count { it.type == CleanupMediaType.VIDEO },
            deletedTotalSize = candidates.sumOf { it.sizeBytes },
            filesSizeInBytes = snapshot.totalSize,
        )
    }

    private fun reportSnapshotShown() {
        // Reads the snapshot through uiState, so nothing is reported until uiState has picked up
        // Content. Empty snapshots are skipped.
        val snapshot = uiState.value.snapshot.contentSnapshot()
            ?.takeIf { !it.isEmpty }
            ?: return
        if (lastSnapshotId == snapshot.id) return
        lastSnapshotId = snapshot.id
        val photos = snapshot.photos.orEmpty()
        val videos = snapshot.videos.orEmpty()
        // Sizes are summed per type, and filesSizeInBytes is their sum. For example, 5 MB of
        // photos and 7 MB of videos give 12 MB.
        val photoBytes = photos.sumOf { it.sizeBytes }
        val videoBytes = videos.sumOf { it.sizeBytes }
        analytics.reviewShow(
            filesCount = photos.size + videos.size,
            filesSizeInBytes = photoBytes + videoBytes,
            photoSizeInBytes = photoBytes,
            videoSizeInBytes = videoBytes,
        )
    }

    private fun startDelete(candidates: List<CleanupDeleteFile>, fromPicker: Boolean, source: String) {
        // Ignores empty lists and any request while the coordinator reports a delete in progress,
        // so a second tap cannot start a parallel run.
        if (candidates.isEmpty() || deleteCoordinator.state.value.isDeleteInProgress) return
        // Analytics are sent before the coordinator starts. The start context goes into both the
        // fields and the saved state so that handleDeleteResult can read it later.
        reportCleanupStarted(candidates, fromPicker, source)
        startedFromPicker = fromPicker
        startedSource = source
        savedStateHandle[STARTED_FROM_PICKER_KEY] = fromPicker
        savedStateHandle[STARTED_SOURCE_KEY] = source
        deleteCoordinator.start(candidates)
    }

    private suspend fun handleDeleteResult(result: CleanupDeleteResult) {
        // Copies the start context and resets it before branching, so the next run begins clean
        // even while this handling suspends on send or on a reconcile.
        val fromPicker = startedFromPicker
        val source = startedSource
        startedFromPicker = false
        startedSource = null
        savedStateHandle.h(STARTED_FROM_PICKER_KEY)
        savedStateHandle.h(STARTED_SOURCE_KEY)

        when (result) {
            is CleanupDeleteResult.Completed -> {
                reportDeleted(source, result.freedBytes, result.movedCount)
                val effect = successEffect(
                    fromPicker = fromPicker,
                    movedCount = result.movedCount,
                    freedBytes = result.freedBytes,
                )
                // send suspends when the buffer is full instead of dropping the effect.
                deleteFailureFlow.send(effect)
            }

            is CleanupDeleteResult.Cancelled -> {
                // A cancelled run that still moved files counts as a success, using the partial
                // counts. If nothing moved, the snapshot is refreshed and published without any
                // effect.
                if (result.movedCount > 0) {
                    reportDeleted(source, result.freedBytes, result.movedCount)
                    val effect = successEffect(
                        fromPicker = fromPicker,
                        movedCount = result.movedCount,
                        freedBytes = result.freedBytes,
                    )
                    deleteFailureFlow.send(effect)
                } else {
                    reconcileAsync(publish = true)
                }
            }

            is CleanupDeleteResult.Failed -> {
                handleDeleteFailure(result, fromPicker)
            }
        }
    }

    private suspend fun handleDeleteFailure(result: CleanupDeleteResult.Failed, fromPicker: Boolean) {
        analytics.deleteError(result.error, result.throwable)
        // The simple class name, for example IOException for a java.io.IOException, is what
        // analytics and the LeavePicker effect receive.
        val throwableType = result.throwable::class.java.simpleName
        deleteErrorState.value = result.error
        lastFailureType = throwableType
        // Only a run started from the picker is told to leave it. Both paths then refresh the
        // snapshot without waiting for the result.
        if (fromPicker) {
            deleteFailureFlow.send(Effect.LeavePicker(result.error, throwableType))
        }
        reconcileAsync(publish = true)
    }

    private suspend fun successEffect(fromPicker: Boolean, movedCount: Int, freedBytes: Long): Effect {
        // Picker deletes return to the hub unless the freshly reconciled snapshot is empty, and a
        // null reconcile result counts as not empty. Review deletes always go to the success
        // screen.
        return if (fromPicker && !isSnapshotEmptyAfterDelete()) {
            Effect.ReturnToHubAfterPickerDelete(
                movedCount = movedCount,
                freedBytes = freedBytes,
            )
        } else {
            Effect.NavigateToSuccess(freedBytes)
        }
    }

    private fun launchCapture() {
        viewModelScope
            .launch {
                try {
                    val snapshot = captureCleanupSnapshot()
                    snapshotState.value = CleanupSnapshotState.Content(snapshot)
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    cleanupLogger.error("Cleanup snapshot capture failed", t)
                    snapshotState.value = CleanupSnapshotState.Error
                }
            }
    }

    private fun reconcileAsync(publish: Boolean): Deferred<CleanupSnapshot?> {
        val currentJob = reconcileJob
        // Cancelling first means a reconcile started by the failure path can be replaced by the
        // one from successEffect, and only the latest result is used.
        currentJob?.cancel()
        val job = viewModelScope
            .async {
                // Let the cancelled previous reconcile wind down before starting a new one
                withContext(NonCancellable) {
                    currentJob?.join()
                }
                // If this job was itself cancelled while waiting, it stops here before touching
                // any state.
                currentCoroutineContext().ensureActive()
                reconcileSnapshot(publish)
            }
        reconcileJob = job
        return job
    }

    private suspend fun reconcileSnapshot(publish: Boolean): CleanupSnapshot? {
        // The flag is set before the snapshot check. The finally block resets it on every exit,
        // including the early null return and cancellation.
        reconcilingState.value = true
        return try {
            // Without loaded content there is nothing to reconcile, so null is returned.
            val currentSnapshot = snapshotState.value.contentSnapshot() ?: return null
            val reconcilingSnapshot = reconcileCleanupSnapshot(currentSnapshot)
            // A reconcile cancelled during the use case must not overwrite the state with a stale
            // result.
            currentCoroutineContext().ensureActive()
            // With publish false the result is only returned, as isSnapshotEmptyAfterDelete needs.
            if (publish) {
                snapshotState.value = CleanupSnapshotState.Content(reconcilingSnapshot)
            }
            reconcilingSnapshot
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            cleanupLogger.error("Cleanup snapshot reconcile failed", t)
            // Failures are logged and yield null, leaving the published snapshot unchanged.
            null
        } finally {
            reconcilingState.value = false
        }
    }

    /**
     * Runs a non-publishing reconcile and waits for it. A null result from a failed or skipped
     * reconcile gives false.
     */
    private suspend fun isSnapshotEmptyAfterDelete(): Boolean = reconcileAsync(publish = false).await()
        ?.isEmpty == true

    private fun List<CleanupMediaFile>?.toDeletableFiles(type: CleanupMediaType): List<CleanupDeleteFile> {
        // A null list maps to an empty result. Each file keeps its uri, media id and size and gets
        // the given type.
        return orEmpty().map { file ->
            CleanupDeleteFile(
                uri = file.uri,
                mediaId = file.mediaId,
                sizeBytes = file.sizeBytes,
                type = type,
            )
        }
    }

    private fun CleanupSnapshotState.contentSnapshot(): CleanupSnapshot? {
        // Loading and Error both give null.
        return (this as? CleanupSnapshotState.Content)?.snapshot
    }

    private companion object {
        /**
         * Keys under which startDelete stores the start context in the saved state handle.
         */
        const val STARTED_FROM_PICKER_KEY = "cleanup_started_from_picker"
        const val STARTED_SOURCE_KEY = "cleanup_started_source"
    }
}
