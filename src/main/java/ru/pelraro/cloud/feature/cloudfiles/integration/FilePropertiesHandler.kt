/*
 * Opens a details screen for a file-tab item. The item is converted to a cloud folder or a cloud
 * file relative to the containing folder's path. It is then packed into an Intent together with
 * that path under CLOUD_ACTUAL_FOLDER, and the screen is started for a result. Items that are
 * neither folder nor file, or whose conversion returns null, produce a warning log instead.
 */
package ru.pelraro.cloud.feature.cloudfiles.integration

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.filetab2.FileItem
import app.filetab2.FolderItem
import app.filetab2.PropertiesIntent
import ru.pelraro.cloud.lmdb.asCloudFile
import ru.pelraro.cloud.lmdb.asCloudFolder
import ru.pelraro.cloud.ui.views.FolderDetailsActivity
import ru.pelraro.cloud.ui.views.filedetails.FileDetailsActivity
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Shows file/folder properties via legacy activities.
 */
class FilePropertiesHandler {

    /**
     * Opens [FolderDetailsActivity] for folders or [FileDetailsActivity] for files.
     * Logs and returns without launching if the item type is unknown or conversion fails.
     */
    fun showProperties(activity: FragmentActivity, propertiesIntent: PropertiesIntent) {
        val folder = propertiesIntent.folder
        val folderPath = folder.path

        // FolderItem is checked before FileItem. A null from either conversion ends in the same
        // null intent as an unknown item type.
        val intent = when (val item = propertiesIntent.item) {
            is FolderItem -> item.asCloudFolder(folderPath)?.let { cloudFolder ->
                Intent(activity, FolderDetailsActivity::class.java)
                    .putExtra("CLOUD_FOLDER", cloudFolder)
                    .putExtra("CLOUD_ACTUAL_FOLDER", folderPath)
            }
            is FileItem -> item.asCloudFile(folderPath)?.let { cloudFile ->
                Intent(activity, FileDetailsActivity::class.java)
                    .putExtra("CLOUD_FILE", cloudFile)
                    .putExtra("CLOUD_ACTUAL_FOLDER", folderPath)
            }
            else -> null
        }

        if (intent == null) {
            // The log names the item's runtime class and the folder path, which shows whether the
            // type was unknown or the conversion failed.
            CloudLogger.w(tag = TAG) {
                "cannot map ${propertiesIntent.item::class.java.simpleName} " +
                        "in $folderPath"
            }
            return
        }

        // The launching activity receives the result under the fixed request code 1337.
        activity.startActivityForResult(intent, 1337)
    }

    private companion object {
        /** Log tag. */
        private const val TAG = "CloudFilesPropertiesHandler"
    }
}
