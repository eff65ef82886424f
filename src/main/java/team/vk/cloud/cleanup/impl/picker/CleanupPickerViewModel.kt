/*
 * Drives the picker screen for one media type of a cleanup snapshot. It watches the shared flow
 * state and turns each snapshot change into Loading, SnapshotError, Close or sorted Content. It
 * also handles user events that change the selection, re-sort the list or emit one-shot effects.
 * Screen state lives in a MutableStateFlow exposed read-only, while effects go through a buffered
 * channel. Selection updates run inside updateAndGet and report analytics only after the update
 * has landed. A single sortJob is cancelled whenever a newer snapshot or sort supersedes it.
 */
package team.vk.cloud.cleanup.impl.picker

import cleanup.analytics.CleanupAnalytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import app.cleanup.media.CleanupMediaFile
import team.vk.cloud.cleanup.impl.analytics.CleanupOnboardingSource
import team.vk.cloud.cleanup.impl.flow.CleanupFlowState
import team.vk.cloud.cleanup.impl.picker.CleanupPickerContract.CloseTarget
import team.vk.cloud.cleanup.impl.picker.CleanupPickerContract.SortOption
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType
import team.vk.cloud.cleanup.impl.snapshot.CleanupSnapshotState

/**
 * The assisted factory supplies flowState when the view model is created; everything else is
 * injected.
 */
