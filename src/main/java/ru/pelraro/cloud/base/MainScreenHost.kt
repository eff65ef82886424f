package ru.pelraro.cloud.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import filesevents.FilesEvent
import team.vk.cloud.core.permissions.delegates.PermissionResultListener

/** The activity that hosts the main tabs: its bars, side menu, permissions and the screens it opens. */
interface MainScreenHost {
    fun getActivity(): Activity
    fun getCurrentFragment(): Fragment?
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun getBottomBarContainer(): View?
    fun showBottomBar()
    fun hideBottomBar()
    fun setBottomBarVisible(isVisible: Boolean)
    fun onBottomSpaceChanged(spaceSize: Int, visible: Boolean)
    fun restoreContentPaddingLater()
    fun releaseContentPadding()
    fun setOverlayShown(shown: Boolean)
    fun setToolbarVisible(isVisible: Boolean)
    fun getToolbarShadow(): View?
    fun showAccountToolbar(accountName: String?)
    fun refreshToolbarAvatar()
    fun setSyncing(sync: Boolean)

    fun onMenuClicked()
    fun onMenuDismissed()
    fun onMenuVisibilityChanged(visible: Boolean)
    fun onSidebarUpdateRequested(isAnimation: Boolean)
    fun updateAccountInfo(login: String?, username: String?)

    fun hasStoragePermission(): Boolean
    fun hasWritePermission(): Boolean
    fun shouldShowStoragePermissionRationale(): Boolean
    fun getPermissionState(permission: String): Int
    fun requestWritePermission(requestCode: Int, callback: PermissionResultListener?)
    fun requestReadPermission(requestCode: Int, callback: PermissionResultListener?, force: Boolean)

    fun onInfoBlockAction(requestCode: Int, resultCode: Int, bundle: Bundle?): Boolean
    fun onFolderSelected(folder: FilesEvent.FolderSelected)
    fun showNoSpaceDialog(numberOfFiles: Int, noSpaceType: Int, aClass: Class<*>?)
    fun showDocumentsMovedPromo()

    fun openTrash()
    fun openTariffs()
    fun openBuyStorage()
    fun openFeedback(subjectRes: Int)
    fun openExternalFileBrowser()
    fun openGalleryPicker()
}
