/*
 * Handles the actions chosen in a mini app's browser menu. Each BrowserCallbacks override either
 * forwards to the browser view, a SuperappBridges router or the menu sheet, or starts an Rx
 * request against the superapp API. Favorite add/remove, the notification toggle and app removal
 * run as Observables whose disposables are registered on the browser view; add and remove also
 * share the addInProgress flag. Results go to the web page through browser.sendEvent, to other
 * screens through the app event bus, and to the user as a VkSnackbar or a toast, chosen by
 * MenuActionUtils.isRedesignEnabled(). Removal first asks for confirmation, and the confirmed path
 * triggers the removal request.
 */
package com.vk.superapp.browser.ui.delegate

import app.browser.support.FavoriteActions
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.browser.AppBrowserPresenter
import app.browser.DestroyAwareListener
import app.util.AppLogger
import com.vk.api.sdk.V_2
import com.vk.api.sdk.exceptions.VKApiExecutionException
import app.lifecycle.rx.addDisposable
import com.vk.core.extensions.getAttrColor
import com.vk.core.extensions.getAttrResId
import com.vk.core.extensions.getDimenPx
import com.vk.core.snackbar.CoreSnackbar
import com.vk.core.snackbar.SnackbarManagerProvider
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.util.MainThread
import com.vk.core.util.ScreenUtils
import com.vk.core.util.dpToPxInt
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.snackbar.VkSnackbar
import com.vk.core.view.components.text.VkText
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.external.miniapp.net.personal.BannerType
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.bridges.dto.VkAlertData
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.ui.menu.action.MenuActionUtils
import com.vk.superapp.browser.internal.ui.menu.action.withMenuTheme
import com.vk.superapp.browser.internal.ui.shortcats.ShortcutPendingData
import com.vk.superapp.browser.ui.VkBrowserView
import com.vk.superapp.browser.ui.callback.VkBrowserCallback
import com.vk.superapp.browser.ui.model.PersonalDiscountTransitionFrom
import com.vk.superapp.browser_events.VkAppEvent
import com.vk.superapp.browser_events.di.BrowserEventsComponent
import com.vk.superapp.core.extensions.activity
import com.vk.superapp.navigation.api.VkBridgeAnalytics
import common.CommonStrings
import app.resids.DimenRes
import design.ResourceIds
import app.resids.SakThemeRes
import di.weakRefDiContext
import icons.IconResources
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import app.screen.ScreenEventProvider
import snackbar.BottomSheetController
import snackbar.BrowserCallbacks
import strings.StringRes
import app.res.ids.TitleIds
import theme.ThemeColors
import res.ids.attr.ViewIds
import webapp.model.WebAppEmbeddedUrl
import browser.AppBrowser

/**
 * The three providers are called at each use rather than once, so the context, the content view
 * and the menu controller are read fresh every time an action runs.
 */
