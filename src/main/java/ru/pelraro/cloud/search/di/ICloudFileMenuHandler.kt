package ru.pelraro.cloud.search.di

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import vk.search.torlevan.cloud.analytics.AnalyticsConstants
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * File actions that the host app performs on search results: the context menu and the actions
 * behind it, and the activity results they come back with.
 */
interface ICloudFileMenuHandler {

    fun showProperties(fragment: Fragment, selectedItem: SearchResultUi.File, actionPlace: AnalyticsConstants.ActionPlace)

    fun moveFile(fragmentManager: FragmentManager, data: Intent?, result: List<SearchResultUi>?)

    fun sendFiles(fragment: Fragment, selectedItems: List<SearchResultUi.File>, actionPlace: AnalyticsConstants.ActionPlace)

    fun copyFiles(fragment: Fragment, selectedItems: List<SearchResultUi.File>)

    fun shareFile(fragment: Fragment, selectedItem: SearchResultUi.File, actionPlace: AnalyticsConstants.ActionPlace)

    fun isPerformActionFromFileDetails(): Boolean

    fun setPerformActionFromFileDetails(state: Boolean)

    fun showCloudFileMenu(
        fragment: Fragment,
        anchorView: View,
        searchFile: SearchResultUi.File,
        isDividerEnabled: Boolean,
        onRenameClickListener: View.OnClickListener?,
        onNotRenameClickListener: View.OnClickListener?,
        onDeleteClickListener: View.OnClickListener?,
        currentFolder: String?,
        isWriteStoragePermissionGranted: () -> Boolean,
        requestWriteStoragePermissions: () -> Unit,
        sendAnalyticsByActionType: (AnalyticsConstants.ActionType, List<SearchResultUi.File>, AnalyticsConstants.ActionPlace) -> Unit,
        onUploadSuccessCallbackShow: (String?) -> Unit,
    )

    fun renameFile(
        supportFragmentManager: FragmentManager,
        onRenameClickListener: View.OnClickListener?,
        onNotRenameClickListener: View.OnClickListener?,
        fragment: Fragment,
        selectedItem: SearchResultUi.File,
        actionPlace: AnalyticsConstants.ActionPlace
    )

    fun onCopyResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    fun deleteFiles(
        fragment: Fragment,
        selectedItems: List<SearchResultUi.File>,
        onDeleteClickListener: View.OnClickListener?,
        actionPlace: AnalyticsConstants.ActionPlace
    )

    fun moveFiles(fragment: Fragment, selectedItems: List<SearchResultUi.File>)

    fun downloadFiles(
        fragment: Fragment,
        selectedItems: List<SearchResultUi.File>,
        permissionHelper: PermissionHelper,
        isWriteStoragePermissionGranted: () -> Boolean,
        requestWriteStoragePermissions: () -> Unit,
        fragmentManagerProvider: () -> FragmentManager,
        onSendAnalytics: (Int, List<SearchResultUi.File>, AnalyticsConstants.ActionPlace) -> Unit,
        onUploadSuccessCallbackShow: (String?) -> Unit
    )

    fun getCurrentFile(): SearchResultUi.File?

    fun shareFileFromDetails(fragment: Fragment, selectedItem: SearchResultUi.File, actionPlace: AnalyticsConstants.ActionPlace)

    fun onRenameMoveResult(requestCode: Int, resultCode: Int, data: Intent?, callbackInterface: CloudFileActionCallback): Boolean

    /** Handler for a search module run without the host app: it performs no file action, only logs the request. */
    object Factory {
        fun create(log: Logger2? = null): ICloudFileMenuHandler = LoggingMenuHandler(log)
    }
}

private class LoggingMenuHandler(private val log: Logger2?) : ICloudFileMenuHandler {
    private var performActionFromFileDetails = false

    private fun logAction(action: String, target: Any?) {
        log?.logDebug("$action $target")
    }

    override fun showProperties(fragment: Fragment, selectedItem: SearchResultUi.File, actionPlace: AnalyticsConstants.ActionPlace) =
        logAction("showProperties", selectedItem)

    override fun moveFile(fragmentManager: FragmentManager, data: Intent?, result: List<SearchResultUi>?) = logAction("moveFile", result)

    override fun sendFiles(fragment: Fragment, selectedItems: List<SearchResultUi.File>, actionPlace: AnalyticsConstants.ActionPlace) =
        logAction("sendFiles", selectedItems)

    override fun copyFiles(fragment: Fragment, selectedItems: List<SearchResultUi.File>) = logAction("copyFiles", selectedItems)

    override fun shareFile(fragment: Fragment, selectedItem: SearchResultUi.File, actionPlace: AnalyticsConstants.ActionPlace) =
        logAction("shareFile", selectedItem)

    override fun isPerformActionFromFileDetails(): Boolean = performActionFromFileDetails

    override fun setPerformActionFromFileDetails(state: Boolean) {
        performActionFromFileDetails = state
    }

    override fun showCloudFileMenu(
        fragment: Fragment,
        anchorView: View,
        searchFile: SearchResultUi.File,
        isDividerEnabled: Boolean,
        onRenameClickListener: View.OnClickListener?,
        onNotRenameClickListener: View.OnClickListener?,
        onDeleteClickListener: View.OnClickListener?,
        currentFolder: String?,
        isWriteStoragePermissionGranted: () -> Boolean,
        requestWriteStoragePermissions: () -> Unit,
        sendAnalyticsByActionType: (AnalyticsConstants.ActionType, List<SearchResultUi.File>, AnalyticsConstants.ActionPlace) -> Unit,
        onUploadSuccessCallbackShow: (String?) -> Unit,
    ) = logAction("showCloudFileMenu", searchFile)

    override fun renameFile(
        supportFragmentManager: FragmentManager,
        onRenameClickListener: View.OnClickListener?,
        onNotRenameClickListener: View.OnClickListener?,
        fragment: Fragment,
        selectedItem: SearchResultUi.File,
        actionPlace: AnalyticsConstants.ActionPlace
    ) = logAction("renameFile", selectedItem)

    override fun onCopyResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    override fun deleteFiles(
        fragment: Fragment,
        selectedItems: List<SearchResultUi.File>,
        onDeleteClickListener: View.OnClickListener?,
        actionPlace: AnalyticsConstants.ActionPlace
    ) = logAction("deleteFiles", selectedItems)

    override fun moveFiles(fragment: Fragment, selectedItems: List<SearchResultUi.File>) = logAction("moveFiles", selectedItems)

    override fun downloadFiles(
        fragment: Fragment,
        selectedItems: List<SearchResultUi.File>,
        permissionHelper: PermissionHelper,
        isWriteStoragePermissionGranted: () -> Boolean,
        requestWriteStoragePermissions: () -> Unit,
        fragmentManagerProvider: () -> FragmentManager,
        onSendAnalytics: (Int, List<SearchResultUi.File>, AnalyticsConstants.ActionPlace) -> Unit,
        onUploadSuccessCallbackShow: (String?) -> Unit
    ) = logAction("downloadFiles", selectedItems)

    override fun getCurrentFile(): SearchResultUi.File? = null

    override fun shareFileFromDetails(fragment: Fragment, selectedItem: SearchResultUi.File, actionPlace: AnalyticsConstants.ActionPlace) =
        logAction("shareFileFromDetails", selectedItem)

    override fun onRenameMoveResult(requestCode: Int, resultCode: Int, data: Intent?, callbackInterface: CloudFileActionCallback): Boolean = false
}
