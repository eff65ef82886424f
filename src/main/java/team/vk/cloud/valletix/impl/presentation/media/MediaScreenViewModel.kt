/*
 * Drives the media picker screen by merging the media list, local folder info and the file
 * selection into one MediaPickerState. UI actions arrive as MediaIntent values through
 * intentHandler, and handleIntent routes them. Selection changes go to SelectFileRepository and
 * come back through viewState instead of being stored here. SetArgs should come before LoadMedia,
 * because loading reads the bucket ids that SetArgs stores. Back navigation is sent out through
 * events.
 */
package team.vk.cloud.valletix.impl.presentation.media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import app.media.model.FileId
import app.media.model.MediaItem
import ru.pelraro.cloud.reporting.packets.errorPacket
import ru.pelraro.cloud.reporting.report
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.sideEffect
import team.vk.cloud.core.mvi.stateFlow
import team.vk.cloud.valletix.impl.domain.MediaRepository
import team.vk.cloud.valletix.impl.domain.SelectFileRepository
import team.vk.cloud.valletix.impl.presentation.ValleTixAnalytics
import team.vk.cloud.valletix.impl.presentation.media.MediaPickerState.FolderInfo
import coroutinesdi.IoDispatcher
import javax.inject.Inject

internal class MediaScreenViewModel @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val mediaRepository: MediaRepository,
    private val selectFileRepository: SelectFileRepository,
    private val analytics: ValleTixAnalytics,
) : ViewModel() {

    // Local state for folder information
    private val mutableState = MutableStateFlow(FolderInfo())

    /**
     * Built lazily on first access, so the combined flows are set up only once something reads the
     * state.
     */
    internal val viewState: StateFlow<MediaPickerState> by lazy { createViewState() }

    internal val events: MutableSharedFlow<ViewEffect> by lazy { createEventFlow() }

    internal val intentHandler: (MediaIntent) -> Unit by lazy { createIntentHandler() }

    /**
     * Reports exceptions from coroutines launched with it. Only media loading uses it, so
     * selection and back coroutines don't route failures here.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        errorPacket(exception).report()
    }

    private fun createEventFlow() = sideEffect<ViewEffect>(ioDispatcher)

    private fun createIntentHandler() = eventHandler(ioDispatcher, handler = ::handleIntent)

    /**
     * combine emits a new state whenever any of the three sources emits, once each of them has
     * emitted at least once.
     */
    private fun createViewState(): StateFlow<MediaPickerState> =
        stateFlow(
            ioDispatcher,
            initialState = MediaPickerState(),
            combine(
                mediaRepository.observeMedia(),
                mutableState,
                selectFileRepository.observeSelection()
            ) { mediaItems, folderInfo, selectFileState ->

                val selectedItems = selectFileState.selectedFiles
                    .filter { it in mediaItems.toSet() }
                    .map { it.id }.toImmutableSet()

                // Selection is first narrowed to items in the current media list, so files
                // selected elsewhere don't count. For example, 3 items with all 3 selected gives
                // isAllSelected true, and an empty list gives 0 == 0, which is also true.
                MediaPickerState(
                    folderInfo = folderInfo,
                    mediaItems = mediaItems.toImmutableList(),
                    selectedItems = selectedItems,
                    isAllSelected = selectedItems.size == mediaItems.size
                )
            }
        )

    private fun handleIntent(intent: MediaIntent) {
        when (intent) {
            is MediaIntent.SetArgs -> handleSetArgs(intent)
            MediaIntent.LoadMedia -> handleLoadMedia()
            MediaIntent.OnSelectAllClicked -> handleSelectAll()
            MediaIntent.OnPreviewFailed -> handlePreviewFailed()
            MediaIntent.OnBackClicked -> handleBackClick()
            is MediaIntent.OnSelectItemClicked -> handleSelectItem(intent.mediaItem)
        }
    }

    private fun handleBackClick() {
        viewModelScope.launch { events.emit(ViewEffect.Back) }
    }

    private fun handleLoadMedia() {
        viewModelScope.launch(exceptionHandler) {
            // Reads bucket ids from the local folder state, so they come from the most recent
            // SetArgs.
            mediaRepository.updateBuckets(bucketIds = mutableState.value.bucketIds)
        }
    }

    private fun handlePreviewFailed() {
        analytics.trackPreviewError()
    }

    /**
     * Toggles select-all from the current state snapshot. If the selected count equals the item
     * count, every item is removed; otherwise every item is added. For example, 2 of 5 selected
     * adds all 5.
     */
    private fun handleSelectAll() {
        viewModelScope.launch {
            val allItems = viewState.value.mediaItems
            val selectedItems = viewState.value.selectedItems
            val allFileItems = allItems.toSet()
            if (selectedItems.size == allItems.size) {
                selectFileRepository.removeSelectedFiles(allFileItems)
            } else {
                selectFileRepository.addSelectedFiles(allFileItems)
            }
        }
    }

    /**
     * The repository decides whether to add or remove the item, and the result reaches the UI
     * through observeSelection.
     */
    private fun handleSelectItem(mediaItem: MediaItem) {
        viewModelScope.launch {
            selectFileRepository.toggleSelectedFile(mediaItem)
        }
    }

    /**
     * Replaces the whole folder info at once. Because mutableState feeds the combine, viewState
     * re-emits with the new name, and a later LoadMedia uses these bucket ids.
     */
    private fun handleSetArgs(intent: MediaIntent.SetArgs) {
        mutableState.value = FolderInfo(name = intent.folderName, bucketIds = intent.bucketIds)
    }

}
