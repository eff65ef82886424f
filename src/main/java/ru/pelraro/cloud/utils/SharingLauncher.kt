/*
 * Routes sharing, opening and saving of cloud files and folders to download dialogs, and logs
 * share analytics on the way. shareItems, shareItemsWithIgnoreFlag, shareItemsDefault,
 * shareFolderContents and saveItemsAs all end in shareItemsFull, while shareSelection goes through
 * showShareDialog. shareItemsFull picks one of two paths. A single file with no folders first
 * passes through an infected-file dialog, and anything else goes straight to a multi-item
 * FileDownloadDialog2. On the single-file path, a result flow keyed by a fresh request id is
 * subscribed before that dialog is shown. The InfectedSharePayload that comes back through it
 * drives handleInfectedPayload and then a single-file FileDownloadDialog.
 */
package ru.pelraro.cloud.utils

import androidx.fragment.app.FragmentActivity
import brisanex.InfectedFileDialogBuilder
import java.util.UUID
import ru.pelraro.cloud.archnew.sharing.brisanex.FileShareItem
import ru.pelraro.cloud.archnew.sharing.brisanex.InfectedFileDialogViewModel
import ru.pelraro.cloud.base.FileDownloadBase.OpenMode
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.ui.dialogs.filedownloaddialog.FileDownloadDialog
import ru.pelraro.cloud.ui.dialogs.multipledownloaddialog.FileDownloadDialog2
import app.sharing.params.SharingAsFileParams
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource

object SharingLauncher {

    /**
     * Logs a share result only in SHARE mode, without an object count, then passes selectionId to
     * the dialog's setFileSize. themeId defaults to -1.
     */
    @JvmStatic
    fun showShareDialog(
        activity: FragmentActivity,
        selectionId: Long,
        openMode: OpenMode,
        themeId: Int = -1,
        sharingAnalytics: SharingAnalytics,
        sharingSource: SharingSource,
        sharingPlace: SharingPlace
    ) {
        when (openMode) {
            OpenMode.SHARE -> {
                val sharingParams = SharingAsFileParams(
                    source = sharingSource.toString(),
                    place = sharingPlace
                )
                sharingAnalytics.logShareResult(sharingParams)
            }
            else -> Unit
        }

        val dialog = FileDownloadDialog2.newInstance(themeId)
        dialog.setOpenMode(openMode)
        dialog.setFileSize(selectionId)
        // Unlike the other dialogs here, this one is shown on a transaction added to the back
        // stack.
        val transaction = activity.supportFragmentManager.beginTransaction()
                .addToBackStack(null)
        dialog.show(transaction, "share")
    }

    /**
     * Same as showShareDialog with the default theme id of -1.
     */
    @JvmStatic
    fun shareSelection(
        activity: FragmentActivity,
        selectionId: Long,
        openMode: OpenMode,
        sharingAnalytics: SharingAnalytics,
        sharingSource: SharingSource,
        sharingPlace: SharingPlace
    ) {
        showShareDialog(
            activity,
            selectionId,
            openMode,
            sharingAnalytics = sharingAnalytics,
            sharingSource = sharingSource,
            sharingPlace = sharingPlace,
        )
    }

    /**
     * Delegates to shareItemsFull, leaving ignoreInfected false and analytics sending enabled,
     * which are their defaults.
     */
    @JvmStatic
    fun shareItems(
        activity: FragmentActivity,
        currentFolder: String?,
        files: Collection<CloudFile>?,
        folders: Collection<CloudFolder>?,
        openMode: OpenMode,
        themeId: Int,
        onUploadSuccessCallbackShow: ((String) -> Unit)?,
        actionPlaceValue: String?,
        sharingAnalytics: SharingAnalytics,
        sharingSource: SharingSource,
        sharingPlace: SharingPlace
    ) {
        shareItemsFull(
            activity = activity,
            currentFolder = currentFolder,
            files = files,
            folders = folders,
            openMode = openMode,
            themeId = themeId,
            onUploadSuccessCallbackShow = onUploadSuccessCallbackShow,
            actionPlaceValue = actionPlaceValue,
            sharingAnalytics = sharingAnalytics,
            sharingSource = sharingSource,
            sharingPlace = sharingPlace
        )
    }

    /**
     * Like shareItems, but forwards ignoreInfected. On the single-file path, that flag decides
     * whether a marked file is shown as infected.
     */
    @JvmStatic
    fun shareItemsWithIgnoreFlag(
        activity: FragmentActivity,
        currentFolder: String?,
        files: Collection<CloudFile>?,
        folders: Collection<CloudFolder>?,
        openMode: OpenMode,
        themeId: Int,
        onUploadSuccessCallbackShow: ((String) -> Unit)?,
        actionPlaceValue: String?,
        ignoreInfected: Boolean,
        sharingAnalytics: SharingAnalytics,
        sharingSource: SharingSource,
        sharingPlace: SharingPlace
    ) {
        shareItemsFull(
            activity = activity,
            currentFolder = currentFolder,
            files = files,
            folders = folders,
            openMode = openMode,
            themeId = themeId,
            onUploadSuccessCallbackShow = onUploadSuccessCallbackShow,
            actionPlaceValue = actionPlaceValue,
            ignoreInfected = ignoreInfected,
            sharingAnalytics = sharingAnalytics,
            sharingSource = sharingSource,
            sharingPlace = sharingPlace
        )
    }

