/*
 * Routes a tap on a cloud file to the matching viewer, player, reader, archive browser or download
 * dialog, and finishes "open with" choices that come back as dialog or activity results. openFile
 * first applies an over-quota gate and an optional remote viewer-config check, then dispatches on
 * the file's kind code, falling back to openOrDownload. The second path runs from
 * handleActivityResult or handleDialogResult through processDialogResult to openFileFromArgs. That
 * method opens the image viewer, streams the file by HTTP to another app, or hands a local file
 * over through a content URI. A viewer config is loaded in the background at construction, and the
 * checks that read viewerConfigProvider.cachedConfig rely on that load.
 */
package ru.pelraro.cloud.ui.fileopener

import player.PlayerHost
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.viewer.filter.ViewerConfig
import brisanex.InfectedFileDialogBuilder
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.data.providers.CloudFileProvider
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.models.treedb.FileStateCodes
import ru.pelraro.cloud.models.treedb.SearchWhereClause
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialog
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.streamer.StreamerUrlHelper
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.ui.dialogs.filedownloaddialog.FileDownloadDialog
import ru.pelraro.cloud.ui.fileopener.home.openers.R7FileOpener
import ru.pelraro.cloud.ui.viewer.archive.details.ArchiveViewerActivity
import ru.pelraro.cloud.ui.viewer.shared.webview.ViewerSource
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.FileNameUtils
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.SHA1
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder
import ru.pelraro.cloud.utils.ovidius.PathResolver
import ru.pelraro.cloud.viewer.config.model.ViewerType
import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.viewer.archive.models.ArchiveInfo
import team.vk.viewer.core.api.FileInfo
import team.vk.viewer.core.api.FileViewer
import team.vk.viewer.core.data.FileFormat

/**
 * configLoadingDispatcher is not stored as a field. It is only used to start the config load in
 * init, and defaults to Dispatchers.IO so that load runs off the caller's thread.
 */
