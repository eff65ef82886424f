/*
 * Handles the JavaScript bridge call that asks to add a mini app snippet to a chat. It validates
 * the call and its JSON, then checks through the apps API whether the app supports im actions,
 * caching the answer per feature instance. It then shows a confirm dialog when the presenter has a
 * group id, or a bottom sheet when it does not. launchSnippetRequest posts a snippet JSON to the
 * snippets API and reports success or error on the bridge. The presenter is shared state that
 * bindPresenter can swap and release can clear, so every use of it is null-checked.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import Cb.IconBackground
import Gh.StringRes
import app.browser.AppBrowserPresenter
import Oi.MiniAppInfoDefaults
import imagerequest.ImageRequest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.vk.core.extensions.getColorFromAttr
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.optIntOrNull
import com.vk.core.extensions.optStringOrNull
import com.vk.core.snackbar.CoreSnackbar
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.util.ScreenUtils
import com.vk.external.miniapp.net.app.AppFields
import com.vk.superapp.SuperappRuntime
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.browser.internal.bridges.BridgeResponses
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.utils.bindWebView
import com.vk.superapp.browser.ui.ConfirmDialog
import com.vk.superapp.core.errors.VkAppsErrors
import eb.IconResources
import org.json.JSONException
import org.json.JSONObject
import app.resids.AttrResources
import model.AddToChatAppData

/**
 * The presenter is nullable because release clears it. After release, a call that is not rejected
 * for being in the background falls into the MISSING_PARAMS branch, since startTime is then null.
 */