    @JvmStatic
    fun shareItemsFull(
        activity: FragmentActivity,
        currentFolder: String?,
        files: Collection<CloudFile>?,
        folders: Collection<CloudFolder>?,
        openMode: OpenMode,
        themeId: Int,
        onUploadSuccessCallbackShow: ((String) -> Unit)?,
        actionPlaceValue: String?,
        ignoreInfected: Boolean = false,
        sharingAnalytics: SharingAnalytics,
        sharingSource: SharingSource,
        sharingPlace: SharingPlace,
        sendSharingAnalytics: Boolean = true
    ) {
        // Analytics are logged only when sendSharingAnalytics is true and the mode is SHARE.
        // countObjects counts files only: 3 files and 2 folders give 3, and a null files
        // collection gives a null count.
        if (sendSharingAnalytics && openMode == OpenMode.SHARE) {
            val sharingParams = SharingAsFileParams(
                source = sharingSource.toString(),
                place = sharingPlace,
                countObjects = files?.size?.toLong()
            )
            sharingAnalytics.logShareResult(sharingParams)
        }

        // Exactly one file and null or empty folders takes the infected-check path. Zero files,
        // two files, or any folder at all falls through to the multi-item dialog.
        if (files != null && files.size == 1 && folders.isNullOrEmpty()) {
            val cloudFile = files.first()
            // The same random id goes to getResultFlow here and, as receiverId, to the dialog
            // builder, which ties this subscription to that dialog.
            val requestId = UUID.randomUUID().toString()
            // The handler is registered before handleOpenMode shows the dialog. Results are passed
            // on with this call's themeId only, so onUploadSuccessCallbackShow and
            // actionPlaceValue do not reach the single-file dialog.
            InfectedFileDialogViewModel.subscribeOnSingleResult(
                activity,
                InfectedFileDialogViewModel.getResultFlow(activity, requestId)
            ) { result ->
                onInfectedResult(
                    activity = activity,
                    themeId = themeId,
                    result = result
                )
            }
            handleOpenMode(activity, cloudFile, openMode, currentFolder, ignoreInfected, requestId)
        } else {
            // Multi-item path: the callback and action place are set on the dialog, each file is
            // added with a path, and folders are added unchanged.
            val dialog = FileDownloadDialog2.newInstance(themeId)
            dialog.setResultCallback(onUploadSuccessCallbackShow, actionPlaceValue)
            // With no current folder the file's own path is used. Otherwise the path is built from
            // the folder and the file name, e.g. joinPath("/Docs", "a.txt").
            files?.forEach { cloudFile ->
                val filePath =
                    if (currentFolder == null) cloudFile.path
                    else CloudFileSystemObject.joinPath(currentFolder, cloudFile.name)
                dialog.addSelectedFile(filePath, cloudFile)
            }
            folders?.forEach { dialog.addSelectedFolder(it) }
            dialog.setOpenMode(openMode)
            // Shown directly on the fragment manager, with no back stack entry.
            dialog.show(activity.supportFragmentManager, "share")
        }
    }

    /**
     * Forwards to shareFolderContents, so the theme, callback and action place are fixed there.
     */
    @JvmStatic
    fun shareItemsDefault(
        activity: FragmentActivity,
        currentFolder: String?,
        files: Collection<CloudFile>?,
        folders: Collection<CloudFolder>?,
        openMode: OpenMode,
        sharingAnalytics: SharingAnalytics,
        sharingSource: SharingSource,
        sharingPlace: SharingPlace
    ) {
        shareFolderContents(
            activity = activity,
            actualFolder = currentFolder,
            files = files,
            folders = folders,
            openMode = openMode,
            sharingAnalytics = sharingAnalytics,
            sharingSource = sharingSource,
            sharingPlace = sharingPlace
        )
    }

    /**
     * Sets themeId to -1, passes no success callback and an empty action place, and keeps
     * ignoreInfected false unless the caller supplies it.
     */
    @JvmStatic
    fun shareFolderContents(
        activity: FragmentActivity,
        actualFolder: String?,
        files: Collection<CloudFile>?,
        folders: Collection<CloudFolder>?,
        openMode: OpenMode,
        ignoreInfected: Boolean = false,
        sharingAnalytics: SharingAnalytics,
        sharingSource: SharingSource,
        sharingPlace: SharingPlace
    ) {
        shareItemsFull(
            activity = activity,
            currentFolder = actualFolder,
            files = files,
            folders = folders,
            openMode = openMode,
            themeId = -1,
            onUploadSuccessCallbackShow = null,
            actionPlaceValue = "",
            ignoreInfected = ignoreInfected,
            sharingAnalytics = sharingAnalytics,
            sharingSource = sharingSource,
            sharingPlace = sharingPlace
        )
    }