class OpenFileHelperOld(
    private var viewerConfigProvider: ViewerConfigProvider,
    private var ovidiusStateHolderProvider: Provider<OvidiusStateHolder>,
    private var remoteParamsProvider: Provider<RemoteParams>,
    private var pathResolver: PathResolver,
    configLoadingDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private var overQuotaDialogHelper: OverQuotaDialogHelper,
    private val r7FileOpener: R7FileOpener,
    private val dirsProvider: DirsProvider,
    private val fileViewerProvider: Provider<FileViewer>
) {

    init {
        // The coroutine runs in a new scope that no lifecycle cancels. Its only job is the config
        // load. isOvidiusViewable, isR7WebViewable and openFileByConfig read cachedConfig rather
        // than awaiting this load, so they see null and return false or take the fallback until a
        // config is present.
        CoroutineScope(configLoadingDispatcher).launch {
            viewerConfigProvider.loadConfig()
        }
    }

    fun openFile(
        activity: FragmentActivity,
        source: String?,
        actualFolder: String,
        sortType: Int,
        nameSearchFilter: String?,
        state: FileState,
        inFile: CloudFile,
        fromSearch: Boolean,
        ovidiusViewerSource: CharSequence?
    ) {
        // The open source is always FILES here. It feeds both the click analytics and the
        // over-quota check below.
        val openSource: Billing.OpenSource = Billing.OpenSource.FILES
        ImageViewerAnalyticsHelper.trackFileClick(
            openSource.analyticsValue,
            inFile.isTypeThree()
        )
        // When the over-quota dialog is shown, the method returns before any viewer or download
        // step, so nothing is opened.
        if (overQuotaDialogHelper.shouldShowFor(openSource)) {
            OverQuotaDialog.show(
                openSource.analyticsValue,
                "overquota_dialog_when_open_files",
                activity.supportFragmentManager
            )
            return
        }
        // From here on, dispatch works on the copy that carries actualFolder as its parent path.
        // The viewer-config check below and the Ovidius sha1 still read inFile.
        val file = inFile.withParentPath(actualFolder)

        if (remoteParamsProvider().fileViewerConfigEnabled) {
            // runBlocking holds the calling thread until the config has loaded. The check below
            // therefore sees a loaded config, unlike the cachedConfig reads further down.
            val viewedConfig = runBlocking { viewerConfigProvider.loadConfig() }
            val isSupportedWebViewForOpen = !isSupportedByViewer(inFile, viewedConfig)
            // The flag is true when the loaded config has no viewer for the file, or is null. In
            // that case the kind dispatch is skipped and the file goes straight to the
            // infected-file alert or the download dialog.
            if (isSupportedWebViewForOpen) {
                openOrDownload(state, activity, actualFolder, file)
                return
            }
        }

        // Dispatch on the file's kind code
        when {
            // The branches are tried top to bottom and the first match wins. Explicit kind codes
            // therefore take priority over the error-state, Ovidius and R7 checks, and only a file
            // matching none of them reaches openOrDownload.
            file.kind == 1 -> {
                openImageViewer(
                    file,
                    activity,
                    source,
                    actualFolder,
                    sortType,
                    nameSearchFilter,
                    fromSearch
                )
            }

            // Unlike the other image-viewer branches, this kind opens only in the states listed in
            // openIfReady. In any other state the tap does nothing.
            file.kind == 3 -> {
                openIfReady(
                    file,
                    activity,
                    source,
                    actualFolder,
                    sortType,
                    nameSearchFilter,
                    state,
                    fromSearch
                )
            }

            file.kind == 2 -> {
                // If the hosting activity is not a PlayerHost, this branch matches but does
                // nothing, and no fallback runs.
                if (activity is PlayerHost) {
                    activity.playerLauncher().openVideo(
                        actualFolder,
                        file.name,
                        sortType
                    )
                }
            }

            file.kind == 8 -> {
                openImageViewer(
                    file,
                    activity,
                    source,
                    actualFolder,
                    sortType,
                    nameSearchFilter,
                    fromSearch
                )
            }

            // When the EPUB reader feature is off, a file of this kind does not match here. It
            // continues to the error-state, Ovidius, R7 and fallback checks.
            file.kind == 122 && remoteParamsProvider.get().isFeatureEpubReaderEnabled() -> {
                if (
                    remoteParamsProvider.get().isDirectEpubOpeningFromListEnabled()
                ) {
                    val hash = file.sha1
                    val format = FileFormat.epub
                    // The sha1 is turned into a hex string, used both as shaKey and, in sharded
                    // form, as the path under the upload directory. The viewer is handed a local
                    // path derived from the hash, not from the file name.
                    val hashString = SHA1.SHA1toHEXString(hash)
                    val uploadDir = dirsProvider.uploadDir
                    val shardedHashString = FileUtils.buildShardedPath(hashString)
                    val absolutePath = File(uploadDir, shardedHashString).absolutePath
                    val localPath = absolutePath
                    val fileScheme = FileInfo.CloudFile.Home(
                        fileFormat = format,
                        localFilePath = localPath,
                        cloudFileFolder = actualFolder,
                        cloudFileName = file.name,
                        shaKey = hashString,
                        size = file.size.toLong(),
                    )
                    fileViewerProvider.get().open(
                        activity = activity,
                        fileInfo = fileScheme,
                    )
                } else {
                    openImageViewer(
                        file,
                        activity,
                        source,
                        actualFolder,
                        sortType,
                        nameSearchFilter,
                        fromSearch
                    )
                }
            }

            // Archive kinds
            file.kind == 911 || file.kind == 912 || file.kind == 913 -> {
                // filePath is built from actualFolder plus the name, while the archive's parent
                // comes from file.folder.fullPathName. The two are separate sources for the
                // location.
                val sourceObject = ViewerSource.HOME
                val name = file.name
                val filePath = CloudFileSystemObject.joinPath(actualFolder, file.name)
                val fileName = file.name
                val filesPath = file.folder.fullPathName
                val size = file.size.toLong()
                val flags = file.flags
                val lastModification = file.date.time
                val hash = file.sha1
                activity.startActivity(
                    ArchiveViewerActivity.createIntent(
                        context = activity,
                        source = sourceObject,
                        fileName = name,
                        filePath = filePath,
                        archiveInfo = ArchiveInfo.HomeFile(
                            name = fileName,
                            parent = filesPath,
                            size = size,
                            attributes = flags,
                            modifiedTime = lastModification,
                            sha1 = hash,
                        )
                    )
                )
            }

            // Reached only by kinds not caught above. openFileByConfig then chooses between the
            // image viewer and openOrDownload.
            FileStateCodes.isErrorState(file.kind) -> {
                openFileByConfig(
                    state,
                    file,
                    activity,
                    source,
                    actualFolder,
                    sortType,
                    nameSearchFilter,
                    fromSearch
                )
            }

            // The Ovidius handler gets both a flat and a regular resolved path for the same folder
            // and name, plus the original file's sha1.
            isOvidiusViewable(file) -> {
                val ovidiusStateHolder = ovidiusStateHolderProvider()
                ovidiusStateHolder.onClick(
                    pathResolver.resolveFlatPath(actualFolder, file.name),
                    pathResolver.resolvePath(actualFolder, file.name),
                    inFile.sha1,
                    file.name,
                    file.fileExtension,
                    activity,
                    ovidiusViewerSource,
                    file
                )
            }

            // Matches only when the cached config maps the file to R7_WEB_VIEW. It returns false
            // while no config is cached.
            isR7WebViewable(file) -> {
                r7FileOpener.openFileFromSource(activity, source, file)
            }

            else -> {
                // The catch-all branch, used for any file no earlier branch claimed.
                openOrDownload(state, activity, actualFolder, file)

            }
        }
    }

    /**
     * Shows the infected-file alert for a marked file. Otherwise it shows the download dialog only
     * when isDownloadedState accepts the state. For any other state, such as a file still in
     * progress, it does nothing.
     */
    private fun openOrDownload(
        state: FileState,
        activity: FragmentActivity,
        actualFolder: String,
        file: CloudFile
    ) {
        if (file.isMarked()) {
            InfectedFileDialogBuilder(activity)
                .setTypeAlert()
                .setDismiss(true)
                .show()
        } else {
            if (isDownloadedState(state)) {
                // The dialog gets the full path built by joining the folder and file name, plus
                // the file object itself.
                showDownloadDialog(activity, CloudFileSystemObject.joinPath(actualFolder, file.name), file)
            }
        }
    }

    /**
     * A missing config counts as unsupported. In openFile that sends the file to openOrDownload,
     * and in openFileByConfig it does the same.
     */
    private fun isSupportedByViewer(file: CloudFile, viewerConfig: ViewerConfig?): Boolean {
        if (viewerConfig == null) return false
        return viewerConfig.findViewerType(item = CloudMediaItem.fromCloudFile(file)) != ViewerType.UNSUPPORTED
    }

    fun isOvidiusViewable(file: CloudFile): Boolean {
        // Unlike isR7WebViewable, this builds the media item by hand. It passes the parent
        // folder's name and null as the fourth argument, instead of using
        // CloudMediaItem.fromCloudFile.
        val cloudMediaItem = CloudMediaItem(
            file.name,
            file.folder.name,
            file.kind,
            null,
            file.date.time,
            file.size.toLong()
        )
        // With no cached config the safe call yields null, which never equals OVIDIUS, so the
        // result is false.
        val viewerType = viewerConfigProvider.cachedConfig?.findViewerType(cloudMediaItem)
        return viewerType == ViewerType.OVIDIUS
    }

    fun isR7WebViewable(file: CloudFile): Boolean {
        val item = CloudMediaItem.fromCloudFile(file)
        val viewerType = viewerConfigProvider.cachedConfig?.findViewerType(item)
        return viewerType == ViewerType.R7_WEB_VIEW
    }

    /**
     * The same three states appear in openIfReady. If the set changes in one place, the download
     * fallback and the direct viewer opening no longer agree.
     */
    private fun isDownloadedState(state: FileState): Boolean {
        return when (state) {
            FileState.NORMAL_NEW,
            FileState.COMPLETE_UPLOAD,
            FileState.DOWNLOADED -> true

            else -> false
        }
    }

    /**
     * Every viewer launch goes through here. The folder, file name, sort type, source and search
     * flag are passed as extras for ImageViewerActivity to read.
     */
    private fun openImageViewer(
        file: CloudFile,
        activity: FragmentActivity,
        source: String?,
        actualFolder: String,
        sortType: Int?,
        nameSearchFilter: String?,
        fromSearch: Boolean
    ) {
        val intent = Intent(activity, ImageViewerActivity::class.java)
        intent.putExtra("EXT_ACTUAL_FOLDER", actualFolder)
        intent.putExtra("EXT_ACTUAL_FILE", file.name)
        intent.putExtra("EXT_SORT_TYPE", sortType)
        intent.putExtra("E00011", source)
        intent.putExtra("EXT_FROM_SEARCH", fromSearch)

        // The selection extras are added only when a name filter is present. A null filter leaves
        // them out entirely.
        nameSearchFilter?.let {
            val whereClause = SearchWhereClause(nameSearchFilter)
            intent.putExtra("EXT_SELECTION", whereClause.selection)
            intent.putExtra(
                "EXT_SELECTION_ARGUMENTS",
                whereClause.selectionArgs
            )
        }

        // The result comes back under request code 60237. handleActivityResult does not list that
        // code and returns false for it.
        activity.startActivityForResult(intent, 60237)
        Analytics.getOverquotaNotifier().trackViewer()
    }

    /**
     * Used for error-state kinds. With the remote viewer config on, it follows the cached config.
     * With it off, it follows the open-documents remote flag instead.
     */
    private fun openFileByConfig(
        state: FileState,
        file: CloudFile,
        activity: FragmentActivity,
        source: String?,
        actualFolder: String,
        sortType: Int?,
        nameSearchFilter: String?,
        fromSearch: Boolean
    ) {
        if (remoteParamsProvider.get().fileViewerConfigEnabled) {
            // This reads cachedConfig, not the config loaded with runBlocking in openFile. If the
            // background load has not finished, the file is treated as unsupported and goes to
            // openOrDownload.
            if (isSupportedByViewer(file, viewerConfigProvider.cachedConfig)) {
                openImageViewer(
                    file,
                    activity,
                    source,
                    actualFolder,
                    sortType,
                    nameSearchFilter,
                    fromSearch
                )
            } else {
                openOrDownload(state, activity, actualFolder, file)
            }
        } else {
            // This branch reads RemoteParams.instance directly rather than remoteParamsProvider.
            if (RemoteParams.instance.isOpenDocumentsInViewerEnabled()) {
                openImageViewer(
                    file,
                    activity,
                    source,
                    actualFolder,
                    sortType,
                    nameSearchFilter,
                    fromSearch
                )
            } else {
                openOrDownload(state, activity, actualFolder, file)
            }
        }
    }

    private fun openIfReady(
        file: CloudFile,
        activity: FragmentActivity,
        source: String?,
        actualFolder: String,
        sortType: Int,
        nameSearchFilter: String?,
        state: FileState,
        fromSearch: Boolean
    ) {
        // The three listed states open the image viewer identically. Every other state falls to
        // the empty else, so the tap is silently ignored.
        when (state) {
            FileState.NORMAL_NEW -> {
                openImageViewer(
                    file,
                    activity,
                    source,
                    actualFolder,
                    sortType,
                    nameSearchFilter,
                    fromSearch
                )
            }

            FileState.COMPLETE_UPLOAD -> {
                openImageViewer(
                    file,
                    activity,
                    source,
                    actualFolder,
                    sortType,
                    nameSearchFilter,
                    fromSearch
                )
            }

            FileState.DOWNLOADED -> {
                openImageViewer(
                    file,
                    activity,
                    source,
                    actualFolder,
                    sortType,
                    nameSearchFilter,
                    fromSearch
                )
            }

            else -> {}
        }
    }

    /**
     * Returns true when it consumed the request code. 60238 is a dialog choice to process. 60239
     * is the OK from the "open as file" notice, whose bundle holds the same arguments as the
     * original choice.
     */
    fun handleActivityResult(fragment: Fragment, requestCode: Int, data: Bundle?): Boolean {
        return when (requestCode) {
            60238 -> {
                processDialogResult(fragment, data)
                true
            }

            60239 -> {
                // The bundle is nullable here. openFileFromArgs then receives null arguments, and
                // every value it reads becomes null.
                val playerOpenSource = data?.getString("r005")
                openFileFromArgs(fragment, playerOpenSource, data)
                true
            }

            else -> false
        }
    }

    /**
     * Handles only 60238. The 60239 confirmation is accepted only through handleActivityResult.
     */
    fun handleDialogResult(fragment: Fragment, requestCode: Int, data: Bundle?): Boolean {
        return when (requestCode) {
            60238 -> {
                processDialogResult(fragment, data)
                true
            }

            else -> false
        }
    }

    /**
     * Keys r001 and r002 decide the route. When r002 is false or absent, getBoolean gives false
     * and the file is opened right away from the same bundle.
     */
    private fun processDialogResult(fragment: Fragment, data: Bundle?) {
        if (data == null) {
            return
        }
        val packageName = data.getString("r001")
        val asFile = data.getBoolean("r002")

        val playerOpenSource = data.getString("r005")
        if (asFile) {
            // The chosen package is saved before the notice is shown. The file is opened only
            // after the OK dialog returns with request code 60239.
            Preferences.getInstance().setOpenAsFilePackage(packageName)
            val generalDialog = GeneralDialogs.create(
                fragment.resources.getBoolean(R.bool.is_tablet),
                false
            )
            // The whole bundle is forwarded with the dialog, so openFileFromArgs can later read
            // the same keys from the result.
            generalDialog.showOkDialogFragmentWithArgs(
                fragment,
                R.string.open_as_file_dialog_title,
                R.string.open_as_file_dialog_body,
                60239,
                data
            )
        } else {
            openFileFromArgs(fragment, playerOpenSource, data)
        }
    }

    /**
     * A package name equal to this app's, ignoring case, means the internal image viewer.
     * Otherwise, a bundle holding a CloudFile means streaming, and a bundle without one means a
     * local path for an external app.
     */
    private fun openFileFromArgs(fragment: Fragment, playerOpenSource: String?, args: Bundle?) {
        val packageName = args?.getString("r001")
        val cloudFile = args?.getSerializable("r003") as CloudFile?
        val path = args?.getString("r009")
        val mimeType = args?.getString("r004")
        val actualFolderPrm = args?.getString("r006")
        val nameSearchFilter = args?.getString("r007")
        // If args is null, the safe call makes sortType null. If the key is simply missing,
        // Bundle.getInt returns 0.
        val sortType = args?.getInt("r008")
        // Kotlin's nullable equals returns false for a null packageName against a non-null app
        // package. A missing package name therefore takes the external branch.
        if (packageName.equals(
                fragment.requireActivity().applicationContext.packageName,
                true
            )
        ) {
            if (cloudFile != null) {
                openImageViewer(
                    cloudFile,
                    fragment.requireActivity(),
                    playerOpenSource,
                    actualFolderPrm!!,
                    sortType,
                    nameSearchFilter,
                    false
                )
            }
        } else {
            if (cloudFile != null) {
                // For streaming, the folder comes from the file object's own path, not from the
                // r006 value used by the internal viewer branch.
                val actualFolder = cloudFile.path
                openStreamedFile(
                    fragment,
                    playerOpenSource,
                    actualFolder,
                    cloudFile,
                    packageName,
                    mimeType
                )
            } else {
                openWithExternalApp(fragment, playerOpenSource, path, packageName, mimeType)
            }
        }
    }

    fun openWithExternalApp(
        fragment: Fragment,
        playerOpenSource: String?,
        path: String?,
        packageName: String?,
        mimeType: String?
    ) {
        // The path string is parsed as a URI and only its path part becomes the File. The file is
        // then exposed through the app's file provider authority instead of as a raw file URI.
        val contentUri = File(Uri.parse(path).path)
        val uri = CloudFileProvider
            .getUriForFile(
                fragment.requireContext(), "ru.pelraro.cloud.file.provider", contentUri
            )
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Read permission on the content URI is granted to the receiving app. setDataAndType then
        // sets data and type together, and setPackage limits delivery to the chosen app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, mimeType)
        intent.setPackage(packageName)
        // FLAG_ACTIVITY_NEW_TASK starts the external app in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        fragment.startActivity(intent)
        Analytics.getInstance().trackExternalPlayer(
            playerOpenSource,
            packageName,
            CloudFileSystemObject.getExtension(FileNameUtils.getName(path))
        )
    }

    /**
     * Starts an HTTP stream for the file, then asks the chosen package to view the stream URL with
     * the given MIME type. No local copy or content URI is involved.
     */
    fun openStreamedFile(
        fragment: Fragment,
        playerOpenSource: String?,
        actualFolder: String,
        file: CloudFile,
        packageName: String?,
        mimeType: String?
    ) {
        // A fresh UUID ties the stream request to the URL. Both calls get the same UUID and the
        // same joined path, and the stream is requested before the external app is launched.
        val uuid = UUID.randomUUID().toString()
        CloudServiceHelper.streamFileByHttp(CloudFileSystemObject.joinPath(actualFolder, file.name), uuid)
        val uri = Uri.parse(
            StreamerUrlHelper.buildStreamUrl(
                uuid,
                CloudFileSystemObject.joinPath(actualFolder, file.name)
            )
        )
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setDataAndType(uri, mimeType)
        intent.setPackage(packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        fragment.startActivity(intent)
        Analytics.getInstance().trackExternalPlayer(
            playerOpenSource,
            packageName,
            file.fileExtension
        )
    }

    /**
     * The dialog fragment is given its target before show and is added under the tag
     * "showDownloadDialog" in the activity's fragment manager.
     */
    private fun showDownloadDialog(
        activity: FragmentActivity,
        fullFilePath: String,
        file: CloudFile
    ) {
        val fragment = FileDownloadDialog()
        fragment.setDownloadTarget(fullFilePath, file)
        fragment.show(activity.supportFragmentManager, "showDownloadDialog")
    }
}
