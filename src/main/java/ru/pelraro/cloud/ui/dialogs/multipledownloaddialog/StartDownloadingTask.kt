/*
 * Runs a download start off the main thread and reports any failure on the main thread. The start
 * itself goes through StartDownloadingDownloadTask on Dispatchers.IO, using the entry point's
 * postMultipleDownloadAndObserve. Anything it throws is caught and handed to
 * StartDownloadingErrorTask on Dispatchers.Main.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFolder

internal class StartDownloadingTask(private val entryPoint: MultipleDownloadEntryPoint,
                                    private val downloadId: Long?,
                                    private val path: String,
                                    private val overwrite: Boolean,
                                    private val mode: Int,
                                    private val files: HashMap<String, CloudFile>,
                                    private val folders: HashMap<String, CloudFolder>,
                                    private val presenter: MultipleDownloadDialogPresenter) {

    suspend operator fun invoke() {
        val download = entryPoint.postMultipleDownloadAndObserve
        try {
            // The invoker suspends until the start call returns.
            withContext(Dispatchers.IO) {
                StartDownloadingDownloadTask(downloadId, download, path, overwrite, mode, files, folders, presenter)()
            }
        } catch (t: Throwable) {
            withContext(Dispatchers.Main) {
                StartDownloadingErrorTask(presenter, mode, t)()
            }
        }
    }
}
