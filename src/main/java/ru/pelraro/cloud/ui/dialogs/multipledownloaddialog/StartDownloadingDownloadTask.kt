/*
 * Starts a multiple download on the given PostMultipleDownload and reports a refused start to the
 * presenter. A null downloadId means downloading the given file and folder maps. Otherwise the
 * stored selection is downloaded and the maps go unused. The same mode value is used as the
 * request id and as the adapter position to cancel.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import ru.pelraro.cloud.downloadadapter.post.PostMultipleDownload
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFolder

internal class StartDownloadingDownloadTask(private val downloadId: Long?,
                                            private val download: PostMultipleDownload,
                                            private val path: String,
                                            private val overwrite: Boolean,
                                            private val mode: Int,
                                            private val files: HashMap<String, CloudFile>,
                                            private val folders: HashMap<String, CloudFolder>,
                                            private val presenter: MultipleDownloadDialogPresenter) {
    suspend operator fun invoke() {
        // The overwrite flag is passed to both calls as ignoreInfected.
        val startedSuccessfully = if (downloadId == null) download.downloadFromSnapshots(
                destinationFolder = path,
                ignoreInfected = overwrite,
                downloadFiles = files,
                downloadFolders = folders,
                id = mode
        ) else download.downloadSelection(
                selectionId = downloadId,
                destinationFolder = path,
                ignoreInfected = overwrite,
                id = mode)
        // A false result from either call cancels that position's progress. This runs on whatever
        // context invokes the task.
        if (!startedSuccessfully) {
            presenter.cancelDownloadProgress(
                    absoluteAdapterPosition = mode
            )
        }
    }
}