@HiltViewModel(assistedFactory = CleanupPickerViewModel.Factory::class)
internal class CleanupPickerViewModel @AssistedInject constructor(
    private val analytics: CleanupAnalytics,
    private val sortCleanupFiles: SortCleanupFilesUseCase,
    savedStateHandle: SavedStateHandle,
    @Assisted private val flowState: StateFlow<CleanupFlowState>,
) : ViewModel() {

    /**
     * Read raw from saved state so a close target can still be chosen when args cannot be parsed.
     */
    private val source = savedStateHandle.get<String>("source")
    private val args: CleanupPickerArgs? = CleanupPickerArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Without args the screen starts in Close and init starts no collection; for example, source
     * "cleanup_review" closes to PREVIOUS_SCREEN.
     */
    private val _state = MutableStateFlow<CleanupPickerState>(
        if (args == null) {
            CleanupPickerState.Close(closeTargetForSource(source))
        } else {
            CleanupPickerState.Loading
        },
    )
    val state: StateFlow<CleanupPickerState> = _state.asStateFlow()

    /**
     * A buffered channel lets trySend from onEvent return without suspending, and receiveAsFlow
     * hands each effect to a single collector instead of replaying it.
     */
    private val _events = Channel<CleanupPickerEffect>(Channel.BUFFERED)
    val events: Flow<CleanupPickerEffect> = _events.receiveAsFlow()

    /**
     * The sort in flight, cancelled on a new snapshot, Loading, Error, Close or another sort
     * selection.
     */
    private var sortJob: Job? = null

    init {
        if (args != null) {
            analytics.pickerShow(args.source)

            // distinctUntilChanged skips emissions where only other parts of the flow state
            // changed. collectLatest cancels an unfinished handleSnapshotState, such as one
            // suspended while sorting, once a newer snapshot arrives.
            viewModelScope.launch {
                flowState
                    .map { it.snapshot }
                    .distinctUntilChanged()
                    .collectLatest { snapshotState ->
                        handleSnapshotState(snapshotState, args)
                    }
            }
        }
    }

    fun onEvent(event: CleanupPickerEvent) {
        when (event) {
            is CleanupPickerEvent.MediaClicked ->
                toggleSelection(mediaId = event.mediaId)

            CleanupPickerEvent.SelectAllClicked ->
                selectAllFiles()

            CleanupPickerEvent.ResetSelectionClicked ->
                clearSelection()

            // Only reports analytics; the list is re-sorted on SortSelected.
            CleanupPickerEvent.SortClicked ->
                analytics.pickerSortClick()

            is CleanupPickerEvent.SortSelected ->
                changeSort(option = event.option)

            CleanupPickerEvent.DeleteClicked ->
                sendSelectedFiles()

            CleanupPickerEvent.ErrorCleared -> Unit

            CleanupPickerEvent.OnboardingLinkClicked -> {
                analytics.onboardingClick(CleanupOnboardingSource.BOTTOMBAR)
                // Sent as an effect so the onboarding screen opens once rather than being kept in
                // state.
                _events.trySend(CleanupPickerEffect.OpenOnboarding)
            }
        }
    }

    /**
     * Flips one id in the selection, but only when the state is Content and the id belongs to its
     * files; any other id leaves the state untouched and untracked.
     */
    private fun toggleSelection(mediaId: Long) {
        var shouldTrackSelection = false

        val updatedState = _state.updateAndGet { currentState ->
            shouldTrackSelection = false
            val content = currentState as? CleanupPickerState.Content
                ?: return@updateAndGet currentState

            if (content.files.none { it.mediaId == mediaId }) return@updateAndGet currentState

            val selectedMediaIds = if (mediaId in content.selectedMediaIds) {
                content.selectedMediaIds - mediaId
            } else {
                content.selectedMediaIds + mediaId
            }

            shouldTrackSelection = true
            content.withSelection(selectedMediaIds = selectedMediaIds)
        }

        // The flag is true only when the final attempt returned Content, so the cast matches the
        // stored state.
        if (shouldTrackSelection) {
            analytics.pickerItemClick(type =
                (updatedState as CleanupPickerState.Content).type)
        }
    }

    /**
     * Selects every file id; when the list is empty or the state is not Content, nothing changes
     * and nothing is tracked.
     */
    private fun selectAllFiles() {
        var shouldTrackSelection = false

        _state.updateAndGet { currentState ->
            shouldTrackSelection = false
            val content = currentState as? CleanupPickerState.Content
                ?: return@updateAndGet currentState

            if (content.files.isEmpty()) return@updateAndGet currentState

            shouldTrackSelection = true
            content.withSelection(
                selectedMediaIds = content.files.mapTo(HashSet()) { it.mediaId },
            )
        }

        if (shouldTrackSelection) {
            analytics.pickerSelectAll()
        }
    }

    /**
     * Empties the selection and reports a reset only if something was selected.
     */
    private fun clearSelection() {
        var shouldTrackReset = false

        _state.updateAndGet { currentState ->
            shouldTrackReset = false
            val content = currentState as? CleanupPickerState.Content
                ?: return@updateAndGet currentState

            if (!content.hasSelection) return@updateAndGet currentState

            shouldTrackReset = true
            content.withSelection(selectedMediaIds = emptySet())
        }

        if (shouldTrackReset) {
            analytics.pickerReset()
        }
    }

    private fun changeSort(option: SortOption) {
        // Reads the state once; picking the option already shown does nothing. Sorting then runs
        // in a coroutine on the files captured here.
        val content = _state.value as? CleanupPickerState.Content ?: return
        if (option == content.sortOption) return

        analytics.pickerSortSelect(sortOption = option)

        sortJob?.cancel()
        val snapshotId = content.snapshotId

        sortJob = viewModelScope.launch {
            val sortedFiles = sortCleanupFiles.sortFiles(
                files = content.files,
                option = option,
            )

            // The result is applied only if the state is still Content of the same snapshot and
            // the option has not been applied meanwhile; for example, when the snapshot is
            // replaced during sorting, the result is dropped.
            _state.update { currentState ->
                val currentContent = currentState as? CleanupPickerState.Content
                    ?: return@update currentState

                if (currentContent.snapshotId != snapshotId ||
                    option == currentContent.sortOption
                ) {
                    return@update currentState
                }

                currentContent.copy(
                    files = sortedFiles,
                    sortOption = option,
                )
            }
        }
    }

    /**
     * Emits DeleteRequested with the selected files in their current display order.
     */
    private fun sendSelectedFiles() {
        val content = _state.value as? CleanupPickerState.Content ?: return
        if (!content.hasSelection) return

        val selectedFiles = content.files.filter { file ->
            file.mediaId in content.selectedMediaIds
        }.toImmutableList()

        // Can still be empty when selectedMediaIds holds only ids that are absent from files.
        if (selectedFiles.isEmpty()) return

        _events.trySend(
            CleanupPickerEffect.DeleteRequested(
                files = selectedFiles,
                type = content.type,
            ),
        )
    }

    private suspend fun handleSnapshotState(
        snapshotState: CleanupSnapshotState,
        args: CleanupPickerArgs,
    ) {
        when (snapshotState) {
            CleanupSnapshotState.Loading -> {
                sortJob?.cancel()
                _state.value = CleanupPickerState.Loading
            }

            CleanupSnapshotState.Error -> {
                sortJob?.cancel()
                _state.value = CleanupPickerState.SnapshotError
            }

            is CleanupSnapshotState.Content -> {
                val snapshot = snapshotState.snapshot
                // Only a mismatch against an expected id closes the screen; a null
                // expectedSnapshotId accepts any snapshot. For example, expected "a" but got "b"
                // leads to Close.
                val snapshotChanged =
                    args.expectedSnapshotId != null &&
                            snapshot.id != args.expectedSnapshotId
                // Null means the snapshot has no media of this type, which also closes the screen.
                val files = snapshot.getMediaOfType(type = args.type)

                if (snapshotChanged || files == null) {
                    sortJob?.cancel()
                    _state.value = CleanupPickerState.Close(closeTargetForArgs(args))
                    return
                }

                updateSnapshotContent(
                    snapshotId = snapshot.id,
                    type = args.type,
                    files = files,
                )
            }
        }
    }

    /**
     * Builds Content for a snapshot, keeping the current sort option (NEW_FIRST when there is none
     * yet) and deciding which ids stay selected.
     */
    private suspend fun updateSnapshotContent(
        snapshotId: String,
        type: CleanupMediaType,
        files: ImmutableList<CleanupMediaFile>,
    ) {
        sortJob?.cancel()

        val currentSortOption =
            (_state.value as? CleanupPickerState.Content)?.sortOption
                ?: SortOption.NEW_FIRST

        val sortedFiles = sortCleanupFiles.sortFiles(
            files = files,
            option = currentSortOption,
        )

        // Ids present in the new file list, used to prune the old selection.
        val actualMediaIds = files.mapTo(mutableSetOf()) { it.mediaId }

        _state.update { currentState ->
            val currentContent = currentState as? CleanupPickerState.Content

            // Within the same snapshot keep only the selected ids that still exist; otherwise select everything.
            val selectedMediaIds =
                if (currentContent?.snapshotId == snapshotId) {
                    // For example, with {1, 2, 5} selected and new files {1, 2, 3}, the selection
                    // becomes {1, 2}; for a different snapshot or a first Content, all of {1, 2,
                    // 3} is selected.
                    currentContent.selectedMediaIds
                        .filterTo(HashSet()) { it in actualMediaIds }
                        .toImmutableSet()
                } else {
                    actualMediaIds.toImmutableSet()
                }

            CleanupPickerState.Content(
                snapshotId = snapshotId,
                type = type,
                files = sortedFiles,
                selectedMediaIds = selectedMediaIds,
                selectedSizeBytes = files.sumSelectedSize(selectedMediaIds),
                sortOption = currentSortOption,
            )
        }
    }

    /**
     * Each selection change in this class goes through here, so selectedSizeBytes is recomputed
     * together with selectedMediaIds.
     */
    private fun CleanupPickerState.Content.withSelection(
        selectedMediaIds: Set<Long>,
    ): CleanupPickerState.Content {
        return copy(
            selectedMediaIds = selectedMediaIds.toImmutableSet(),
            selectedSizeBytes = files.sumSelectedSize(selectedMediaIds),
        )
    }

    private fun List<CleanupMediaFile>.sumSelectedSize(
        selectedMediaIds: Set<Long>,
    ): Long {
        // Files with a null sizeBytes count as 0; for example, selected sizes 100, null and 50 sum
        // to 150.
        return filter { file ->
            file.mediaId in selectedMediaIds
        }.sumOf { file ->
            file.sizeBytes ?: 0L
        }
    }

    private fun closeTargetForArgs(args: CleanupPickerArgs): CloseTarget {
        return closeTargetForSource(sourceArg = args.source)
    }

    private fun closeTargetForSource(sourceArg: String?): CloseTarget {
        // Any other value, including null, closes the whole cleanup flow.
        return if (sourceArg == "cleanup_review") {
            CloseTarget.PREVIOUS_SCREEN
        } else {
            CloseTarget.CLEANUP_FLOW
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(flowState: StateFlow<CleanupFlowState>): CleanupPickerViewModel
    }
}
