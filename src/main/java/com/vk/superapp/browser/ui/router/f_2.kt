package com.vk.superapp.browser.ui.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import bridgemodels.ActionData
import bridgemodels.AddWidgetData
import bridgemodels.LocalMessageSource
import bridgemodels.WidgetData
import com.vk.dto.common.id.UserId
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.external.miniapp.net.app.WebImage
import com.vk.superapp.api.dto.app.AppsGroupsContainer
import com.vk.superapp.api.dto.clips.WebClipBox
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.dto.VkAlertData
import com.vk.superapp.core.ui.Dialog2
import com.vk.superapp.core.ui.ProgressDialogWrapper
import dialogs.DialogInfo
import filechooser.WebFileChooser
import io.reactivex.rxjava3.disposables.Disposable as b_2
import messages.PredefinedMessage
import model.BottomSheet
import org.json.JSONObject
import webapp.model.WebAppEmbeddedUrl

/**
 * The kit's default UI router, for a host that embeds no mini-app screens: it acts from the
 * screen on top of the stack where it can (toasts, progress dialogs), opens no pickers, catalogs,
 * menus or calls, and answers every question with "not handled".
 */
class f_2 : StackSuperrappUiRouter<Fragment>() {

    override fun pickCommunities(groups: List<AppsGroupsContainer>, request: Int) {
    }

    override fun openFriendsPicker(isMulti: Boolean, request: Int) {
    }

    override fun openFriendsPickerForApp(app: WebApiApplication, requestKey: String?) {
    }

    override fun parseResultUserIds(intent: Intent?): List<UserId> = emptyList()

    override fun getPendingAppId(): Long? = null

    override fun isDataHandled(data: ActionData): Boolean = false

    override fun isPostHandled(data: ActionData, post: String): Boolean = false

    override fun tryOpenInternalApp(appId: Long, isInternal: Boolean, params: String): Boolean = false

    override fun openUserProfile(context: Context, userId: UserId) {
    }

    override fun requestAppAccess(
        context: Context,
        webApiApplication: WebApiApplication,
        ref: String,
        successCallback: () -> Unit,
        failCallback: () -> Unit
    ) {
    }

    override fun showOverlay(activity: Activity, rect: Rect, onClick: () -> Unit): SuperappUiRouterBridge.Dismissible =
        NoOpSheetDismisserAlt()

    override fun shareApp(app: WebApiApplication, url: String, requestCode: Int, predefinedMessage: PredefinedMessage?) {
    }

    override fun shareApp(
        context: Context,
        application: WebApiApplication,
        embeddedUrl: WebAppEmbeddedUrl,
        launchSource: String,
        isFromActionMenu: Boolean
    ) {
    }

    override fun prepareAppImage(
        app: WebApiApplication,
        originalWidth: Int,
        originalHeight: Int,
        onSuccess: () -> Unit,
        onBeforeShow: () -> Unit,
        onError: () -> Unit,
        context: Context
    ) {
    }

    override fun addHomeShortcut(url: String, title: String, logo: String?) {
    }

    override fun requestPermissionsCallback(successCallback: () -> Unit, failCallback: () -> Unit) {
    }

    override fun requestPermissions(request: Int) {
    }

    override fun isAppPinned(miniAppId: Long): Boolean = false

    override fun openGames(context: Context) {
    }

    override fun openServices(context: Context) {
    }

    override fun openWidget(widget: WidgetData, request: Int) {
    }

    override fun showAddWidgetDialog(
        context: Context,
        data: AddWidgetData,
        onAdd: (name: String, webViewId: Int) -> Unit,
        onDismiss: () -> Unit
    ) {
    }

    override fun onInitialized(context: Context) {
    }

    override fun onAttachContext(context: Context) {
    }

    override fun createMiniAppView(
        appId: Long,
        inflater: LayoutInflater,
        container: ViewGroup?,
        onClose: () -> Unit
    ): ViewGroup? = null

