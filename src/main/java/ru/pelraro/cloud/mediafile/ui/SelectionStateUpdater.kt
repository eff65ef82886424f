/*
 * Listens to file removal progress and writes each update into the view model's state as the
 * delete dialog's progress status.
 */
package ru.pelraro.cloud.mediafile.ui

import ru.pelraro.cloud.mediafile.model.RemoveFileProgress
import ru.pelraro.cloud.mediafile.model.RemoveProgressListener

private class SelectionStateUpdater(
    private val viewModel: FileGridViewModelImpl,
) : RemoveProgressListener {
    override fun onProgress(progress: RemoveFileProgress) {
        // setState applies withSelection to the current state, so only the dialog state changes
        // and every other field keeps its value.
        viewModel.setState { withSelection(progress, this) }
    }

    private fun withSelection(
        progress: RemoveFileProgress,
        state: MediaListState,
    ): MediaListState {
        return state.copy(
            dialogState =
                DeleteDialogState.DeleteStatus.Progress(
                    currentFileName = progress.name,
                    currentFileSize = progress.size,
                    processed = progress.processed,
                    total = progress.total,
                ),
        )
    }
}
