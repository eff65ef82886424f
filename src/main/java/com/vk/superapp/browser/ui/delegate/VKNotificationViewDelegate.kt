/*
 * Shows a prompt that invites the user to turn on notifications for the current mini app, and
 * carries out allow and deny requests for that app id, reporting the outcome to the web app
 * through AppBrowser events. MenuActionUtils.isNewSnackbarEnabled chooses whether the prompt is a
 * CoreSnackbar banner or a VkSnackbar. Both stay up for ten seconds and send shown,
 * settings-opened, timeout and swipe actions to analytics. Each observe method starts a
 * notifications API request, registers its disposable with the browser view and sends the result
 * or error to a private handler. Those handlers send events, keep the notification menu in step
 * and may open a settings box.
 */
package com.vk.superapp.browser.ui.delegate

import android.content.Context
import android.util.Size
import androidx.fragment.app.FragmentActivity
import app.browser.AppBrowserPresenter
import browser.AppBrowser
import app.browser.support.isSpecificApiError
import icons.IconResources
import app.resids.ResourceIds
import app.rx.ResultConsumer
import strings.StringRes
import app.util.AppLogger
import app.lifecycle.rx.addDisposable
import com.vk.core.snackbar.CoreSnackbar
import com.vk.core.snackbar.HideReason
import com.vk.core.ui.floating_view.FloatingViewGesturesHelper
import com.vk.core.util.ScreenUtils
import com.vk.core.view.components.snackbar.VkSnackbar
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.dto.analytics.ActionGamesNotificationsPopup
import com.vk.superapp.bridges.dto.analytics.MiniAppSettingsBoxAction
import com.vk.superapp.bridges.dto.analytics.MiniAppSettingsBoxType
import com.vk.superapp.browser.internal.bridges.BridgeResponses
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.ui.menu.action.MenuActionUtils
import com.vk.superapp.browser.internal.ui.menu.action.withMenuTheme
import com.vk.superapp.browser.ui.VkBrowserView
import com.vk.superapp.core.errors.VkAppsErrors
import java.util.concurrent.TimeUnit

/**
 * The Context comes from contextProvider and is fetched again at each use rather than stored. The
 * two internal properties are left visible to the settings-box callbacks, which are given this
 * delegate.
 */
