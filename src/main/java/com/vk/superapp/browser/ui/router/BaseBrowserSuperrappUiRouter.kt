/*
 * Routes superapp UI requests to Android screens, mostly by starting activities from the fragment
 * that currentFragment() or withFragment provides. Friend, community, QR and restore-search
 * pickers and VK Pay are started for a result, so their answers come back to that fragment under
 * the caller's request code or the fixed codes 115, 117 and 104. Failures to start an activity
 * become a toast through showError with a generic error string. The games and services catalogs
 * fall back to web pages when their DI component cannot be resolved. Many bridge methods are empty
 * or return a fixed false, null or no-op value, and showBanInfo is left abstract.
 */
package com.vk.superapp.browser.ui.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import bridgemodels.ActionData
import bridgemodels.AddWidgetData
import bridgemodels.LocalMessageSource
import bridgemodels.WidgetData
import com.vk.api.sdk.VkApiConfig
import com.vk.core.extensions.UriExtensions
import com.vk.auth.utils.LocaleUtils
import com.vk.di.DiProvider
import com.vk.di.context.DiContexts
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.c
import com.vk.rx.RxBus
import com.vk.search.restore.VkRestoreSearchActivity
import com.vk.search.restore.VkRestoreSearchFragment
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.app.AppsGroupsContainer
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.external.miniapp.net.app.WebImage
import com.vk.superapp.api.dto.clips.WebClipBox
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.browser.internal.ui.communitypicker.VkCommunityPickerActivity
import com.vk.superapp.browser.internal.ui.friends.VkFriendsPickerActivity
import com.vk.superapp.browser.internal.utils.VkWebFileChooserImpl
import com.vk.superapp.browser.ui.VKPaySuperAppFragment
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkImagesPreviewActivity
import com.vk.superapp.catalog.api.di.AppsCatalogComponentKey
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.extensions.appendReferrer
import com.vk.superapp.core.ui.FragmentNavigation
import com.vk.superapp.provider.SakFileProvider
import filechooser.WebFileChooser
import io.reactivex.rxjava3.disposables.Disposable as b_2
import messages.PredefinedMessage
import org.json.JSONObject
import resources.R

/**
 * Concrete subclasses must supply showBanInfo; every other bridge method has a body here.
 */
abstract class BaseBrowserSuperrappUiRouter : StackSuperrappUiRouter<Fragment>() {

    //region communities
    override fun pickCommunities(groups: List<AppsGroupsContainer>, request: Int) {
        // With no current fragment the request is dropped without any feedback.
        currentFragment()?.let { fragment ->
            try {
                // requireContext throws on a detached fragment, and the catch below turns that
                // into the error toast.
                val intent = VkCommunityPickerActivity.createIntent(fragment.requireContext(), groups)
                fragment.startActivityForResult(intent, request)
            } catch (e: Exception) {
                // If the fragment has no context at all, even the toast is skipped.
                fragment.context?.getString(R.string.imcore_toast_err)?.let(::showError)
            }
        }
    }
    //endregion

    //region friends
    override fun openFriendsPicker(
        isMulti: Boolean,
        request: Int
    ) = withFragment { fragment ->
        fragment.activity?.let {
            // A fragment without an activity makes this a silent no-op.
            val intent = VkFriendsPickerActivity.createIntent(it, isMulti)
            fragment.startActivityForResult(intent, request)
        }
    }

    override fun openFriendsPickerForApp(
        app: WebApiApplication,
        requestKey: String?
    ) = withFragment { fragment ->
        fragment.activity?.let {
            val intent = VkFriendsPickerActivity.createIntentForApp(it, app.id, requestKey)
            // Unlike openFriendsPicker, the request code here is fixed at 115, so results for this
            // picker arrive only under 115.
            fragment.startActivityForResult(intent, 115)
        }
    }

    /**
     * A null intent or a missing "result_ids" extra yields an empty list; otherwise each long is
     * wrapped by c, keeping its order.
     */
    override fun parseResultUserIds(intent: Intent?): List<UserId> =
        intent?.getLongArrayExtra("result_ids")?.toList().orEmpty()
            .map(::c)
    //endregion

    //region app open args
    override fun getPendingAppId(): Long? = null

    /**
     * These defaults report false for every input, so no action data, post or internal app is ever
     * claimed as handled here.
     */
    override fun isDataHandled(data: ActionData): Boolean = false

    override fun isPostHandled(data: ActionData, post: String): Boolean = false

    override fun tryOpenInternalApp(
        appId: Long,
        isInternal: Boolean,
        params: String
    ): Boolean = false
    //endregion

