package com.vk.superapp.bridges

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import bridgemodels.ActionData
import bridgemodels.AddWidgetData
import bridgemodels.WidgetData
import com.vk.dto.common.id.UserId
import com.vk.external.miniapp.net.app.WebImage
import com.vk.superapp.api.dto.app.AppsGroupsContainer
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.superapp.api.dto.clips.WebClipBox
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.bridges.dto.VkAlertData
import com.vk.superapp.core.ui.Dialog2
import dialogs.DialogInfo
import filechooser.WebFileChooser
import io.reactivex.rxjava3.disposables.Disposable as b_2
import messages.PredefinedMessage
import model.BottomSheet
import org.json.JSONObject
import bridgemodels.LocalMessageSource
import webapp.model.WebAppEmbeddedUrl

/**
 * Screens, dialogs and pickers the mini-app browser asks the host app to show.
 */
interface SuperappUiRouterBridge {

    fun pickCommunities(groups: List<AppsGroupsContainer>, request: Int)
    fun openFriendsPicker(isMulti: Boolean, request: Int)
    fun openFriendsPickerForApp(app: WebApiApplication, requestKey: String?)
    fun parseResultUserIds(intent: Intent?): List<UserId>
    fun getPendingAppId(): Long?
    fun isDataHandled(data: ActionData): Boolean
    fun isPostHandled(data: ActionData, post: String): Boolean
    fun tryOpenInternalApp(appId: Long, isInternal: Boolean, params: String): Boolean
    fun openUserProfile(context: Context, userId: UserId)
    fun requestAppAccess(
        context: Context,
        webApiApplication: WebApiApplication,
        ref: String,
        successCallback: () -> Unit,
        failCallback: () -> Unit
    )
    fun showOverlay(activity: Activity, rect: Rect, onClick: () -> Unit): Dismissible
    fun shareApp(app: WebApiApplication, url: String, requestCode: Int, predefinedMessage: PredefinedMessage?)
    fun shareApp(
        context: Context,
        application: WebApiApplication,
        embeddedUrl: WebAppEmbeddedUrl,
        launchSource: String,
        isFromActionMenu: Boolean
    )
    fun prepareAppImage(
        app: WebApiApplication,
        originalWidth: Int,
        originalHeight: Int,
        onSuccess: () -> Unit,
        onBeforeShow: () -> Unit,
        onError: () -> Unit,
        context: Context
    )
    fun addHomeShortcut(url: String, title: String, logo: String?)
    fun requestPermissionsCallback(successCallback: () -> Unit, failCallback: () -> Unit)
    fun requestPermissions(request: Int)
    fun isAppPinned(miniAppId: Long): Boolean
    fun openGames(context: Context)
    fun openServices(context: Context)
    fun openWidget(widget: WidgetData, request: Int)
    fun showAddWidgetDialog(
        context: Context,
        data: AddWidgetData,
        onAdd: (name: String, webViewId: Int) -> Unit,
        onDismiss: () -> Unit
    )
    fun onInitialized(context: Context)
    fun onAttachContext(context: Context)
    fun createMiniAppView(appId: Long, inflater: LayoutInflater, container: ViewGroup?, onClose: () -> Unit): ViewGroup?
    fun showAnchoredPopup(activity: Activity, rect: Rect, isInMenu: Boolean, onClick: (() -> Unit)?): Dismissible
    fun showMenuPopup(activity: Activity, rect: Rect, onClick: () -> Unit): Dismissible
    fun showFullMenu(activity: Activity, rect: Rect, onAppRemovedFromMenu: () -> Unit)
    fun showCompactMenu(activity: Activity, rect: Rect, onAppRemovedFromMenu: () -> Unit)
    fun openQrScanner(request: Int)
    fun openRestoreSearch(token: String): Boolean
    fun isFeatureEnabled(): Boolean
    fun isBrowserEnabled(): Boolean
    fun openImagesPreview(startIndex: Int, images: List<WebImage>): Boolean

    /** The name the mini-app photo lists open the preview by: [openImagesPreview] from [startIndex]. */
    fun openGallery(startIndex: Int, images: List<WebImage>) {
        openImagesPreview(startIndex, images)
    }

    fun openJsonBox(box: JSONObject, data: LocalMessageSource, onOpenFailure: (Throwable) -> Unit): b_2?
    fun joinMiniAppCall(miniAppId: Long, joinLink: String, callStateChangeCallback: CallStateCallback)
    fun isCallActive(startTime: Long): Boolean
    fun isInCall(): Boolean
    fun confirmJoin(onConfirm: () -> Unit, onDeny: () -> Unit)
    fun openCallJoin(startTime: Long, link: String, closeListener: CloseListener)
    fun reportApp(appId: Long)
    fun openReport(context: Context, appId: Int, currentUrl: String)
    fun openVkPay(appId: String, action: String, params: String)
    fun openUrlForResult(url: String, requestCode: Int)
    fun openClipBox(box: WebClipBox, appId: Long?, requestId: String?): b_2?
    fun showClipBox(clipBox: WebClipBox, startTime: Long, requestId: String): b_2?
    fun createFileChooser(fragment: Fragment): WebFileChooser
    fun getAttachedView(): View?
    fun onFullscreenChanged(context: Context)
    fun openNotificationSettings(context: Context)
    fun openSettings(context: Context)
    fun openSettingsBox(screen: Screen, callback: BottomSheet.SheetListener)
    fun openAppInfo(appId: Long)
    fun openSupport(context: Context)
    fun openReaction(context: Context)
    fun openPhoneActualization(context: Context, token: String, onSuccess: () -> Unit, onFail: () -> Unit)
    fun showToast(text: String)
    fun showDialog(dialog: DialogInfo)
    fun showBottomSheet(builder: BottomSheet.Builder)
    fun showAlert(dialogData: VkAlertData, alertListener: UiRouterListener)
    fun showAlert(activity: Activity?, content: VkAlertData, alertListener: UiRouterListener)
    fun showSharing(
        application: WebApiApplication,
        width: Int,
        height: Int,
        onSuccessCallback: () -> Unit,
        onCancelCallback: () -> Unit,
        onFallBackCallback: () -> Unit,
        context: Context
    )
    fun createProgressDialog(activity: Activity, cancelable: Boolean): Dialog2
    fun open(event: Event, sheetListener: BottomSheet.SheetListener)

    /** Closes what a show call put on screen. */
    interface Dismissible {
        fun dismiss()
    }

    interface UiRouterDialog : Dismissible

    interface UiRouterListener {
        fun onDismiss() {}
        fun onAlertAction(data: VkAlertData.Action) {}
        fun onButtonClick(data: VkAlertData.AlertButton) {}
    }

    interface DialogCallback {
        fun onConfirm()
        fun onCancel()
        fun onDismiss()
    }

    interface PermissionCallback {
        fun onPermissionsGranted(permissions: List<String>)
        fun onPermissionsDenied()
    }

    interface CallStateCallback {
        fun onCallStateChanged()
    }

    interface CloseListener {
        fun onClose()
    }

    enum class Screen { NotificationPermission, GlobalNotificationSettings }

    sealed class Event {
        data class ShortcutBanner(val title: String, val description: String) : Event()
        data class ShortcutPrompt(val title: String, val subtitle: String, val image_url: String?) : Event()
        data class OpenGroup(val group: WebGroup) : Event()
    }
}