internal class VKNotificationViewDelegate(
    internal val presenter: AppBrowserPresenter,
    private val browserView: VkBrowserView,
    internal val browser: AppBrowser,
    private val contextProvider: () -> Context
) {
    companion object {
        /**
         * This is the pixel value of 40 dp, computed once. It serves as both the width and the
         * height of the banner icon.
         */
        private val sizeDp = ScreenUtils.dpToPx(40)
        /**
         * Ten seconds, or 10000 ms. It is the display time for both kinds of prompt.
         */
        private val notificationTimeoutMs = TimeUnit.SECONDS.toMillis(10)
    }

    /**
     * The menu is marked as allowed before any prompt appears.
     */
    fun showNotificationPrompt(isGame: Boolean) {
        browserView.updateNotificationMenu(true)
        // The new snackbar is used when enabled, otherwise the core banner
        if (MenuActionUtils.isNewSnackbarEnabled()) {
            showSnackbar(isGame)
        } else {
            showBanner(isGame)
        }
    }

    /**
     * Asks the API to allow notifications for this app. A result goes to onAllowResultWithMenu and
     * an error goes to onAllowNotificationsFailure. The disposable is registered with the browser
     * view so the request is tied to that view.
     */
    fun observeAllowNotifications() {
        browserView.getDisposables().addDisposable(
            SuperappBridges.superappApi
                .getNotificationsApi()
                .allowNotifications(presenter.getAppId())
                .D0(
                    ResultConsumer(::onAllowResultWithMenu),
                    ::onAllowNotificationsFailure
                )
        )
    }

    /**
     * Only reads the current permission and reflects it in the menu. Errors are logged and nothing
     * is sent to the web app.
     */
    fun observeNotificationMenu() {
        browserView.getDisposables().addDisposable(
            SuperappBridges.superappApi
                .getNotificationsApi()
                .isNotificationsAllowed(presenter.getAppId())
                .D0(
                    ResultConsumer(browserView::updateNotificationMenu),
                    AppLogger::logException
                )
        )
    }

    /**
     * A result goes to onDenyNotificationsResult and an error goes to onDenyNotificationsError.
     */
    fun observeDenyNotifications() {
        browserView.getDisposables().addDisposable(
            SuperappBridges.superappApi
                .getNotificationsApi()
                .denyNotifications(presenter.getAppId())
                .D0(
                    ResultConsumer(::onDenyNotificationsResult),
                    ::onDenyNotificationsError
                )
        )
    }

    /**
     * This checks the current permission rather than asking for it. If the context is not a
     * FragmentActivity, the method returns without any request or event, so the web app gets no
     * reply.
     */
    fun observeAllowNotificationsSettings() {
        if (contextProvider() !is FragmentActivity) return
        browserView.getDisposables().addDisposable(
            SuperappBridges.superappApi
                .getNotificationsApi()
                .isNotificationsAllowed(presenter.getAppId())
                .D0(
                    ResultConsumer(::onAllowResultRequestSettings),
                    ::onAllowNotificationsError
                )
        )
    }

    private fun onBannerShown(isGame: Boolean) {
        SuperappBridges.superappAnalytics.trackGamesNotificationsPopup(isGame, presenter.getAppId(), ActionGamesNotificationsPopup.SHOWED)
    }

    /**
     * The click is tracked before the settings screen opens. The banner is then hidden by code, so
     * the hide listener still runs.
     */
    private fun onBannerSettingsClicked(isGame: Boolean, banner: CoreSnackbar) {
        SuperappBridges.superappAnalytics.trackGamesNotificationsPopup(isGame, presenter.getAppId(), ActionGamesNotificationsPopup.SETTINGS_OPENED)
        browserView.openNotificationSettings()
        banner.hide()
    }

    /**
     * Only timeout and swipe closings are reported. Any other hide reason is dropped, while a
     * settings tap has already been tracked as SETTINGS_OPENED.
     */
    private fun onBannerHidden(
        isGame: Boolean,
        hideReason: HideReason
    ) {
        // Runs for every hide reason, including those that are not tracked.
        browserView.onNotificationPopupHidden()
        val moduleNotificationAction = when (hideReason) {
            HideReason.Timeout -> ActionGamesNotificationsPopup.CLOSED_BY_TIMEOUT
            HideReason.Swipe -> ActionGamesNotificationsPopup.CLOSED_BY_SWIPE
            else -> null
        }
        if (moduleNotificationAction != null) {
            SuperappBridges.superappAnalytics.trackGamesNotificationsPopup(isGame, presenter.getAppId(), moduleNotificationAction)
        }
    }

    /**
     * Matches onBannerSettingsClicked for the VkSnackbar, which is closed with dismiss instead of
     * hide.
     */
    private fun onSnackbarSettingsClicked(isGame: Boolean, snackbar: VkSnackbar) {
        SuperappBridges.superappAnalytics.trackGamesNotificationsPopup(isGame, presenter.getAppId(), ActionGamesNotificationsPopup.SETTINGS_OPENED)
        browserView.openNotificationSettings()
        snackbar.dismiss()
    }

    /**
     * Uses the same reason-to-action mapping as onBannerHidden, so a change to one should be made
     * in the other.
     */
    private fun onSnackbarHidden(
        isGame: Boolean,
        hideReason: HideReason
    ) {
        browserView.onNotificationPopupHidden()
        val moduleNotificationAction = when (hideReason) {
            HideReason.Timeout -> ActionGamesNotificationsPopup.CLOSED_BY_TIMEOUT
            HideReason.Swipe -> ActionGamesNotificationsPopup.CLOSED_BY_SWIPE
            else -> null
        }
        if (moduleNotificationAction != null) {
            SuperappBridges.superappAnalytics.trackGamesNotificationsPopup(isGame, presenter.getAppId(), moduleNotificationAction)
        }
    }

    /**
     * Allowed: sends success. Refused: sends USER_DENIED. In both cases the menu then shows the
     * returned value.
     */
    private fun onAllowResultWithMenu(isAllow: Boolean) {
        if (isAllow) {
            browser.sendEventSuccess(
                JsApiMethodType.ALLOW_NOTIFICATIONS,
                BridgeResponses.success()
            )
            // The confirmation toast appears only when the new snackbar is disabled.
            if (!MenuActionUtils.isNewSnackbarEnabled()) {
                SuperappBridges.superappUiRouter.showToast(
                    contextProvider().getString(StringRes.notificationsAllowedToast)
                )
            }
        } else {
            browser.sendClientError(
                JsApiMethodType.ALLOW_NOTIFICATIONS,
                VkAppsErrors.Client.USER_DENIED
            )
        }
        browserView.updateNotificationMenu(isAllow)
        // An app that is not installed has its state refreshed after the answer.
        if (!presenter.getAppInfo().isInstalled()) {
            browserView.refreshAppState()
        }
    }

    /**
     * Unlike onAllowResultWithMenu, this handler does not update the menu.
     */
    private fun onAllowResultRequestSettings(isAllow: Boolean) {
        if (isAllow) {
            browser.sendEventSuccess(
                JsApiMethodType.ALLOW_NOTIFICATIONS,
                BridgeResponses.success()
            )
        } else {
            // When the screen is inactive, the web app receives INACTIVE_SCREEN and the method
            // returns before any settings box is opened or tracked.
            if (browser.isScreenInactive()) {
                browser.sendEventFailed(
                    JsApiMethodType.ALLOW_NOTIFICATIONS,
                    VkAppsErrors.Client.INACTIVE_SCREEN.createError()
                )
                return
            }
            // The settings box is handed a callback holding this delegate so it can act on the
            // user's choice.
            SuperappBridges.superappUiRouter.openSettingsBox(
                SuperappUiRouterBridge.Screen.NotificationPermission,
                NotificationPermissionCallback(this)
            )
            // The settings box is tracked only when analytics is present, because getAnalytics may
            // return null.
            presenter.getAnalytics()?.trackSettingsBox(
                MiniAppSettingsBoxType.SETTINGS_BOX_ALLOW_NOTIFICATIONS,
                MiniAppSettingsBoxAction.SHOW
            )
        }
    }

    /**
     * When isSpecificApiError is true, the global notification settings box is opened and tracked.
     */
    private fun onAllowNotificationsFailure(e: Throwable) {
        if (e.isSpecificApiError()) {
            SuperappBridges.superappUiRouter.openSettingsBox(
                SuperappUiRouterBridge.Screen.GlobalNotificationSettings,
                GlobalNotificationCallback(contextProvider(), this)
            )
            presenter.getAnalytics()?.trackSettingsBox(
                MiniAppSettingsBoxType.SETTINGS_BOX_ALLOW_GLOBAL_NOTIFICATIONS,
                MiniAppSettingsBoxAction.SHOW
            )
        }
        // This runs for every error, including the case where a settings box was opened.
        browser.handleApiError(JsApiMethodType.ALLOW_NOTIFICATIONS, e)
    }

    private fun onAllowNotificationsError(error: Throwable) {
        browser.handleApiError(JsApiMethodType.ALLOW_NOTIFICATIONS, error)
    }

    /**
     * The success toast appears only when the new snackbar is disabled, as in
     * onAllowResultWithMenu.
     */
    private fun onDenyNotificationsResult(isDeny: Boolean) {
        if (isDeny) {
            browser.sendEventSuccess(
                JsApiMethodType.DENY_NOTIFICATIONS,
                BridgeResponses.success()
            )
            if (!MenuActionUtils.isNewSnackbarEnabled()) {
                SuperappBridges.superappUiRouter.showToast(
                    contextProvider().getString(StringRes.notificationsDeniedToast)
                )
            }
        } else {
            browser.sendClientError(
                JsApiMethodType.DENY_NOTIFICATIONS,
                VkAppsErrors.Client.USER_DENIED
            )
        }
        // The menu shows the opposite of the result. A successful deny (true) sets it to false,
        // and a refused deny leaves it showing true.
        browserView.updateNotificationMenu(!isDeny)
    }

    private fun onDenyNotificationsError(e: Throwable) {
        browser.handleApiError(JsApiMethodType.DENY_NOTIFICATIONS, e)
    }

    private fun showBanner(isGame: Boolean) {
        // Builds the banner, attaches its listeners, shows it in the activity window and passes
        // the shown instance to showCoreSnackbar.
        CoreSnackbar.CoreSnackbarBuilder(contextProvider())
            .apply {
                setIconSize(Size(sizeDp, sizeDp))
                setIcon(IconResources.notificationBannerIcon)
                // isGame chooses between the game and app wording. The same flag is passed on to
                // every analytics call.
                setMessage(if (isGame) StringRes.notificationsPromptGame else StringRes.notificationsPromptApp)
                setButton(StringRes.notificationsSettingsButton) { onBannerSettingsClicked(isGame, it) }
                setShowDuration(notificationTimeoutMs)
                setSwipeDirection(FloatingViewGesturesHelper.SwipeDirection.VerticalBottom)
                setSwipeThreshold(0.25f)
                setMargin(ScreenUtils.dpToPx(8))
            }
            .build()
            .apply {
                // The listeners are attached to the built banner before show is called, so the
                // show and hide events reach onBannerShown and onBannerHidden.
                setOnShowListener { onBannerShown(isGame) }
                setOnHideListener { hideReason -> onBannerHidden(isGame, hideReason) }
            }
            .show(browserView.getActivity()!!.window)
            .let(browserView::showCoreSnackbar)
    }

    private fun showSnackbar(isGame: Boolean) {
        val context = contextProvider()
        val textRes = if (isGame) StringRes.notificationsPromptGame else StringRes.notificationsPromptApp
        // The builder gets a context wrapped by withMenuTheme, while the strings are read from the
        // plain context.
        val snackbar = VkSnackbar.Builder(context.withMenuTheme())
            .setLeftSlot(
                VkSnackbar.LeftSlot.IconSlot(
                    icon = IconResources.notificationSnackbarIcon,
                    tintColor = ResourceIds.notificationIconTint
                )
            )
            .setMiddle(
                VkSnackbar.Middle(
                    title = context.getString(textRes),
                    button = VkSnackbar.Middle.Button(
                        title = context.getString(StringRes.notificationsSettingsButton),
                        buttonSlotPosition = VkSnackbar.Middle.Button.Position.Right,
                        isOuterClickListener = { onSnackbarSettingsClicked(isGame, it) }
                    )
                )
            )
            .setDuration(notificationTimeoutMs)
            .setSwipeDirection(FloatingViewGesturesHelper.SwipeDirection.VerticalBottom)
            .setSwipeThreshold(0.25f)
            .setOnHideListener { hideReason -> onSnackbarHidden(isGame, hideReason) }
            .build()
        // This builder has no show listener, so SHOWED is tracked here just before the snackbar is
        // handed to the view. The banner instead reports it from its show listener.
        SuperappBridges.superappAnalytics.trackGamesNotificationsPopup(isGame, presenter.getAppId(), ActionGamesNotificationsPopup.SHOWED)
        browserView.showVkSnackbar(snackbar)
    }
}
