/*
 * Opens a file-tab item in the viewer. The item is converted to a cloud file, and marked files
 * stop at a warning dialog. Opening metrics start for some file types. The file is then passed to
 * OpenFileHelperWrapper with the source name "files", and viewer analytics are recorded.
 */
package ru.pelraro.cloud.feature.cloudfiles.integration

import androidx.fragment.app.FragmentActivity
import app.filetab2.FileOpenIntent
import brisanex.InfectedFileDialogBuilder
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper
import ru.pelraro.cloud.lmdb.asCloudFile
import ru.pelraro.cloud.lmdb.asCloudSortType
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper
import ru.pelraro.cloud.utils.FileUtils

/**
 * Opens files in the legacy viewer.
 */
class FileOpenHandler(
    private val openFileHelper: OpenFileHelperWrapper,
    private val imageViewerMetricsTracker: ImageViewerOpeningMetricsTracker,
) {

    /**
     * Opens a file from the given intent in the legacy image viewer.
     * If file is marked as malicious, shows an appropriate dialog.
     */
    fun openFile(activity: FragmentActivity, intent: FileOpenIntent) {
        val folder = intent.folder
        val folderPath = folder.path

        // If the item cannot be converted for this folder path, nothing is shown and nothing is
        // tracked.
        val cloudFile = intent.file.asCloudFile(folderPath) ?: return

        // Marked files never reach the viewer or the analytics below; only the alert dialog
        // appears.
        if (cloudFile.isMarked()) {
            InfectedFileDialogBuilder(activity)
                .setTypeAlert()
                .showWithPayload()
            return
        }

        val formatted = FileUtils.formatSizeAndDateWithFlags(
            activity, cloudFile.size.toLong(), cloudFile.date, cloudFile.flags
        )

        // Metrics start only for these two types, and they start before the viewer is opened.
        if (cloudFile.isTypeOne || cloudFile.isTypeThree) {
            imageViewerMetricsTracker.startOpening("files")
        }

        openFileHelper.openFileInFolder(
            activity,
            "files",
            folderPath,
            intent.sort.asCloudSortType().fileSortType,
            null,
            FileState.NORMAL_NEW,
            cloudFile,
            false,
            formatted,
        )

        // The analytics calls run only after the hand-off, so they count every file that reached
        // the viewer.
        Analytics.getInstance().trackOpenViewer()
        ImageViewerAnalyticsHelper.trackCloudScreen(cloudFile.isTypeThree)
    }
}
