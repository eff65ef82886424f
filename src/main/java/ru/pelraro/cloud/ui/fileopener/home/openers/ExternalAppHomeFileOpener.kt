/*
 * Opens home-storage files outside the app's own viewers. A marked file gets an infected-file
 * alert. Any other file in a downloadable state gets a download dialog for its full cloud path.
 * canOpen accepts every file, so this opener matches whatever it is asked about.
 */
package ru.pelraro.cloud.ui.fileopener.home.openers

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import brisanex.InfectedFileDialogBuilder
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.ui.dialogs.filedownloaddialog.FileDownloadDialog
import ru.pelraro.cloud.ui.fileopener.home.FileOpener
import ru.pelraro.cloud.ui.fileopener.home.FileOpenerRegistry
import ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenParams

object ExternalAppHomeFileOpener : FileOpener {

    /**
     * Only these three states lead to the download dialog; for any other state open shows nothing
     * at all.
     */
    private fun isDownloadableState(state: FileState) =
        state == FileState.NORMAL_NEW
                || state == FileState.COMPLETE_UPLOAD
                || state == FileState.DOWNLOADED

    private fun showDownloadDialog(
        fragmentManager: FragmentManager,
        fullFilePath: String,
        file: CloudFile,
    ) {
        FileDownloadDialog()
            .also { it.setDownloadTarget(fullFilePath, file) }
            .show(fragmentManager, "showDownloadDialog")
    }

    override fun canOpen(
        file: CloudFile,
        openParams: HomeFileOpenParams,
    ): Boolean = true

    override fun open(
        activity: FragmentActivity,
        file: CloudFile,
        openParams: HomeFileOpenParams,
        delegate: FileOpenerRegistry,
    ) {
        // A marked file never reaches the download path, whatever its state; the alert is shown
        // instead.
        if (file.isMarked) {
            InfectedFileDialogBuilder(activity)
                .setTypeAlert()
                .setInfected(file.isMarked)
                .show()
        } else {
            val state = openParams.state
            if (isDownloadableState(state)) {
                showDownloadDialog(
                    fragmentManager = activity.supportFragmentManager,
                    fullFilePath = CloudFileSystemObject.joinPath(
                        openParams.actualFolder,
                        file.name,
                    ),
                    file = file,
                )
            }
        }
    }
}
