/*
 * Runs the install screen for a mini app. loadInstallScreenInfo either reuses install data the
 * presenter already holds or fetches app fields through the apps API, and both paths end by
 * notifying the callback and tracking an OPEN event. installApp puts the install button into a
 * loading state and sends a join request. On success it stores the returned app, swaps the root
 * container for the browser container and loads the app URL; on failure it shows a snackbar and
 * clears the loading state. Every request subscription is added to the shared disposables.
 */
package com.vk.superapp.browser.ui.delegate

import android.content.Context
import android.content.res.ColorStateList
import app.browser.AppBrowserPresenter
import app.browser.LayoutViewFactory
import app.resids.ResourceIds
import app.util.AppLogger
import browser.AppBrowser
import browserres.StringRes
import browserres.ViewIds
import com.vk.core.extensions.addTo
import com.vk.core.extensions.hide
import com.vk.core.extensions.isVisible
import com.vk.core.extensions.setVisible
import com.vk.core.extensions.show
import com.vk.core.util.dpToPxInt
import com.vk.core.view.components.button.VkSimpleButton
import com.vk.core.view.components.snackbar.VkSnackbar
import com.vk.core.view.components.spinner.VkSpinner
import com.vk.external.miniapp.net.app.AppFields
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.browser.ui.VkBrowserView
import com.vk.superapp.browser.ui.callback.VkBrowserCallback
import com.vk.superapp.navigation.api.VkBridgeAnalytics
import io.reactivex.rxjava3.disposables.CompositeDisposable
import miniapp.MiniAppInfoDefaults
import theme.ThemeColors