class VkCallbackViewDelegate(
    private val browserView: VkBrowserView,
    private val onDestroyViewAction: DestroyAwareListener,
    private val browser: AppBrowser,
    private val callback: VkBrowserCallback,
    private val presenter: AppBrowserPresenter,
    private val contentViewProvider: () -> View?,
    private val browserMenuProvider: () -> BottomSheetController,
    private val contextProvider: () -> Context
) : BrowserCallbacks {

    /**
     * Set when a favorite request is subscribed and reset in the chained block in
     * subscribeFavoriteRequest; requestAddFavorite and requestRemoveFavorite return early while it
     * is true, so a second add or remove cannot start during a pending one.
     */
    private var addInProgress: Boolean = false

    // Key under which the browser events component is resolved
    private val componentKey = object : ScreenEventProvider {}
    /**
     * Resolved lazily, so the DI lookup through weakRefDiContext happens on the first post of a
     * favorite status change, not when the delegate is built.
     */
    private val eventBus by lazy {
        weakRefDiContext(componentKey).getDependency<BrowserEventsComponent>().appEventBus()
    }

    /**
     * Each read of this getter builds a new lambda. The lambda sends the notifications-allowed
     * flag for the current app id; on success it stores the flag on the app model and makes the
     * menu sheet draggable to match it. Errors are only logged.
     */
    private val setAppFavorite: (Boolean) -> Unit
        get() = { isAdd: Boolean ->
            val appId = presenter.requireApp().id
            browserView.getDisposables().addDisposable(
                SuperappBridges.superappApi.getApp().sendNotificationsAllowed(appId, isAdd).subscribe({
                    presenter.getAppOrNull()?.setNotificationsAllowed(isAdd)
                    browserMenuProvider().setDraggable(isAdd)
                }, AppLogger::logException)
            )
        }

    /**
     * Despite the name, this removes the current game or app through the API, chosen by
     * presenter.isGame(). A false result does nothing. A true result closes the menu, schedules a
     * view reset, tells the user, drops a game from favorites and finally finishes the screen.
     */
    internal val loadFavoriteStatus: () -> Unit
        get() = {
            val observable = if (presenter.isGame()) {
                SuperappBridges.superappApi.getApp().removeGame(presenter.getAppId())
            } else {
                SuperappBridges.superappApi.getApp().removeApp(presenter.getAppId())
            }
            browserView.getDisposables().addDisposable(observable.subscribe({ isRemoved ->
                if (isRemoved) {
                    callback.onBackPressed()
                    // The reset is registered as a destroy action instead of being run here, so it
                    // happens when onDestroyViewAction runs its destroy actions.
                    onDestroyViewAction.addDestroyAction {
                        browserView.resetApp(true)
                    }
                    val messageId = if (presenter.isGame()) {
                        StringRes.gameRemoved
                    } else {
                        StringRes.appRemoved
                    }
                    // The redesigned menu gets a blurred snackbar; otherwise a plain toast shows
                    // the same string.
                    if (MenuActionUtils.isRedesignEnabled()) {
                        showMessageSnackbar(messageId)
                    } else {
                        SuperappBridges.superappUiRouter.showToast(contextProvider().getString(messageId))
                    }
                    if (presenter.isGame()) {
                        // false suppresses both the toast and the error snackbar for code -1. The
                        // guards in requestRemoveFavorite still apply, so nothing happens if the
                        // game is not in favorites or another request is pending.
                        requestRemoveFavorite(false)
                    }
                    // onFinish(true) is posted to the main thread to run 50 ms later instead of
                    // being called directly.
                    MainThread.postDelayed({
                        callback.onFinish(true)
                    }, 50L)
                }
            }, {
                AppLogger.logException(it)
            }))
        }

    /**
     * Used as the sharing fallback. It requires contextProvider() to return a context backed by an
     * activity because of the !! on activity. The Retry action calls onShowSharing again, so every
     * fallback can offer another attempt. The snackbar stays for TIMED_SNACKBAR_DURATION (4000
     * ms).
     */
    private val showTimedSnackbar: () -> Unit
        get() = {
            val context = contextProvider()
            val activity = context.activity!!
            val snackbar = CoreSnackbar.CoreSnackbarBuilder(activity)
                .setMessage(StringRes.sharingFailed)
                .setIcon(IconResources.snackbarIcon)
                .setIconColor(context.getAttrColor(ResourceIds.snackbarIconColor))
                .setDuration(TIMED_SNACKBAR_DURATION)
                .setAction(CommonStrings.retry) {
                    onShowSharing()
                }
                .create()
            SnackbarManagerProvider.get().enqueue(snackbar)
        }

    /**
     * Adds the app to favorites. The block chained onto the API call marks the model as a
     * favorite, closes the menu, posts VK_APP_FAVORITE_STATUS_CHANGED and sends FAVORITE_RESULT
     * with {"result": true} to the page. A toast is shown only in the old design.
     */
    private val requestAddFavorite: () -> Unit
        get() = dispatcher@{
            // Both guards return from the labelled lambda, not from an outer function.
            if (!presenter.canChangeFavorites()) return@dispatcher

            if (addInProgress || presenter.isInFavorites()) return@dispatcher

            val observable = SuperappBridges.superappApi.getApp().addToFavorites(presenter.getAppId()).I {
                presenter.requireApp().isFavorite = true
                callback.onBackPressed()
                eventBus.post(VkAppEvent.VK_APP_FAVORITE_STATUS_CHANGED)

                val data = JSONObject().put("result", true)
                browser.sendEvent(JsApiEvent.FAVORITE_RESULT, data)

                val messageId = if (presenter.isGame()) {
                    StringRes.gameAddedToFavorites
                } else {
                    StringRes.appAddedToFavorites
                }

                if (!MenuActionUtils.isRedesignEnabled()) {
                    SuperappBridges.superappUiRouter.showToast(contextProvider().getString(messageId))
                }
            }.doOnError {
                // Only a game with API error code 1259 gets this toast. The error still reaches
                // subscribeFavoriteRequest, whose else branch closes the menu for it because the
                // code is not -1.
                if (presenter.isGame() && it is VKApiExecutionException && it.code == 1259) {
                    SuperappBridges.superappUiRouter.showToast(contextProvider().getString(StringRes.gameFavoritesError))
                }
            }
            // favorite is always true for adds, so an API error with code -1 here always shows the
            // favorites error message.
            subscribeFavoriteRequest(observable, true)
        }

    /**
     * Looks up the blur view in the activity's decor view; it is null when the context has no
     * activity or the view is absent, and the snackbar gets null for it. The 80 dp bottom margin
     * is converted to pixels.
     */
    private fun showMessageSnackbar(text: Int) {
        val context = contextProvider()
        val blurView = context.activity?.window?.decorView?.findViewById<VkBlurContentView>(ViewIds.blurContentView)

        VkSnackbar.Builder(context.withMenuTheme())
            .setMiddle(VkSnackbar.Middle(context.getString(text)))
            .setBlurView(blurView)
            .setBottomMargin(ScreenUtils.dpToPx(SNACKBAR_BOTTOM_MARGIN_DP))
            .show()
    }

    /**
     * Builds the removal confirmation sheet by hand: title, message and a Cancel/Remove button
     * row, themed dark or light to match the superapp UI. In landscape the sheet is fullscreen and
     * has no handle.
     */
    private fun showConfirmDialog(activity: Activity, title: String?, message: String?) {
        val isLandscapeBoolean = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        val themeRes = if (SuperappBridges.superappUi.isDarkTheme()) {
            SakThemeRes.dark
        } else {
            SakThemeRes.light
        }

        val themedContext = ContextThemeWrapper(activity, themeRes)
        // Null until presentWithTag returns. The click listeners read it only when tapped, by
        // which time it holds the presented sheet.
        var sheetRef: BottomSheet? = null
        val content = LinearLayout(themedContext).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPxInt(16), dpToPxInt(8), dpToPxInt(16), 0)

            // A spacer with height 0 and weight 1 takes the leftover height, which pushes the text
            // and buttons to the bottom of the fullscreen landscape sheet.
            if (isLandscapeBoolean) {
                addView(
                    View(themedContext),
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0,
                        1f,
                    ),
                )
            }

            addView(
                VkText(themedContext).apply {
                    text = title
                    setTextAppearance(themedContext.getAttrResId(ResourceIds.titleTextAppearance))
                    setTextColor(ThemeColors.resolveColor(themedContext, ResourceIds.titleTextColor))
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ),
            )

            addView(
                VkText(themedContext).apply {
                    text = message
                    setTextAppearance(themedContext.getAttrResId(ResourceIds.messageTextAppearance))
                    setTextColor(ThemeColors.resolveColor(themedContext, ResourceIds.messageTextColor))
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    topMargin = dpToPxInt(6)
                    bottomMargin = dpToPxInt(8)
                },
            )

            addView(
                LinearLayout(themedContext).apply {
                    orientation = LinearLayout.HORIZONTAL
                    // Applied as the top and bottom padding of the button row, not the left and
                    // right padding.
                    val buttonsHorizontalPadding = themedContext.getDimenPx(DimenRes.buttonsPadding)
                    setPadding(0, buttonsHorizontalPadding, 0, buttonsHorizontalPadding)

                    // Adds the bottom window inset to the buttons' bottom padding
                    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
                        view.setPadding(
                            0,
                            buttonsHorizontalPadding,
                            0,
                            insets.h(WindowInsetsCompat.s_2.g()).bottom + buttonsHorizontalPadding,
                        )
                        // The insets are returned unchanged, so later listeners and child views
                        // still receive them.
                        insets
                    }

                    // The insets listener runs only when insets are dispatched. If the row is not
                    // attached yet, the request is deferred until attachment, and the attach
                    // listener removes itself so it fires once.
                    if (isAttachedToWindow) {
                        ViewCompat.requestApplyInsets(this)
                    } else {
                        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                                removeOnAttachStateChangeListener(this)
                                ViewCompat.requestApplyInsets(v)
                            }

                            override fun onViewDetachedFromWindow(v: View) = Unit
                        })
                    }

                    addView(
                        VkButton(themedContext).apply {
                            setText(CommonStrings.cancel)
                            setMode(VkButton.Mode.Secondary)
                            setAppearance(VkButton.Appearance.Neutral)
                            setSize(VkButton.Size.Large)
                            setOnClickListener {
                                // Cancel only closes the sheet; nothing is removed.
                                sheetRef?.dismiss()
                            }
                        },
                        LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f,
                        ),
                    )

                    addView(
                        VkButton(themedContext).apply {
                            setText(StringRes.remove)
                            setMode(VkButton.Mode.Secondary)
                            setAppearance(VkButton.Appearance.Neutral)
                            setSize(VkButton.Size.Large)
                            setOnClickListener {
                                sheetRef?.dismiss()
                                // Confirming closes the sheet first and then runs
                                // loadFavoriteStatus, which performs the actual app or game
                                // removal.
                                loadFavoriteStatus.invoke()
                            }
                        },
                        LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f,
                        ).apply {
                            marginStart = dpToPxInt(8)
                        },
                    )
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ),
            )
        }

        // The sheet is presented under the tag "lego_uninstall_confirmation". With setWrapContent
        // the sheet fits its content, and the handle is shown only in portrait.
        sheetRef = BottomSheet.BottomSheetBuilder(activity)
            .setThemeRes(themeRes)
            .setCancelableOnTouchOutside(true)
            .setHandleVisible(!isLandscapeBoolean)
            .setToolbarVisible(false)
            .setFullscreen(isLandscapeBoolean)
            .setTopPadding(0)
            .setBottomPadding(0)
            .setWrapContent(true)
            .withoutTitle()
            .setCustomView(content, isLandscapeBoolean)
            .presentWithTag("lego_uninstall_confirmation")
    }

    /**
     * Shared subscription for add and remove. Success finishes the screen with onFinish(false). An
     * API error with code -1 shows the favorites error only when favorite is true, as a snackbar
     * in the redesign or a toast otherwise. Any other error closes the menu, and only non-API
     * errors are logged.
     */
    private fun subscribeFavoriteRequest(observable: Observable<Boolean>, favorite: Boolean) {
        browserView.getDisposables().addDisposable(observable.doOnSubscribe {
            addInProgress = true
        }.K {
            addInProgress = false
        }.subscribe({
            callback.onFinish(false)
        }, {
            val isApiException = it is VKApiExecutionException
            if (isApiException && (it as VKApiExecutionException).code == -1) {
                if (favorite) {
                    val context = contextProvider()
                    val text = context.getString(StringRes.favoritesError)
                    if (MenuActionUtils.isRedesignEnabled()) {
                        val snackbar = VkSnackbar.Builder(context.withMenuTheme())
                            .setMiddle(VkSnackbar.Middle(text))
                            .build()

                        browserView.showSnackbar(snackbar)
                    } else {
                        SuperappBridges.superappUiRouter.showToast(text)
                    }
                }
            } else {
                if (!isApiException) {
                    AppLogger.logException(it)
                }

                callback.onBackPressed()
            }
        }))
    }

    /**
     * Mirror of requestAddFavorite for removal. It sends {"result": false} to the page, and
     * showResultMessage both gates the toast and becomes the favorite flag that controls the -1
     * error message.
     */
    private val requestRemoveFavorite: (Boolean) -> Unit
        get() = dispatcher@{ showResultMessage: Boolean ->
            if (!presenter.canChangeFavorites()) return@dispatcher

            // Requires the app to currently be a favorite; the add path requires the opposite.
            if (addInProgress || !presenter.isInFavorites()) return@dispatcher

            val observable = SuperappBridges.superappApi.getApp().removeFromFavorites(presenter.getAppId()).I {
                presenter.requireApp().isFavorite = false
                callback.onBackPressed()
                eventBus.post(VkAppEvent.VK_APP_FAVORITE_STATUS_CHANGED)

                val data = JSONObject().put("result", false)
                browser.sendEvent(JsApiEvent.FAVORITE_RESULT, data)

                if (showResultMessage) {
                    val messageId = when {
                        presenter.isGame() -> StringRes.gameRemovedFromFavorites
                        else -> StringRes.appRemovedFromFavorites
                    }
                    if (!MenuActionUtils.isRedesignEnabled()) {
                        SuperappBridges.superappUiRouter.showToast(contextProvider().getString(messageId))
                    }
                }
            }
            subscribeFavoriteRequest(observable, showResultMessage)
        }

    override fun onEnableNotifications() {
        // true both enables notifications through the API and makes the menu sheet draggable.
        setAppFavorite.invoke(true)
    }

    override fun onOpenAbout() {
        browserView.openAbout()
    }

    override fun onOpenShareLink() {
        // Nothing happens when the app has no shareUrl.
        presenter.requireApp().shareUrl?.let {
            SuperappBridges.superappLinksBridge.handleUrl(context = contextProvider(), url = it)
        }
    }

    override fun onRecommend(appId: Long, isRecommended: Boolean) {
        browserView.sendRecommendation(appId, isRecommended)
    }

    override fun onOpenExternalLink(url: String) {
        SuperappBridges.superappLinksBridge.openExternalLink(
            context = contextProvider(),
            uri = Uri.parse(url),
        )
    }

    override fun onEnable() {
        // The local state is updated before the action is dispatched; onDisable follows the same
        // order with false.
        browser.getState().setEnabled(true)
        browser.dispatch(FavoriteActions.enabled())
    }

    override fun onOpenSettings() {
        SuperappBridges.superappUiRouter.openSettings(contextProvider())
        // The menu is dismissed after the router opens settings; the same pattern is used for app
        // info, support, report and sharing the app.
        browserMenuProvider().dismiss()
    }

    override fun onOpenUrl(url: String) {
        browserView.loadUrl(url, true)
    }

    override fun onRemoveApp() {
        // Picks game or app strings; the message is formatted with the app title.
        val (title, message) = if (presenter.isGame()) {
            StringRes.removeGameTitle to StringRes.removeGameMessage
        } else {
            StringRes.removeAppTitle to StringRes.removeAppMessage
        }

        val context = contextProvider()
        val localizedTitle = context.getString(title)
        val localizedMessage = context.getString(
            message,
            presenter.requireApp().title,
        )

        val activity = context.activity
        // The custom sheet is shown only in the redesign and only for a live activity. A null,
        // finishing or destroyed activity falls back to the router alert even when the redesign is
        // on.
        if (MenuActionUtils.isRedesignEnabled() && activity != null && !activity.isFinishing && !activity.isDestroyed) {
            browserMenuProvider().dismiss()
            showConfirmDialog(activity, localizedTitle, localizedMessage)
        } else {
            // The confirm action carries StringRes.remove as its id, and the result goes to
            // CallbackAlertListener(this).
            SuperappBridges.superappUiRouter.showAlert(
                dialogData = VkAlertData.Dialog(
                    title = localizedTitle,
                    message = localizedMessage,
                    type = VkAlertData.DialogType.CONFIRMATION,
                    action = VkAlertData.Action(
                        title = context.getString(StringRes.remove),
                        id = StringRes.remove,
                    ),
                    cancel = VkAlertData.Action(
                        title = context.getString(CommonStrings.cancel),
                    ),
                ),
                alertListener = CallbackAlertListener(this),
            )
        }
    }

    override fun onShowQrCode() {
        browserView.openQrCode()
    }

    override fun onShowSharing() {
        // A missing content view sends a size of 0 x 0. Success does nothing, cancel notifies the
        // browser view, and the fallback shows the retry snackbar.
        val contentView = contentViewProvider()
        SuperappBridges.superappUiRouter.showSharing(
            application = presenter.requireApp(),
            width = contentView?.width ?: 0,
            height = contentView?.height ?: 0,
            onSuccessCallback = {},
            onCancelCallback = {
                browserView.onSharingCancelled()
            },
            onFallBackCallback = {
                showTimedSnackbar()
            },
            context = contextProvider(),
        )
    }

    override fun onShowRecommendDialog() {
        BottomSheet.BottomSheetBuilder(contextProvider())
            .setTintedIcon(
                iconRes = IconResources.recommendIcon,
                tintColorRes = ResourceIds.recommendIconColor
            )
            .setTitle(StringRes.recommendTitle)
            .setSubtitle(StringRes.recommendMessage)
            .setPositiveButton(StringRes.recommend) {
                // Sends a positive recommendation with showConfirmation = false; the negative
                // button does nothing besides closing.
                browserView.sendRecommendation(presenter.getAppId(), true, showConfirmation = false)
            }
            .setNegativeButton(StringRes.recommendCancel) {}
            .useVerticalButtons()
            .present()
    }

    override fun onRemoveFromFavorites() {
        requestRemoveFavorite(true)
    }

    override fun onCopyLink(text: String) {
        // The copied text is also used as the clip label.
        val clipboardManager = contextProvider().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText(text, text))

        // The old design shows a toast. The redesign shows a snackbar only below Android 13
        // (TIRAMISU); on 13 and later no message is shown here. In every case the menu is then
        // hidden, not dismissed.
        if (!MenuActionUtils.isRedesignEnabled()) {
            SuperappBridges.superappUiRouter.showToast(contextProvider().getString(
                TitleIds.TITLE_ID
            ))
        } else if (MenuActionUtils.isRedesignEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            showMessageSnackbar(
                text = TitleIds.TITLE_ID
            )
        }
        browserMenuProvider().hide()
    }

    override fun onShareApp(webApp: WebApiApplication) {
        SuperappBridges.superappUiRouter.shareApp(
            context = contextProvider(),
            application = webApp,
            embeddedUrl = WebAppEmbeddedUrl(
                location = webApp.url.orEmpty(),
                section = "https://${V_2.b()}${APP_PREFIX}${webApp.id}"
            ),
            launchSource = ACTION_MENU_SOURCE,
            isFromActionMenu = true,
        )
        browserMenuProvider().dismiss()
    }

    override fun onPersonalDiscount(bannerType: BannerType) {
        // Analytics are optional: with no analytics object the event is skipped, but the discount
        // screen still opens from the menu.
        presenter.getAnalytics()?.logPersonalDiscountEvent(
            VkBridgeAnalytics.PersonalDiscountEvent.OPEN_TAB_MENU_PURCHASE,
            bannerType,
        )
        browserView.openPersonalDiscount(PersonalDiscountTransitionFrom.FROM_MENU)

        browserMenuProvider().dismiss()
    }

    override fun onReport(url: String) {
        // toInt keeps only the low 32 bits of the Long id, so ids above Int.MAX_VALUE wrap around.
        SuperappBridges.superappUiRouter.openReport(
            context = contextProvider(),
            appId = presenter.getAppId().toInt(),
            currentUrl = url
        )
        browserMenuProvider().dismiss()
    }

    /**
     * Same reset as after removal: the reset is registered as a destroy action, the screen
     * finishes at once, and then the appReset message is shown through the snackbar or the toast.
     */
    override fun onResetApp() {
        onDestroyViewAction.addDestroyAction {
            browserView.resetApp(true)
        }
        callback.onFinish(true)
        val messageId = StringRes.appReset

        if (MenuActionUtils.isRedesignEnabled()) {
            showMessageSnackbar(messageId)
        } else {
            SuperappBridges.superappUiRouter.showToast(contextProvider().getString(messageId))
        }
    }

    override fun onDisable() {
        browser.getState().setEnabled(false)
        browser.dispatch(FavoriteActions.disabled())
    }

    override fun onAddToFavorites() {
        requestAddFavorite.invoke()
    }

    override fun onAddShortcut() {
        // The shortcut is tagged with the ACTION_MENU source.
        browserView.addShortcut(ShortcutPendingData.ShortcutSource.ACTION_MENU)
    }

    override fun onOpenAppInfo() {
        SuperappBridges.superappUiRouter.openAppInfo(presenter.getAppId())
        browserMenuProvider().dismiss()
    }

    override fun onOpenSupport() {
        SuperappBridges.superappUiRouter.openSupport(context = contextProvider())
        browserMenuProvider().dismiss()
    }

    override fun onDisableNotifications() {
        // false both disables notifications through the API and makes the menu sheet
        // non-draggable.
        setAppFavorite.invoke(false)
    }

    /**
     * TIMED_SNACKBAR_DURATION is in milliseconds (4000 ms) and SNACKBAR_BOTTOM_MARGIN_DP is in dp,
     * converted to pixels in showMessageSnackbar.
     */
    private companion object {
        const val APP_PREFIX = "/app"
        const val ACTION_MENU_SOURCE = "mini_apps_action_menu"
        const val TIMED_SNACKBAR_DURATION = 4_000L
        const val SNACKBAR_BOTTOM_MARGIN_DP = 80
    }
}