    override fun showAnchoredPopup(
        activity: Activity,
        rect: Rect,
        isInMenu: Boolean,
        onClick: (() -> Unit)?
    ): SuperappUiRouterBridge.Dismissible = NoOpSheetDismisser()

    override fun showMenuPopup(activity: Activity, rect: Rect, onClick: () -> Unit): SuperappUiRouterBridge.Dismissible =
        NoOpMenuDismisser()

    override fun showFullMenu(activity: Activity, rect: Rect, onAppRemovedFromMenu: () -> Unit) {
    }

    override fun showCompactMenu(activity: Activity, rect: Rect, onAppRemovedFromMenu: () -> Unit) {
    }

    override fun openQrScanner(request: Int) {
    }

    override fun openRestoreSearch(token: String): Boolean = false

    override fun isFeatureEnabled(): Boolean = false

    override fun isBrowserEnabled(): Boolean = false

    override fun openImagesPreview(startIndex: Int, images: List<WebImage>): Boolean = false

    override fun openJsonBox(box: JSONObject, data: LocalMessageSource, onOpenFailure: (Throwable) -> Unit): b_2? = null

    override fun joinMiniAppCall(
        miniAppId: Long,
        joinLink: String,
        callStateChangeCallback: SuperappUiRouterBridge.CallStateCallback
    ) {
    }

    override fun isCallActive(startTime: Long): Boolean = false

    override fun isInCall(): Boolean = false

    override fun confirmJoin(onConfirm: () -> Unit, onDeny: () -> Unit) {
    }

    override fun openCallJoin(startTime: Long, link: String, closeListener: SuperappUiRouterBridge.CloseListener) {
    }

    override fun reportApp(appId: Long) {
    }

    override fun openReport(context: Context, appId: Int, currentUrl: String) {
    }

    override fun openVkPay(appId: String, action: String, params: String) {
    }

    override fun openUrlForResult(url: String, requestCode: Int) {
    }

    override fun openClipBox(box: WebClipBox, appId: Long?, requestId: String?): b_2? = null

    override fun showClipBox(clipBox: WebClipBox, startTime: Long, requestId: String): b_2? = null

    /** No file input of a web page is served here. */
    override fun createFileChooser(fragment: Fragment): WebFileChooser = object : WebFileChooser {}

    override fun getAttachedView(): View? = currentFragment()?.view

    override fun onFullscreenChanged(context: Context) {
    }

    override fun openNotificationSettings(context: Context) {
    }

    override fun openSettings(context: Context) {
    }

    override fun openSettingsBox(screen: SuperappUiRouterBridge.Screen, callback: BottomSheet.SheetListener) {
    }

    override fun openAppInfo(appId: Long) {
    }

    override fun openSupport(context: Context) {
    }

    override fun openReaction(context: Context) {
    }

    override fun openPhoneActualization(context: Context, token: String, onSuccess: () -> Unit, onFail: () -> Unit) {
    }

    /** Shown from the screen on top of the stack; without one nothing is shown. */
    override fun showToast(text: String) {
        withFragment { fragment ->
            fragment.context?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
        }
    }

    override fun showDialog(dialog: DialogInfo) {
    }

    override fun showBottomSheet(builder: BottomSheet.Builder) {
    }

    override fun showAlert(dialogData: VkAlertData, alertListener: SuperappUiRouterBridge.UiRouterListener) {
    }

    override fun showAlert(activity: Activity?, content: VkAlertData, alertListener: SuperappUiRouterBridge.UiRouterListener) {
    }

    override fun showSharing(
        application: WebApiApplication,
        width: Int,
        height: Int,
        onSuccessCallback: () -> Unit,
        onCancelCallback: () -> Unit,
        onFallBackCallback: () -> Unit,
        context: Context
    ) {
    }

    override fun createProgressDialog(activity: Activity, cancelable: Boolean): Dialog2 =
        ProgressDialogWrapper(activity, cancelable = cancelable)

    override fun open(event: SuperappUiRouterBridge.Event, sheetListener: BottomSheet.SheetListener) {
    }
}