internal class InstallScreenDelegate(
    private val viewComponentDelegate: LayoutViewFactory,
    private val presenter: AppBrowserPresenter,
    browserView: VkBrowserView,
    private val browser: AppBrowser,
    private val disposables: CompositeDisposable,
    private val contextProvider: () -> Context,
    private val callback: VkBrowserCallback
) {
    companion object {
        /**
         * These are the fields sendAppsGet asks for when the installed app lacks install screen
         * info or has no rights.
         */
        private val installScreenFields =
            listOf(
                AppFields.TITLE,
                AppFields.LEGAL_INFO,
                AppFields.GENRE,
                AppFields.ICON_278,
                AppFields.SCREENSHOTS,
                AppFields.DESCRIPTION,
                AppFields.RIGHTS,
                AppFields.FRIENDS_USE_APP,
                AppFields.MEMBERS_COUNT,
                AppFields.IS_NEED_TO_SHOW_LAUNCH_SCREEN,
                AppFields.SCREEN_ORIENTATION
            )
    }

    /**
     * The context comes from installApp, which captures it before the request is sent. The
     * snackbar sits 132 dp above the bottom, and clearing the loading state re-enables the install
     * button so the user can retry.
     */
    private fun handleLaunchError(context: Context, it: Throwable) {
        viewComponentDelegate.getRootContainer()?.context
        SuperappBridges.ensureInit()
        VkSnackbar.Builder(context)
            .setBlurView(null)
            .setMiddle(
                VkSnackbar.Middle(
                    text = context.getString(StringRes.installErrorText),
                    title = context.getString(StringRes.installErrorTitle)
                )
            )
            .setBottomMargin(dpToPxInt(132))
            .show()
        setLoading(false)
        AppLogger.logError(it)
    }

    /**
     * The callback receives a generic IllegalStateException; the original throwable is only
     * logged.
     */
    private fun handleInfoError(it: Throwable) {
        this.callback.onError(IllegalStateException("Failed to load install screen info"))
        AppLogger.logError(it)
    }

    /**
     * These are the same steps as the cached path in loadInstallScreenInfo, except that the
     * fetched app is stored in the presenter first, so onInstallScreenInfoReceived already sees
     * the new data.
     */
    private fun handleInfoLoaded(onInstallScreenInfoReceived: () -> Unit, webApiApplication: WebApiApplication) {
        presenter.setApp(webApiApplication)
        onInstallScreenInfoReceived()
        this.callback.clearCache(false)
        this.callback.onStart()
        presenter.getAnalytics2()?.trackInstallScreenEvent(VkBridgeAnalytics.InstallScreenEvent.OPEN)
    }

    /**
     * While loading, the button text is cleared and the button is disabled; otherwise the install
     * text comes back and the button is enabled. The spinner's visibility follows isLoading, and
     * its tint is reapplied from the theme attribute on each call. Nothing happens if there is no
     * root container or a view is not found.
     */
    private fun setLoading(isLoading: Boolean) {
        viewComponentDelegate.getRootContainer()?.let { rootView ->
            SuperappBridges.ensureInit()
            val installButton = rootView.findViewById<VkSimpleButton>(ViewIds.installButton)
            if (installButton != null) {
                installButton.text = if (isLoading) {
                    null
                } else {
                    installButton.context.getString(StringRes.installButtonText)
                }
                installButton.isEnabled = !isLoading
            }
            val progressBar = rootView.findViewById<VkSpinner>(ViewIds.installProgress)
            progressBar?.let {
                it.setVisible(isLoading)
                with(it.context) {
                    it.indeterminateTintList = ColorStateList.valueOf(
                        ThemeColors.getColor(this, ResourceIds.spinnerTintAttr)
                    )
                }
            }
        }
    }

    /**
     * The app is stored before successCallback and loadUrl run, so both see the joined app. Null
     * headers are passed as an empty value.
     */
    private fun handleLaunchSuccess(successCallback: () -> Unit, webApiApplication: WebApiApplication) {
        presenter.setApp(webApiApplication)
        viewComponentDelegate.getRootContainer()?.hide()
        viewComponentDelegate.getContainer()?.show()
        successCallback()
        this@InstallScreenDelegate.browser.loadUrl(webApiApplication.url, false, presenter.getHeaders().orEmpty())
        presenter.getAnalytics2()?.trackInstallScreenEvent(VkBridgeAnalytics.InstallScreenEvent.LAUNCH_APP)
    }

    /**
     * groupsMask is the sum of the values of the granted rights; for example, rights with values 1
     * and 4 give 5. It is null when there is no installed app or its rights are null, and 0 when
     * the rights list is empty. Loading is set first so the button stays disabled until one of the
     * handlers resets or replaces the screen.
     */
    fun installApp(
        ref: String?,
        successCallback: () -> Unit
    ) {
        setLoading(true)
        val context = contextProvider()
        val grantedRights = presenter.getInstalledApp()?.rights
        val groupsMask = grantedRights?.sumOf { it.value }
        SuperappBridges.superappApi
            .getAppsApi()
            .sendJoinAndGet(
                appId = presenter.getAppId(),
                ref = ref,
                appVersion = presenter.getAppVersion(),
                customAppId = presenter.getInstalledApp()?.customAppId,
                groupsMask = groupsMask
            )
            .subscribe(
                { this.handleLaunchSuccess(successCallback, it) },
                { this.handleLaunchError(context, it) }
            )
            .addTo(disposables)
    }

    /**
     * This matches the presenter's appId against the default info's appId. On a match it reports
     * an error and returns without any request.
     */
    fun loadInstallScreenInfo(ref: String?, onInstallScreenInfoReceived: () -> Unit) {
        if (presenter.getAppId() == MiniAppInfoDefaults.getDefaultInfo().getAppId()) {
            this.callback.onError(IllegalStateException("Unknown appId. Failed to load install screen info."))
            return
        }
        val installedApp = presenter.getInstalledApp()
        // The app already carries the install screen data, so no request is needed.
        installedApp?.let {
            // Reuse needs both the install screen info and a non-empty rights list; otherwise the
            // code falls through to a network fetch.
            if (it.installScreenInfo != null && !it.rights.isNullOrEmpty()) {
                onInstallScreenInfoReceived()
                this.callback.clearCache(false)
                this.callback.onStart()
                presenter.getAnalytics2()?.trackInstallScreenEvent(VkBridgeAnalytics.InstallScreenEvent.OPEN)

                return
            }
        }
        AppLogger.logInfo("load data and update app info")
        SuperappBridges.superappApi
            .getAppsApi()
            .sendAppsGet(
                appId = presenter.getAppId(),
                ref = ref,
                fields = installScreenFields,
                appVersion = presenter.getAppVersion(),
                customAppId = installedApp?.customAppId
            )
            .subscribe(
                { this.handleInfoLoaded(onInstallScreenInfoReceived, it) },
                { this.handleInfoError(it) }
            )
            .addTo(disposables)
    }

    /**
     * This returns true only when the root container exists and is visible, and it tracks CLOSE in
     * that case. It does not change any view's visibility itself.
     */
    fun tryCloseInstallScreen(): Boolean {
        return if (viewComponentDelegate.getRootContainer()?.isVisible() == true) {
            presenter.getAnalytics2()?.trackInstallScreenEvent(VkBridgeAnalytics.InstallScreenEvent.CLOSE)
            true
        } else {
            false
        }
    }
}