    override fun openUserProfile(context: Context, userId: UserId) {
        SuperAppBridge.getLinksBridge().openExternalLink(
            context,
            UriExtensions.toUri("https://${VkApiConfig.getHost()}/id${userId.value}")
        )
    }

    /**
     * Empty body, so neither successCallback nor failCallback is ever invoked.
     */
    override fun requestAppAccess(
        context: Context,
        webApiApplication: WebApiApplication,
        ref: String,
        successCallback: () -> Unit,
        failCallback: () -> Unit
    ) {
    }

    /**
     * Nothing is displayed; the returned object's dismiss does nothing.
     */
    override fun showOverlay(
        activity: Activity,
        rect: Rect,
        onClick: () -> Unit
    ): SuperappUiRouterBridge.Dismissible = NoOpSheetDismisserAlt()

    override fun shareApp(
        app: WebApiApplication,
        url: String,
        requestCode: Int,
        predefinedMessage: PredefinedMessage?
    ) {
        // Without a current fragment or context, nothing is shared and no ShareResult is posted.
        currentFragment()?.context?.let { context ->
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, url)
            }

            val chooserIntent = Intent.createChooser(sendIntent, context.getString(R.string.imcore_chooser_share))
            // Checking resolveActivity first keeps startActivity from being called with no
            // handler. Shared is posted right after the chooser opens, so it does not mean the
            // user actually sent anything.
            if (context.packageManager.resolveActivity(chooserIntent, 0) != null) {
                context.startActivity(chooserIntent)
                RxBus.getInstance().post(
                    com.vk.superapp.browser.internal.utils.share.ShareResult.Shared()
                )
            } else {
                showError(context.getString(R.string.imcore_toast_err))
                RxBus.getInstance().post(
                    com.vk.superapp.browser.internal.utils.share.ShareResult.Failed()
                )
            }
        }
    }

    /**
     * Empty body: onSuccess, onBeforeShow and onError are never called.
     */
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

    override fun addHomeShortcut(
        url: String,
        title: String,
        logo: String?
    ) {
    }

    override fun requestPermissionsCallback(
        successCallback: () -> Unit,
        failCallback: () -> Unit
    ) {
    }

    /**
     * No mini app is ever reported as pinned.
     */
    override fun isAppPinned(miniAppId: Long): Boolean = false

    override fun openGames(context: Context) {
        try {
            // Any exception, including an unresolved component or a failed cast, sends the user to
            // the host's /games page instead.
            val catalogComponent =
                DiProvider.getComponent(DiContexts.of(GamesCatalogDiFactory()), AppsCatalogComponentKey::class) as AppsCatalogComponentKey
            catalogComponent.openAppsCatalog(context, isGamesCatalog = true)
        } catch (e: Exception) {
            // Without the catalog component the web page is opened instead
            SuperAppBridge.getLinksBridge()
                .openExternalLink(context, UriExtensions.toUri("https://${VkApiConfig.getHost()}/games"))
        }
    }

    override fun openServices(context: Context) {
        try {
            // Same pattern as openGames, with the services DI context and the /services fallback
            // page.
            val catalogComponent = DiProvider.getComponent(DiContexts.of(ServicesCatalogDiFactory()), AppsCatalogComponentKey::class) as AppsCatalogComponentKey
            catalogComponent.openAppsCatalog(context)
        } catch (e: Exception) {
            SuperAppBridge.getLinksBridge()
                .openExternalLink(context, UriExtensions.toUri("https://${VkApiConfig.getHost()}/services"))
        }
    }

    override fun openWidget(widget: WidgetData, request: Int) {
    }

    /**
     * Empty body: no dialog is shown and neither onAdd nor onDismiss is called.
     */
    override fun showAddWidgetDialog(
        context: Context,
        data: AddWidgetData,
        onAdd: (name: String, webViewId: Int) -> Unit,
        onDismiss: () -> Unit
    ) {
    }

    override fun onInitialized(context: Context) {
    }

    /**
     * Always returns null, so no custom mini app view is supplied.
     */
    override fun createMiniAppView(
        appId: Long,
        inflater: LayoutInflater,
        container: ViewGroup?,
        onClose: () -> Unit
    ): ViewGroup? = null

    /**
     * No popup is shown; the no-op dismissible is returned regardless of isInMenu or onClick.
     */
    override fun showAnchoredPopup(
        activity: Activity,
        rect: Rect,
        isInMenu: Boolean,
        onClick: (() -> Unit)?
    ): SuperappUiRouterBridge.Dismissible = NoOpSheetDismisser()

    override fun showMenuPopup(activity: Activity, rect: Rect, onClick: () -> Unit): SuperappUiRouterBridge.Dismissible =
        NoOpMenuDismisser()

    override fun openQrScanner(request: Int) {
        currentFragment()?.let { fragment ->
            try {
                // Restricting the action to this app's own package means only an activity inside
                // the app can handle it. If none does, startActivityForResult throws and the catch
                // shows the error toast.
                val intent = Intent("com.vk.camera.SCAN_QR").setPackage(fragment.context?.packageName)
                fragment.startActivityForResult(intent, request)
            } catch (e: Exception) {
                fragment.context?.getString(R.string.imcore_toast_err)?.let(::showError)
            }
        }
    }

    override fun onAttachContext(context: Context) {
    }

    override fun openRestoreSearch(token: String): Boolean {
        // Returns true once the start is requested with the fixed code 117, and false only when
        // there is no current fragment.
        return currentFragment()?.let { fragment ->
            FragmentNavigation.startForResult(
                fragment,
                VkRestoreSearchActivity::class.java,
                VkRestoreSearchFragment::class.java,
                VkRestoreSearchFragment.createArgs(token),
                117
            )
            true
        } ?: false
    }

    override fun isFeatureEnabled(): Boolean = false

    override fun isBrowserEnabled(): Boolean = true

    override fun openImagesPreview(startIndex: Int, images: List<WebImage>): Boolean {
        // An empty list returns false without touching the UI. Otherwise this returns true even if
        // no fragment or activity was available, and startIndex is passed on unchecked.
        if (images.isEmpty()) return false
        withFragment { fragment ->
            fragment.activity?.let { context ->
                val openImagesIntent = VkImagesPreviewActivity.createIntent(context, images, startIndex)
                context.startActivity(openImagesIntent)
            }
        }
        return true
    }

    override fun openJsonBox(
        box: JSONObject,
        data: LocalMessageSource,
        onOpenFailure: (Throwable) -> Unit
    ): b_2? = null

    /**
     * No call is joined; the callback is notified immediately and synchronously.
     */
    override fun joinMiniAppCall(
        miniAppId: Long,
        joinLink: String,
        callStateChangeCallback: SuperappUiRouterBridge.CallStateCallback
    ) = callStateChangeCallback.onCallStateChanged()

    override fun reportApp(appId: Long) {
        // Without a context the report page is not opened.
        val context = currentFragment()?.context ?: return
        val uri = Uri.Builder()
            .scheme("https")
            .authority(SuperappApiCore.getWebHost())
            .appendPath("reports")
            .appendReferrer()
            .appendQueryParameter("lang", LocaleUtils.getLanguage())
            .appendQueryParameter("type", "app")
            .appendQueryParameter("app_id", appId.toString())
            .build()

        VkBrowserActivity.start(context, uri.toString())
    }

    override fun openVkPay(appId: String, action: String, params: String) {
        val settings = SuperAppBridge.getConfigBridge().settings
        // When VK Pay is disabled in settings, the call is ignored with no feedback.
        if (!settings.isVkPayEnabled()) return

        withFragment { fragment ->
            val args = VKPaySuperAppFragment.Builder(buildVkPayUrl(appId, action, params))
                .forResult()
                .buildArguments()

            // Results of the VK Pay screen come back under the fixed request code 104.
            FragmentNavigation.startForResult(
                fragment,
                VkBrowserActivity::class.java,
                VKPaySuperAppFragment::class.java,
                args,
                104
            )
        }
    }

    /**
     * Empty body: the URL is not opened and no result is delivered.
     */
    override fun openUrlForResult(url: String, requestCode: Int) {
    }

    override fun openClipBox(
        box: WebClipBox,
        appId: Long?,
        requestId: String?
    ): b_2? {
        return null
    }

    override fun createFileChooser(fragment: Fragment): WebFileChooser {
        // The file provider authority is looked up from the fragment's own context.
        return VkWebFileChooserImpl(
            fragment = fragment,
            authority = SakFileProvider.getAuthority(fragment.context)
        )
    }

    abstract fun showBanInfo(banInfo: BanInfo)

    companion object {
        // The whole hash query is URL-encoded after "vkpay&hash="; for example, aid "5", action
        // "pay" and params "&x=1" give vkpay&hash=aid%3D5%26action%3Dpay%26x%3D1.
        private fun buildVkPayUrl(
            aid: String?,
            action: String?,
            params: String?
        ): String = "vkpay&hash=${Uri.encode(buildVkPayHashQuery(aid, action, params))}"

        private fun buildVkPayHashQuery(
            aid: String?,
            action: String?,
            params: String?
        ): String {
            // A null aid drops the aid part entirely and a null action gives "action=". params is
            // appended with no separator, so it must bring its own leading "&".
            val aidPart = if (aid != null) "aid=$aid&" else ""
            return aidPart + "action=${action.orEmpty()}${params.orEmpty()}"
        }
    }
}
