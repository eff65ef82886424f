/*
 * Drives the selective auto-upload album screen: the use case's bucket flow is mapped into
 * Loading, Empty or Data states, and album taps arrive as intents. A tap reads the current Data
 * state to find the album, writes the flipped flag to the bucket repository, and only after that
 * write succeeds pushes the same change to the external app.
 */
package team.vk.cloud.upload.selectiveuploadsettings.ui.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import autoupload4.AutoUploadBucketPreviewable
import coroutinesdi.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.stateFlow
import team.vk.cloud.upload.selectiveuploadsettings.api.SelectiveAutoUploadDependencies
import team.vk.cloud.upload.selectiveuploadsettings.api.domain.AutoUploadBucketsRepository
import team.vk.cloud.upload.selectiveuploadsettings.api.domain.GetAutoUploadPreviewableBucketsUseCase
import javax.inject.Inject

internal class SelectiveAutoUploadViewModel @Inject constructor(
    private val autoUploadBucketsRepository: AutoUploadBucketsRepository,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val getAutoUploadPreviewableBucketsUseCase: GetAutoUploadPreviewableBucketsUseCase,
    private val selectiveAutoUploadDependencies: SelectiveAutoUploadDependencies,
) : ViewModel() {

    /**
     * Lazy, so the use case flow is only created when viewState is first read; Loading is the
     * initial state.
     */
    val viewState by lazy {
        stateFlow(
            dispatcher = ioDispatcher,
            initialState = AlbumsUiState.Loading,
            getAutoUploadPreviewableBucketsUseCase()
                .map(::mapAlbumsToViewState),
        )
    }

    val intentHandler by lazy {
        eventHandler<AlbumAction>(ioDispatcher) {
            when (it) {
                is AlbumAction.SelectAlbum -> toggleAlbumSelection(it.bucketId)
            }
        }
    }

    private fun toggleAlbumSelection(bucketId: Long) {
        // Returns without effect unless the state is Data and holds an album with this id.
        val requestedStatus = (viewState.value as? AlbumsUiState.Data)?.data
            ?.firstOrNull { it.id == bucketId } ?: return

        // runCatching keeps a failing write from escaping the event handler; failures are dropped.
        val result = runCatching {
            autoUploadBucketsRepository.setBucketEnabled(bucketId, !requestedStatus.selected)
        }

        result.onSuccess {
            viewModelScope.launch {
                selectiveAutoUploadDependencies.pushSettingsToExternalApp(
                    chosenFolder = (requestedStatus.id to !requestedStatus.selected),
                )
            }
        }
    }

    private fun mapAlbumsToViewState(albumList: Collection<AutoUploadBucketPreviewable>): AlbumsUiState {
        return when {
            albumList.isEmpty() ->
                AlbumsUiState.Empty

            else ->
                AlbumsUiState.Data(
                    data = albumList.map(::toAlbumItem)
                )
        }
    }

    /**
     * A null name becomes an empty title. isVideoFolder is true only when a thumb path segment
     * equals "video" exactly; Uri.EMPTY has no segments, so it yields false.
     */
    private fun toAlbumItem(albumFolder: AutoUploadBucketPreviewable) = ValleTixAlbumItemUi(
        id = albumFolder.bucketId,
        title = albumFolder.name ?: "",
        thumb = albumFolder.thumb,
        isVideoFolder = albumFolder.thumb.pathSegments.contains("video"),
        selected = albumFolder.uploadEnabled,
    )
}
