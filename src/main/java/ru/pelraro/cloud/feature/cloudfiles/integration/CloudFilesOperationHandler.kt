/*
 * Dispatches a selection-panel intent to the matching UI action for the given activity. Delete,
 * copy and download, and moves of more than one item, use the intent's folder path and selectionId
 * directly. Share, rename and single-item move first resolve the first selected object through
 * LmdbSelectedObjectResolver. That lookup runs in a coroutine tied to the activity's lifecycle,
 * and the chosen action is opened only once it returns a non-null object.
 */
package ru.pelraro.cloud.feature.cloudfiles.integration

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.analytics.models.sharing.Place
import ru.pelraro.cloud.base.FileDownloadBase
import ru.pelraro.cloud.feature.cloudfiles.data.LmdbSelectedObjectResolver
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.ui.dialogs.groupdeletedialog.GroupDeleteDialog
import ru.pelraro.cloud.utils.ActivityResultHandler
import ru.pelraro.cloud.utils.CopyFolderHelper
import ru.pelraro.cloud.utils.FileActions
import ru.pelraro.cloud.utils.SharingLauncher
import app.filetab2.SelectionIntent
import team.vk.cloud.filetab.api.domain.model.SelectionOperation
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

/**
 * sharingAnalytics is passed to the sharing launchers, and selectedObjectResolver supplies the
 * object for the single-object actions.
 */
class CloudFilesOperationHandler @Inject constructor(
    private val sharingAnalytics: SharingAnalytics,
    private val selectedObjectResolver: LmdbSelectedObjectResolver,
) {
    /**
     * Обработает выбор в панели действий для текущего [FragmentActivity]
     */
    fun performOperation(
        activity: FragmentActivity,
        event: SelectionIntent,
    ) {
        // Both values are unwrapped once here, because every branch below passes the folder path
        // and numeric selection id rather than the intent itself.
        val path = event.path.path
        val selectionId = event.selectionId.value

        when (event.operation) {
            SelectionOperation.DELETE -> {
                // The delete dialog receives the file and folder counts from the intent together
                // with the selection id.
                GroupDeleteDialog.showForSelection(
                    activity.supportFragmentManager,
                    path,
                    event.files,
                    event.folders,
                    selectionId,
                    null,
                )
            }

            SelectionOperation.MOVE -> {
                moveSelection(activity, event)
            }

            // Copy is started from the folder path and selection id alone, without resolving any
            // object.
            SelectionOperation.COPY -> CopyFolderHelper.startCopy(activity, path, selectionId)

            SelectionOperation.SHARE -> {
                shareSelection(activity, path, selectionId)
            }

            SelectionOperation.RENAME -> {
                renameSelection(activity, path, selectionId)
            }

            // DOWNLOAD goes through the sharing launcher in SAVE_AS open mode, with source FILES
            // and place NONE.
            SelectionOperation.DOWNLOAD -> {
                saveSelectionAs(activity, selectionId)
            }
        }
    }

    private fun saveSelectionAs(
        activity: FragmentActivity,
        selectionId: Long,
    ) {
        SharingLauncher.shareSelection(
            activity = activity,
            selectionId = selectionId,
            openMode = FileDownloadBase.OpenMode.SAVE_AS,
            sharingAnalytics = sharingAnalytics,
            sharingSource = SharingSource.FILES,
            sharingPlace = SharingPlace.NONE,
        )
    }

    private fun moveSelection(
        activity: FragmentActivity,
        event: SelectionIntent,
    ) {
        val path = event.path.path
        val selectionId = event.selectionId.value

        // The combined count picks the path: 2 files and 1 folder give 3, which starts a bulk move
        // of the whole selection. A count of 1, or 0, resolves the first selected object and moves
        // only that one.
        if ((event.files + event.folders) > 1) {
            ActivityResultHandler.startMoveSelection(activity, path, selectionId)
        } else {
            withFirstSelected(activity, path, selectionId) { cloudObject ->
                openCloudObject(activity, path, cloudObject)
            }
        }
    }

    private fun openCloudObject(
        activity: FragmentActivity,
        folder: String,
        cloudObject: CloudFileSystemObject,
    ) {
        // Folders go to the folder move screen with a flag that is true when the folder is shared
        // or is a mount point. Every other object goes to the file move screen by name.
        if (cloudObject is CloudFolder) {
            ActivityResultHandler.startMoveFolder(
                activity,
                folder,
                cloudObject.name,
                cloudObject.isShared || cloudObject.isMountPoint,
            )
        } else {
            ActivityResultHandler.startMoveFile(activity, folder, cloudObject.name)
        }
    }

    private fun shareSelection(
        activity: FragmentActivity,
        folder: String,
        selectionId: Long,
    ) {
        withFirstSelected(activity, folder, selectionId) { cloudObject ->
            shareObject(activity, this, cloudObject)
        }
    }

    /**
     * handler is always this instance when called from shareSelection; only its sharingAnalytics
     * is read.
     */
    private fun shareObject(
        activity: FragmentActivity,
        handler: CloudFilesOperationHandler,
        cloudObject: CloudFileSystemObject,
    ) {
        // The link is shared with source FILE_LIST as a string and place FILE_LIST.
        FileActions.shareLink(
            activity,
            cloudObject,
            SharingSource.FILE_LIST.toString(),
            Place.FILE_LIST,
            handler.sharingAnalytics,
        )
    }

    private fun renameSelection(
        activity: FragmentActivity,
        folder: String,
        selectionId: Long,
    ) {
        withFirstSelected(activity, folder, selectionId) { cloudObject ->
            showObjectDialog(activity, folder, cloudObject)
        }
    }

    private fun showObjectDialog(
        activity: FragmentActivity,
        folder: String,
        cloudObject: CloudFileSystemObject,
    ) {
        FileActions.showDeleteDialog(
            activity.supportFragmentManager,
            cloudObject,
            folder,
            null,
            null,
        )
    }

    private fun withFirstSelected(
        activity: FragmentActivity,
        folder: String,
        selectionId: Long,
        onSelected: (CloudFileSystemObject) -> Unit,
    ) {
        // Launching in lifecycleScope means the lookup is cancelled if the activity is destroyed
        // before the resolver returns.
        activity.lifecycleScope.launch {
            val cloudObject = selectedObjectResolver.resolveFirst(folder, selectionId)
            // A selection that can no longer be resolved is only logged, so the user gets no
            // action and no error.
            if (cloudObject == null) {
                CloudLogger.logWarn(tag = "CloudFilesOperationHandler") {
                    "cannot restore object for selection $selectionId in $folder"
                }
                return@launch
            }
            onSelected(cloudObject)
        }
    }
}
