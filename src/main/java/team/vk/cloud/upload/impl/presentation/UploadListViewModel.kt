/*
 * Drives the upload list screen by collecting the repository's upload status flow from
 * construction on the injected dispatcher. Each upload is mapped to a NodeUi row, and every
 * emission replaces the state with Content. Events either cancel an upload through the repository
 * or build a too-large-files dialog effect from the current Content.
 */
package team.vk.cloud.upload.impl.presentation

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.upload.api.AutoUploadLogger
import team.vk.cloud.upload.impl.data.UploadFilesRepository
import team.vk.cloud.upload.impl.domain.FileId2
import team.vk.cloud.upload.impl.domain.FileUploadState
import team.vk.cloud.upload.largefileupload.api.domain.LargeFilesUploadInfo

internal class UploadListViewModel @Inject constructor(
    private val uploadFilesRepository: UploadFilesRepository,
    private val uploadingFileMapper: UploadingFileToNodeUiMapper,
    private val dispatcher: CoroutineDispatcher,
    private val logger: AutoUploadLogger,
) : BaseViewModel<UploadListState, UploadListEvent, ViewEffect>() {

    init {
        // State stays Loading until the first emission, and each later emission replaces the whole
        // list rather than merging into it.
        viewModelScope.launch(dispatcher) {
            uploadFilesRepository.getUploadStatus()
                .map { fileUploads ->
                    fileUploads.map(uploadingFileMapper::map)
                }
                .collect { files ->
                    setState {
                        UploadListState.Content(files = files)
                    }
                }
        }
    }

    override fun buildInitialState(): UploadListState {
        return UploadListState.Loading
    }

    override suspend fun handleEvent(event: UploadListEvent) {
        when (event) {
            is UploadListEvent.CancelFile -> cancelFile(event.id)
            is UploadListEvent.OpenTooBigFileDialog -> openTooBigFileDialog(event.id)
        }
    }
    /**
     * Repository failures are logged under TAG instead of thrown, so they do not propagate out of
     * handleEvent.
     */
    private fun cancelFile(id: FileId2) = runCatching {
        uploadFilesRepository.cancelUpload(id)
    }.getOrElse { e ->
        logger.logException(e, TAG)
    }

    private fun openTooBigFileDialog(id: FileId2) {
        viewModelScope.launch {
            // Does nothing before the first Content state has arrived.
            val content = state.value as? UploadListState.Content ?: return@launch
            // first throws NoSuchElementException if no row has this id.
            val file = content.files.first { it.id == id.value }
            // Counts each row whose upload state is FILE_TOO_BIG, and rows with null details are
            // skipped, so two too-big files among three rows give filesCount 2.
            val count = content.files.count {
                it.details?.uploadState == FileUploadState.FILE_TOO_BIG
            }

            sendEffect(
                ViewEffect.ShowTooLargeFilesDialog(
                    info = LargeFilesUploadInfo(
                        firstFilename = file.name,
                        filesCount = count,
                        sizeSum = file.size
                    )
                )
            )
        }
    }

    private companion object {
        const val TAG = "UploadListViewModel"
    }
}