class AddMiniAppSnippetToChatFeature(
    private val bridge: JsVkBrowserCoreBridge,
    private var presenter: AppBrowserPresenter?,
) : PresenterBoundFeature {

    /**
     * Cached result of the im-actions lookup. Null means not yet fetched, so the next call goes to
     * the network, and a failed fetch leaves it null so a later call retries. A cached false makes
     * handleAddSnippetCall reject at once with ACCESS_DENIED.
     */
    private var imActionsSupported: Boolean? = null

    override fun bindPresenter(presenter: AppBrowserPresenter) {
        this.presenter = presenter
    }

    /**
     * Clearing the cache along with the presenter means a presenter bound later triggers a fresh
     * lookup.
     */
    override fun release() {
        presenter = null
        imActionsSupported = null
    }

    fun getBridge(): JsVkBrowserCoreBridge = bridge

    // ── Public API ─────────────────────────────────────────────────────────────

    @Throws(JSONException::class)
    fun handleAddSnippetCall(data: String?) {
        // When isCallAllowed returns false, this method returns without sending any event of its
        // own.
        if (!bridge.isCallAllowed(JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT, data)) return
        // Null data yields a null json and the MISSING_PARAMS branch. Malformed data throws
        // JSONException out of this method, as the annotation declares.
        val json = data?.let(::JSONObject)
        // The getStartTime value is used as the app id below. It is read before the checks so the
        // missing-params branch can test it.
        val startTime = presenter?.getStartTime()

        when {
            // The branches are tested in order, so a backgrounded app gets INACTIVE_SCREEN even
            // when its parameters are also bad.
            SuperappRuntime.isInBackground() -> {
                bridge.sendEventFailed(
                    JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                    VkAppsErrors.Client.INACTIVE_SCREEN,
                )
            }
            // Only a cached false short-circuits here; null (unknown) falls through to the network
            // check in checkAndAddSnippet.
            imActionsSupported == false -> {
                bridge.sendEventFailed(
                    JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                    VkAppsErrors.Client.ACCESS_DENIED,
                )
            }
            // action_title is the only required JSON key, and a start time equal to the default
            // app info id also counts as missing. Example: {"icon_id":5} fails here, while
            // {"action_title":"Play"} proceeds.
            json == null || !json.has(KEY_ACTION_TITLE) || startTime == null || startTime == MiniAppInfoDefaults.defaultInfo.id -> {
                bridge.sendEventFailed(
                    JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                    VkAppsErrors.Client.MISSING_PARAMS,
                )
            }
            else -> {
                // iconId and description stay null when their keys are absent.
                val snippetData = AddToChatAppData(
                    appId = startTime,
                    actionTitle = json.getString(KEY_ACTION_TITLE),
                    iconId = json.optIntOrNull(KEY_ICON_ID),
                    description = json.optStringOrNull(KEY_DESCRIPTION),
                    hash = json.optString(KEY_HASH),
                )
                // close_app defaults to false. After a successful request it decides between
                // showing the success snackbar and showing the empty state right away.
                val closeApp = json.optBoolean(KEY_CLOSE_APP, false)
                checkAndAddSnippet(snippetData, closeApp)
            }
        }
    }

    /**
     * Public wrapper that forwards its arguments unchanged to the private requestSnippetAccess.
     */
    fun launchSnippetRequest(activity: Activity, appId: Long, json: String, closeApp: Boolean, f: ConfirmDialog) {
        requestSnippetAccess(activity, appId, json, closeApp, f)
    }

    /**
     * Builds a JSON string whose type is fixed to app_action. JSONObject.put removes the key for a
     * null value, so a missing icon id or description is left out of the string rather than
     * written as null.
     */
    fun buildSnippetJson(appId: Long, snippetData: AddToChatAppData): String =
        JSONObject().apply {
            put(KEY_TYPE, TYPE_APP_ACTION)
            put(KEY_APP_ID, appId)
            put(KEY_TITLE, snippetData.actionTitle)
            put(KEY_HASH, snippetData.hash)
            put(KEY_ICON_ID, snippetData.iconId)
            put(KEY_DESCRIPTION, snippetData.description)
        }.toString()

    // ── Chain helpers ──────────────────────────────────────────────────────────

    /** Step 1: resolve imActionsSupported (from cache or network), then forward to [handleSupportResult]. */
    private fun checkAndAddSnippet(snippetData: AddToChatAppData, closeApp: Boolean) {
        // When a value is cached the callback runs synchronously; otherwise it runs when the API
        // responds, and never if the request fails.
        fetchImActionsSupport(snippetData.appId) { isSupported ->
            handleSupportResult(snippetData, closeApp, isSupported)
        }
    }

    /** Step 2: dispatch depending on whether im-actions is supported and a group id is available. */
    private fun handleSupportResult(snippetData: AddToChatAppData, closeApp: Boolean, isSupported: Boolean) {
        if (!isSupported) {
            bridge.sendEventFailed(
                JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                VkAppsErrors.Client.ACCESS_DENIED,
            )
            return
        }
        // A non-null group id selects the confirm dialog and is handed to its listener. Without
        // one, the bottom sheet path passes the data to the UI router and this class never calls
        // the snippets API itself.
        val groupId = presenter?.getGroupId()
        if (groupId != null) {
            showSnippetChatDialog(snippetData, closeApp, groupId.toLong())
        } else {
            showSnippetBottomSheet(snippetData)
        }
    }

    /** Step 3a: show a ConfirmDialog for adding the snippet; reports an unknown error if it can't be shown. */
    private fun showSnippetChatDialog(snippetData: AddToChatAppData, closeApp: Boolean, groupId: Long) {
        // The app id is read from the presenter again here rather than taken from snippetData.
        val appId = presenter?.getStartTime()
        val context = presenter?.getView()?.activity
        var dialog: ConfirmDialog? = null
        if (appId != null && context != null) {
            // A paused presenter switches both the icon and the title to the close variants.
            val snippetIcon = if (presenter?.isPaused() == true) IconResources.vk_icon_ticket_circle_28 else IconResources.vk_icon_chat_members_circle_28
            val title = if (presenter?.isPaused() == true) StringRes.vk_apps_add_snippet_close_title else StringRes.vk_apps_add_snippet_title
            // Unwrap the context until a FragmentActivity is found
            var fragmentContext: Context = context
            // Walks ContextWrapper.baseContext until a FragmentActivity appears or the chain
            // reaches a non-wrapper, because showing the dialog needs a FragmentManager.
            while (fragmentContext !is FragmentActivity && fragmentContext is ContextWrapper) {
                fragmentContext = fragmentContext.baseContext
            }
            (fragmentContext as? FragmentActivity)?.supportFragmentManager?.let { fm ->
                val confirmDialog = ConfirmDialog()
                // Assigning dialog here is what the null check below relies on to tell whether a
                // dialog was created.
                dialog = confirmDialog
                confirmDialog.setParams(
                    ConfirmDialog.Params(
                        context.getString(title),
                        IconBackground(
                            context.getDrawableCompat(snippetIcon),
                            context.getColorFromAttr(AttrResources.vk_status_placeholder_background),
                        ),
                        context.getString(StringRes.vk_apps_snippet_btn_confirm),
                        context.getString(StringRes.vk_apps_snippet_btn_cancel),
                        SnippetDialogListener(this, context, groupId, appId, snippetData, closeApp, confirmDialog),
                    ),
                )
                confirmDialog.show(fm, null)
            }
        }
        // dialog stays null when the presenter has no start time or view activity, or when no
        // FragmentActivity was found. The JS side then gets UNKNOWN_ERROR.
        if (dialog == null) {
            bridge.sendEventFailed(
                JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                VkAppsErrors.Client.UNKNOWN_ERROR,
            )
        }
    }

    /** Step 3b: no group id — show a bottom sheet; its primary button fires the snippet event. */
    private fun showSnippetBottomSheet(snippetData: AddToChatAppData) {
        val context = presenter?.getView()?.activity
        // A missing icon URL or app title ends the method with no sheet and no bridge event.
        val imageUrl = presenter?.getInstalledApp()?.icon?.getSizeForWidth(imageSize)?.url ?: return
        val appName = presenter?.getInstalledApp()?.title ?: return
        val isPaused = presenter?.isPaused() == true
        val title = if (isPaused) StringRes.vk_apps_reopen_app_snippet_bottom_sheet_title else StringRes.vk_apps_add_snippet_bottom_sheet_title
        val description = if (isPaused) StringRes.vk_apps_reopen_app_snippet_bottom_sheet_description else StringRes.vk_apps_add_snippet_bottom_sheet_description

        // A null activity also ends here without a sheet. Only the primary button leads to
        // sendSnippetEvent, and closing the sheet reports USER_DENIED.
        context?.let {
            val imageController = SuperappBridges.imageLoader.factory.create(it)
            // Hides the image view from accessibility services.
            imageController.view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            BottomSheet.Builder(it)
                .imageInfo(ImageRequest(imageUrl, imageController))
                .imageSize(imageSize, imageSize)
                .title(it.getString(title, appName))
                .description(description)
                .primaryButton(StringRes.vk_apps_snippet_btn_add) { sendSnippetEvent(snippetData) }
                .close { reportUserDenied() }
                .build()
        }
    }

    /** Step 4: pass the snippet data to the UI router. */
    private fun sendSnippetEvent(snippetData: AddToChatAppData) {
        // Passes the AddToChatAppData object itself with request type 123, not the JSON string
        // from buildSnippetJson.
        SuperappBridges.uiRouter.requestAction(REQUEST_TYPE_ADD_SNIPPET, snippetData)
    }

    // ── Network helpers ────────────────────────────────────────────────────────

    private fun fetchImActionsSupport(appId: Long, onResult: (Boolean) -> Unit) {
        // A cached value answers without a request.
        val cached = imActionsSupported
        if (cached != null) {
            onResult(cached)
            return
        }
        // Only the listed fields are requested, including IS_IM_ACTIONS_SUPPORTED.
        val disposable = SuperappBridges.api().apps.getApp(
            appId,
            fields = listOf(AppFields.ID, AppFields.TITLE, AppFields.TYPE, AppFields.IS_IM_ACTIONS_SUPPORTED),
        ).subscribe(
            { app ->
                imActionsSupported = app.isImActionsSupported
                // The value is cached before onResult runs. On error, onResult is never called,
                // the bridge gets an error event instead, and the cache stays unset.
                onResult(app.isImActionsSupported)
            },
            { throwable ->
                bridge.sendEventError(
                    JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                    throwable,
                )
            },
        )
        // Binds the subscription to the presenter's current view through bindWebView; null is
        // passed when there is no presenter.
        disposable.bindWebView(presenter?.getView())
    }

    /**
     * Posts the snippet JSON for appId. Both outcomes report to the bridge and dismiss the confirm
     * dialog before any further UI feedback.
     */
    private fun requestSnippetAccess(
        activity: Activity,
        appId: Long,
        json: String,
        closeApp: Boolean,
        confirmDialog: ConfirmDialog,
    ) {
        val disposable = SuperappBridges.api().snippets.addToChat(
            appId,
            json,
        ).subscribe({
            bridge.sendEventSuccess(
                JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                BridgeResponses.success(),
            )
            confirmDialog.dismiss()
            // When close_app was false the user sees a green snackbar whose action shows the empty
            // state; when it was true the empty state is shown at once.
            if (!closeApp) {
                showConfirmDialog(activity, presenter?.isPaused() ?: false)
            } else {
                presenter?.getView()?.showEmptyState()
            }
        }, { throwable ->
            bridge.sendEventError(
                JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                throwable,
            )
            // On failure the dialog closes and a red snackbar shows the failure message; the mini
            // app view itself stays as it was.
            confirmDialog.dismiss()
            CoreSnackbar.CoreSnackbarBuilder(activity)
                .withIcon(IconResources.vk_icon_attention_28)
                .withIconTint(activity.getColorFromAttr(AttrResources.vk_dynamic_red))
                .withMessage(activity.getString(StringRes.vk_apps_add_snippet_failure_message))
                .show()
        })
        disposable.bindWebView(presenter?.getView())
    }

    /**
     * Sent when the bottom sheet is closed.
     */
    private fun reportUserDenied() {
        bridge.sendEventFailed(
            JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
            VkAppsErrors.Client.USER_DENIED,
        )
    }

    /**
     * Action handler for the success snackbar; it switches the presenter's view to the empty
     * state.
     */
    private fun closeViewOnAction(snackbar: CoreSnackbar) {
        presenter?.getView()?.showEmptyState()
    }

    /**
     * Despite its name, this shows a snackbar rather than a dialog. Its message switches to the
     * close variant when the presenter was paused.
     */
    private fun showConfirmDialog(activity: Activity, isPaused: Boolean) {
        CoreSnackbar.CoreSnackbarBuilder(activity)
            .withIcon(IconResources.vk_icon_done_circle_outline_28)
            .withIconTint(activity.getColorFromAttr(AttrResources.vk_dynamic_green))
            .withMessage(activity.getString(if (isPaused) StringRes.vk_apps_add_snippet_close_confirm_message else StringRes.vk_apps_add_snippet_confirm_message))
            .withAction(StringRes.vk_apps_add_snippet_confirm_action, ::closeViewOnAction)
            .show()
    }

    /**
     * The keys action_title, icon_id, description, close_app and hash are read from the bridge
     * call. The JSON built by buildSnippetJson reuses hash, icon_id and description.
     */
    companion object {
        private const val KEY_ACTION_TITLE = "action_title"
        private const val KEY_ICON_ID = "icon_id"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_CLOSE_APP = "close_app"
        private const val KEY_HASH = "hash"
        private const val KEY_TYPE = "type"
        private const val TYPE_APP_ACTION = "app_action"
        private const val KEY_APP_ID = "app_id"
        private const val KEY_TITLE = "title"
        private const val REQUEST_TYPE_ADD_SNIPPET = 123
        private const val SNIPPET_IMAGE_SIZE = 72

        /**
         * Computed once from 72 via ScreenUtils.dp. It is used for the bottom sheet image width
         * and height and for picking the icon size.
         */
        private val imageSize = ScreenUtils.dp(SNIPPET_IMAGE_SIZE)
    }
}