    /**
     * Always uses SAVE_AS, so no share analytics are logged. A single file gets an infected-file
     * dialog with its file name set.
     */
    @JvmStatic
    fun saveItemsAs(
        activity: FragmentActivity,
        actualFolder: String?,
        files: List<CloudFile>?,
        folders: List<CloudFolder>?,
        sharingAnalytics: SharingAnalytics,
        sharingSource: SharingSource,
        sharingPlace: SharingPlace
    ) {
        shareFolderContents(
            activity = activity,
            actualFolder = actualFolder,
            files = files,
            folders = folders,
            openMode = OpenMode.SAVE_AS,
            sharingAnalytics = sharingAnalytics,
            sharingSource = sharingSource,
            sharingPlace = sharingPlace
        )
    }

    /**
     * Pairs an open action with a share action for callers to implement.
     */
    interface ShareOptionCallback {
        fun onOpen()
        fun onShare()
    }

    /**
     * Acts only when the result is a variant and its payload is an InfectedSharePayload. Any other
     * payload type becomes null through the safe cast, and the result is then ignored.
     */
    private fun onInfectedResult(activity: FragmentActivity, themeId: Int, result: FileShareItem) {
        val payload = result.getPayload<java.io.Serializable>() as? InfectedSharePayload
        if (result.isVariant && payload != null) {
            handleInfectedPayload(activity, payload, themeId)
        }
    }

    /**
     * Builds the infected-file dialog for one file and shows it with a payload holding the file,
     * folder and mode. onInfectedResult reads that payload back.
     */
    private fun handleOpenMode(
        activity: FragmentActivity,
        cloudFile: CloudFile,
        openMode: OpenMode,
        currentFolder: String?,
        ignoreInfected: Boolean,
        receiverId: String,
    ) {
        val payload = InfectedSharePayload(cloudFile, currentFolder, openMode)
        // The file is flagged infected only when it is marked and ignoreInfected is false. For
        // example, isMarked true with ignoreInfected true is shown as not infected.
        val builder = InfectedFileDialogBuilder(activity)
            .setInfected(!ignoreInfected && cloudFile.isMarked)
            .setReceiverId(receiverId)

        // SHARE and OPEN each pick a dialog type, and the two save modes set the file name. Other
        // modes, such as SHARE_VK, leave the builder unchanged.
        when (openMode) {
            OpenMode.SHARE -> builder.setTypeReplace()
            OpenMode.OPEN -> builder.setTypeAlert()
            OpenMode.SAVE_TO_GALLERY,
            OpenMode.SAVE_AS -> builder.setFileName(cloudFile.name)

            else -> Unit
        }

        builder.showWithPayload(payload)
    }

    /**
     * Last gate before the download dialog. Only a marked file in OPEN or SHARE_VK mode stops
     * here, so a marked file in SHARE or a save mode still reaches the dialog.
     */
    private fun handleInfectedPayload(
        activity: FragmentActivity,
        payload: InfectedSharePayload,
        themeId: Int,
    ) {

        val cloudFile = payload.cloudFile
        val openMode = payload.openMode
        // Marked files are neither opened nor shared to VK
        val availableOpenModes = listOf(OpenMode.OPEN, OpenMode.SHARE_VK)
        if (cloudFile.isMarked && openMode in availableOpenModes) {
            return
        }
        showDownloadDialog(activity, cloudFile, payload.currentFolder, openMode, themeId)
    }

    /**
     * Shows the single-file dialog. The callback and action place default to null and an empty
     * string, and no caller here overrides them.
     */
    private fun showDownloadDialog(
        activity: FragmentActivity,
        cloudFile: CloudFile,
        currentFolder: String?,
        openMode: OpenMode,
        themeId: Int,
        onUploadSuccessCallbackShow: ((String) -> Unit)? = null,
        actionPlaceValue: String? = "",
    ) {
        val dialog = FileDownloadDialog.newInstance(themeId)
        dialog.setCallback(onUploadSuccessCallbackShow, actionPlaceValue)
        // Uses the same path rule as the multi-item path: join the folder and the name when a
        // folder is given, otherwise use the file's own path.
        if (currentFolder != null) {
            dialog.setDownloadTarget(CloudFileSystemObject.joinPath(currentFolder, cloudFile.name), cloudFile)
        } else {
            dialog.setDownloadTarget(cloudFile.path, cloudFile)
        }
        dialog.setOpenMode(openMode)
        dialog.show(activity.supportFragmentManager, "share")
    }
}
