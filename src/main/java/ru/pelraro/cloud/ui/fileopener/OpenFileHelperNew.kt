/*
 * Opens a cloud file either through the app's own viewer path or in an external app chosen by
 * package name. Result bundles come in through handleOpenRequest or dispatchActivityResult.
 * handleResultBundle either saves the package and shows a confirmation dialog whose result returns
 * under code 60239, or goes straight to openFromBundle. openFromBundle hands the file to
 * HomeFileOpenManager when the package is this app; otherwise it starts an ACTION_VIEW intent for
 * a local content URI or an HTTP stream URL. openFile is the direct entry point and is gated by an
 * over-quota check.
 */
package ru.pelraro.cloud.ui.fileopener

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import java.io.File
import java.util.UUID

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.data.providers.CloudFileProvider
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialog
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.streamer.StreamerUrlHelper
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenManager
import ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenParams
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.FileNameUtils
import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider

class OpenFileHelperNew(
    private val viewerConfigProvider: ViewerConfigProvider,
    private val homeFileOpenManager: HomeFileOpenManager,
    configLoadingDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val overQuotaDialogHelper: OverQuotaDialogHelper
) {
    /**
     * The coroutine scope is not kept, so config loading runs on its own and construction does not
     * wait for it.
     */
    init {
        CoroutineScope(configLoadingDispatcher).launch {
            viewerConfigProvider.loadConfig()
        }
    }

    @Suppress("DEPRECATION")
    private fun handleResultBundle(fragment: Fragment, data: Bundle?) {
        // A null bundle opens nothing, yet the caller still receives true for the request code.
        data ?: return
        val pkgName = data.getString("r001")
        val shouldShowAlert = data.getBoolean("r002")
        val playerOpenSource = data.getString("r005")
        // When the flag is set, the same bundle is attached to the dialog under code 60239. The
        // file then opens only through dispatchActivityResult's 60239 branch, which reads the
        // source from the bundle again.
        if (shouldShowAlert) {
            Preferences.getInstance().savePlayerPackage(pkgName)
            val dialogs = GeneralDialogs.create(
                fragment.resources.getBoolean(R.bool.accent_dialogs),
                false
            )
            dialogs.showOkDialogFragmentWithArgs(fragment,
                R.string.player_select_alert, R.string.player_select_alert_message, 60239, data)
        } else {
            openFromBundle(fragment, playerOpenSource, data)
        }
    }

    private fun openFromBundle(fragment: Fragment, playerOpenSource: String?, data: Bundle?) {
        data ?: return
        val pkgName = data.getString("r001")
        val file = data.getSerializable("r003") as CloudFile?
        val localFilePath = data.getString("r009")
        val mimeType = data.getString("r004")
        // The "r006" value must be present: the !! throws before any branch runs, even for local
        // files that never use it.
        val actualFolder = data.getString("r006")!!
        val nameSearchRequest = data.getString("r007")
        val sortType = data.getInt("r008")
        // The comparison ignores case, and a null pkgName never matches, so it goes to the
        // external branch. In this branch a null file opens nothing.
        if (pkgName.equals(fragment.requireActivity().applicationContext.packageName, true)) {
            file?.let {
                homeFileOpenManager.open(
                    fragment.requireActivity(),
                    it,
                    HomeFileOpenParams(
                        playerOpenSource,
                        actualFolder,
                        sortType,
                        nameSearchRequest,
                        FileState.NORMAL_NEW,
                        false,
                        null)
                )
            }
        } else {
            // With no serialized file, the "r009" local path is used. Otherwise the file's own
            // path is passed as the folder for streaming.
            if (file == null) {
                openLocalFile(fragment, playerOpenSource, localFilePath, pkgName, mimeType)
            } else {
                openStreamedFile(fragment, playerOpenSource, file.path, file, pkgName, mimeType)
            }
        }
    }

    fun handleOpenRequest(fragment: Fragment, requestCode: Int, data: Bundle?): Boolean {
        // Only 60238 is recognised here, and any other code returns false so the caller can try
        // other handlers.
        when(requestCode) {
            60238 -> {
                handleResultBundle(fragment, data)
            }
            else -> return false
        }
        return true
    }

    fun dispatchActivityResult(fragment: Fragment, requestCode: Int, data: Bundle?): Boolean {
        // Unlike handleOpenRequest, this also accepts 60239, the confirmation dialog's result, and
        // skips the alert check.
        when (requestCode) {
            60238 -> {
                handleResultBundle(fragment, data)
            }
            60239 -> {
                openFromBundle(fragment, data?.getString("r005"), data)
            }
            else -> return false
        }
        return true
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
        fileInfo: CharSequence?) {
        // The source is always FILES, whatever the source parameter says. The click is tracked
        // before the quota check in both outcomes.
        val oSource = Billing.OpenSource.FILES
        ImageViewerAnalyticsHelper.trackFileClick(oSource.analyticsValue, inFile.isTypeThree)
        // When over quota, only the dialog is shown and the file is not opened.
        if (overQuotaDialogHelper.shouldShowFor(oSource)) {
            OverQuotaDialog.show(
                oSource.analyticsValue,
                "overquota_dialog_when_open_files",
                activity.supportFragmentManager)
        } else {
            homeFileOpenManager.open(
                activity,
                inFile,
                HomeFileOpenParams(
                    source,
                    actualFolder,
                    sortType,
                    nameSearchFilter,
                    state,
                    fromSearch,
                    fileInfo)
            )
        }
    }

    fun openLocalFile(fragment: Fragment, playerOpenSource: String?, path: String?, packageName: String?, mimeType: String?) {
        val file = File(Uri.parse(path).path)
        val uri =
            CloudFileProvider.getUriForFile(fragment.requireContext(), "ru.pelraro.cloud.file.provider", file)
        val stream = Intent(Intent.ACTION_VIEW, uri)
        // The read grant lets the target package open the content URI. setDataAndType resets the
        // data to the same URI and adds the MIME type.
        stream.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        stream.setDataAndType(uri, mimeType)
        stream.setPackage(packageName)
        stream.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        fragment.startActivity(stream)
        Analytics.getInstance().trackExternalPlayer(playerOpenSource, packageName, CloudFileSystemObject.getExtension(FileNameUtils.getName(path)))
    }

    fun openStreamedFile(fragment: Fragment, playerOpenSource: String?, actualFolder: String, file: CloudFile, packageName: String?, mimeType: String?) {
        // The same uuid and joined path go to both streamFileByHttp and buildStreamUrl, so the URL
        // handed to the player refers to the stream just requested. Here actualFolder is the
        // file's path from openFromBundle, joined with its name.
        val uuid = UUID.randomUUID().toString()
        CloudServiceHelper.streamFileByHttp(CloudFileSystemObject.joinPath(actualFolder, file.name), uuid)
        val url = Uri.parse(StreamerUrlHelper.buildStreamUrl(uuid, CloudFileSystemObject.joinPath(actualFolder, file.name)))
        val stream = Intent(Intent.ACTION_VIEW, url)
        stream.setDataAndType(url, mimeType)
        stream.setPackage(packageName)
        stream.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        fragment.startActivity(stream)
        Analytics.getInstance().trackExternalPlayer(playerOpenSource, packageName, file.fileExtension)
    }
}
