/*
 * Decides when to show in-app action suggestions for a mini app and reports their outcomes to the
 * web page through the browser bridge. The suggestion types are recommend, add to home screen,
 * personal discount, a notification snackbar, automatic notification permission and joining a
 * community. A suggestion fetched from the apps API is held in the single `suggestion` field;
 * loadSuggestions waits for onResume before showing an auto-show suggestion that arrives while the
 * host is paused, while fetchSuggestions shows its result at once. dispatchLifecycleEvent opens
 * the UI that matches the suggestion and then sends a lifecycle event to the server. Adding to the
 * home screen takes several calls: a prompt sheet, loading the icon on an IO thread, pinning the
 * shortcut under a random id, and finally an onResume check that answers the page with a response
 * or an error.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import android.app.Activity
import android.graphics.Bitmap
import android.widget.TextView
import browser.AppBrowser
import app.browser.AppBrowserPresenter
import app.browser.support.PausableStopwatch
import res.LayoutIds
import res.StringRes
import res.ViewIds
import app.util.AppLogger
import app.util.MainThread
import com.vk.api.generated.apps.dto.AppsNeedToShowActionPlaceIdDto
import com.vk.core.snackbar.CoreSnackbar
import com.vk.core.util.LauncherDetector
import com.vk.core.util.ScreenUtils
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.superapp.api.dto.app.AppLifecycleEvent
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.api.internal.requests.app.AddActionSuggestion
import com.vk.superapp.base.js.bridge.data.PersonalDiscountDialogType
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.browser.internal.bridges.JsApiErrorHandler
import com.vk.superapp.js.bridge.events.AddToHomeScreen
import com.vk.superapp.js.bridge.events.EventNames
import com.vk.superapp.js.bridge.events.RecommendAction
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import miniapp2.Discount
import model.BottomSheet
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The async entry points (loadSuggestionsAsync, reloadIfNeededAsync, requestAddToHomeFromBridge)
 * post to the UI thread through MainThread before they read or change the state fields below.
 */
class ActionController(
    private val view: ActionView,
    internal val presenter: AppBrowserPresenter,
    private val browser: AppBrowser,
) {
    /**
     * The current suggestion, where null means none is held. loadSuggestions will not fetch again
     * while this is set. It is replaced by a synthetic ADD_TO_MAIN_SCREEN suggestion when a
     * shortcut is pinned, and onResume clears it after checking that pin.
     */
    private var suggestion: AddActionSuggestion? = null
    private var resumed = false
    /**
     * Set when an auto-show suggestion arrives while paused, so that the next onResume shows it
     * once.
     */
    private var showOnResume = false
    /**
     * Disposable of the suggestions request in flight. While it is non-null, both loadSuggestions
     * and fetchSuggestions return without starting a second request, and doFinally clears it.
     */
    private var pendingDisposable: Disposable? = null
    /**
     * Id and source of the shortcut most recently sent to be pinned; the next onResume checks
     * whether the pin succeeded.
     */
    private var pendingShortcut: ShortcutPendingData? = null
    /**
     * Set just before the lifecycle event request is sent. While it is true,
     * dispatchLifecycleEvent skips all UI and only runs its completion callback.
     */
    private var requestInFlight = false
    /**
     * Counts only the time between onResume and onPause, so tryClose compares a suggestion's delay
     * against the time the app was visible.
     */
    private val stopwatch = PausableStopwatch()
    /**
     * Kept so that onPause can hide a snackbar that is still showing.
     */
    private var snackbar: CoreSnackbar? = null
    private val discountDialogType = PersonalDiscountDialogType.IMAGE_LARGE


    interface ActionView {
        val activity: Activity?
        val disposables: CompositeDisposable
    }

    fun observeConfig(): Single<Discount> = SuperappBridges.superappApi.discountApi.fetchDiscount()

    fun getElapsedSeconds(): Int = stopwatch.elapsedSeconds()

    /**
     * Runs onReadyToClose at once unless a timed suggestion is due. It is due when its delay has
     * passed and it is not an add-to-home suggestion that cannot or need not be shown. In that
     * case ON_CLOSE is dispatched, and the callback is passed along so that it runs on the paths
     * where nothing is shown.
     */
    fun tryClose(onReadyToClose: (() -> Unit)? = null) {
        val currentSuggestion = suggestion
        // An add-to-home suggestion counts as done when there is no activity, the launcher is not
        // supported, or the user's shortcut already exists.
        val hasShortcut = currentSuggestion?.action == AddActionSuggestion.Action.ADD_TO_MAIN_SCREEN &&
                view.activity.let { it == null || !LauncherDetector.isSupportedLauncher(it) || Action.hasShortcut(it, presenter.userId) }
        if (currentSuggestion == null || hasShortcut) {
            onReadyToClose?.invoke()
            return
        }

        val currentTime = stopwatch.elapsedMillis()
        // Example: delayMillis 30000 with 45000 ms of visible time dispatches ON_CLOSE; with 20000
        // ms, or when timed is false, the callback runs directly.
        if (currentSuggestion.timed && currentSuggestion.delayMillis <= currentTime) {
            dispatchLifecycleEvent(AppLifecycleEvent.ON_CLOSE, onReadyToClose)
        } else {
            onReadyToClose?.invoke()
        }
    }

    fun resetTimer() = stopwatch.reset()

    fun loadSuggestionsAsync() {
        MainThread.runOnUiThread { loadSuggestions() }
    }

    private fun loadSuggestions() {
        // Does nothing while a suggestion is held or a request is pending, which keeps repeated
        // calls from firing duplicate requests.
        if (suggestion != null || pendingDisposable != null) return

        SuperappBridges.superappApi.getAppsApi().sendAppsGet(userId = presenter.userId, lang = presenter.locale)
            .doOnSubscribe { onLoadSubscribed(it) }
            .doFinally { pendingDisposable = null }
            .subscribe({ result ->
                suggestion = result
                // Only an autoShow suggestion that shouldShowSuggestion accepts is presented; any
                // other result is still stored, for example so tryClose can use it.
                if (result.autoShow && shouldShowSuggestion()) {
                    if (resumed) {
                        showOnResume = false
                        dispatchLifecycleEvent(AppLifecycleEvent.ON_START)
                    } else {
                        showOnResume = true
                    }
                }
            }, AppLogger::logException)
    }

    /**
     * Refetches only when the presenter has an installed app that is not loaded or has expired.
     * loadSuggestions still returns early if a suggestion is already held.
     */
    fun reloadIfNeededAsync() {
        MainThread.runOnUiThread {
            val installedApp = presenter.getInstalledApp() ?: return@runOnUiThread
            if (installedApp.loaded && !installedApp.expired) return@runOnUiThread
            loadSuggestions()
        }
    }

    fun onPause() {
        resumed = false
        stopwatch.pause()
        snackbar?.hide()
    }

    fun onResume() {
        resumed = true
        stopwatch.resume()

        // The conditions are checked again here, because the launcher shortcut or the notification
        // setting may have changed while paused.
        if (showOnResume) {
            showOnResume = false
            if (suggestion?.autoShow == true && shouldShowSuggestion()) {
                dispatchLifecycleEvent(AppLifecycleEvent.ON_START)
            }
        }

        // Reports outcomes after the user comes back. RECOMMEND replies with canRecommend taken
        // from the app's shortcutAdded flag.
        when (suggestion?.action) {
            AddActionSuggestion.Action.RECOMMEND -> {
                browser.sendResponse(
                    EventNames.Recommend,
                    RecommendAction.Response(
                        data = RecommendAction.Response.Data(
                            canRecommend = presenter.getApp().shortcutAdded == true,
                        ),
                    ),
                )
            }
            AddActionSuggestion.Action.ADD_TO_MAIN_SCREEN -> {
                // Runs only after onShortcutIconReady has created a pending shortcut. The pin is
                // looked up by its id: a success sends a response, and a failure tells
                // sessionListener whether the request came from REQUEST and sends an
                // AddToHomeScreen error.
                if (pendingShortcut?.id != null) {
                    val isAdded = view.activity?.applicationContext?.let {
                        Action.isShortcutPinned(it, presenter.userId, pendingShortcut!!.id)
                    } ?: false
                    if (isAdded) {
                        browser.sendResponse(
                            EventNames.AddToHomeScreen,
                            AddToHomeScreen.Response(data = AddToHomeScreen.Response.Data(true))
                        )
                    } else {
                        presenter.sessionListener?.onFailure(pendingShortcut?.source == ShortcutPendingData.ShortcutSource.REQUEST)
                        val eventNames = EventNames.AddToHomeScreen
                        browser.sendError(
                            eventNames,
                            AddToHomeScreen.Error(errorData = JsApiErrorHandler.handle(eventNames, browser))
                        )
                    }
                    // Clearing both values stops the next resume from reporting again and lets
                    // loadSuggestions fetch once more.
                    pendingShortcut = null
                    suggestion = null
                }
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * Requests suggestions for the ORDER place. Unlike loadSuggestions, it skips the autoShow and
     * shouldShowSuggestion checks and dispatches ON_START at once, even while paused.
     */
    fun fetchSuggestions() {
        if (pendingDisposable != null) return

        SuperappBridges.superappApi.getAppsApi().sendAppsGet(
            userId = presenter.userId,
            lang = presenter.locale,
            placeId = AppsNeedToShowActionPlaceIdDto.ORDER,
        )
            .doOnSubscribe { pendingDisposable = it }
            .doFinally { pendingDisposable = null }.subscribe({ result ->
                suggestion = result
                dispatchLifecycleEvent(AppLifecycleEvent.ON_START)
            }, AppLogger::logException).let { view.disposables.add(it) }
    }


    /**
     * ADD_TO_MAIN_SCREEN is accepted only with an activity, a supported launcher and no existing
     * shortcut. NOTIFICATIONS_AUTO_PERMISSION is accepted only while notifications are off. NONE
     * and unlisted actions give false.
     */
    private fun shouldShowSuggestion(): Boolean {
        return when {
            suggestion?.action == AddActionSuggestion.Action.RECOMMEND -> true
            suggestion?.action == AddActionSuggestion.Action.ADD_TO_MAIN_SCREEN &&
                    view.activity?.let { LauncherDetector.isSupportedLauncher(it) && !Action.hasShortcut(it, presenter.userId) } == true -> true
            suggestion?.action == AddActionSuggestion.Action.RECOMMENDATION_FROM_NOTIFICATION -> true
            suggestion?.action == AddActionSuggestion.Action.NOTIFICATIONS_AUTO_PERMISSION &&
                    !presenter.notificationsEnabled -> true
            suggestion?.action == AddActionSuggestion.Action.PERSONAL_DISCOUNT -> true
            suggestion?.action == AddActionSuggestion.Action.ADD_TO_COMMUNITY -> true
            else -> false
        }
    }

    /**
     * Shows the UI for the current suggestion, then sends event to the server with the action's
     * value as its type. onComplete runs only on the early-return paths: no activity, a request
     * already in flight, no suggestion, an already-added recommendation, or NONE.
     */
    private fun dispatchLifecycleEvent(
        event: AppLifecycleEvent,
        onComplete: (() -> Unit)? = null,
    ) {
        val activity = view.activity
        if (activity == null || requestInFlight) {
            onComplete?.invoke()
            return
        }
        val pendingSuggestion = suggestion ?: run {
            onComplete?.invoke()
            return
        }

        // Recommendation prompts are skipped when the app is already marked on the server side
        val isRecommendAlreadyAdded = (pendingSuggestion.action == AddActionSuggestion.Action.RECOMMEND ||
                suggestion?.action == AddActionSuggestion.Action.RECOMMENDATION_FROM_NOTIFICATION) &&
                presenter.getInstalledApp()?.shortcutAdded == true

        if (isRecommendAlreadyAdded) {
            onComplete?.invoke()
            return
        }

        // Every branch except NONE falls through to the lifecycle request below, even when it
        // shows nothing.
        when (suggestion?.action) {
            AddActionSuggestion.Action.RECOMMEND -> {
                SuperappBridges.superappUiRouter.open(SuperappUiRouterBridge.Event.ShortcutBanner(
                    title = activity.getString(StringRes.recommendPromptTitle),
                    description = activity.getString(StringRes.recommendPromptSubtitle),
                ), sheetListener = ApiModule(this))
            }
            AddActionSuggestion.Action.PERSONAL_DISCOUNT -> {
                presenter.view.showDiscount(discountDialogType)
            }
            AddActionSuggestion.Action.RECOMMENDATION_FROM_NOTIFICATION -> {
                val text = suggestion?.text
                // Without text no snackbar is built, but the lifecycle event is still sent.
                if (text != null) {
                    val snackbarView = activity.layoutInflater.inflate(LayoutIds.snackbarLayout, null)?.apply {
                        findViewById<TextView>(ViewIds.snackbarText).text = text
                    }
                    snackbar = CoreSnackbar.CoreSnackbarBuilder(activity)
                        .setView(snackbarView)
                        .setDuration(SNACKBAR_DURATION_MS)
                        .setOffset(ScreenUtils.dpToPx(SNACKBAR_OFFSET_DP))
                        .build()
                        .show(activity.window)
                }
            }
            AddActionSuggestion.Action.ADD_TO_MAIN_SCREEN -> {
                requestShortcutPermission(activity, ShortcutPendingData.ShortcutSource.REQUEST)
            }
            AddActionSuggestion.Action.NOTIFICATIONS_AUTO_PERMISSION -> {
                presenter.getApp().notificationsAllowed = true
                presenter.view.setNightMode(presenter.isNightMode)
            }
            AddActionSuggestion.Action.ADD_TO_COMMUNITY -> openCommunityDialog()
            // NONE returns before the request, so no event is sent and onComplete runs.
            AddActionSuggestion.Action.NONE -> {
                onComplete?.invoke()
                return
            }
            else -> {
                // no-op
            }
        }

        requestInFlight = true
        SuperappBridges.superappApi.getAppsApi().sendLifecycleEvent(userId = presenter.userId, event = event, type = suggestion!!.action.value)
            .subscribe({ result -> onResultIgnored(result) }, AppLogger::logException)
            .let { view.disposables.add(it) }
    }

    private fun openCommunityDialog() {
        // Without a groupId no dialog opens; dispatchLifecycleEvent still sends the event.
        val groupId = suggestion?.groupId ?: return

        SuperappBridges.superappApi.getGroupsApi().getGroup(groupId)
            .subscribe({ result -> onGroupLoaded(result) }, { err -> onSuggestionError(err) })
            .let { view.disposables.add(it) }
    }

    /**
     * Joins the group through sendGroupsJoin with false as the second argument. Errors are only
     * logged at debug level.
     */
    internal fun subscribeToGroup(group: WebGroup) {
        SuperappBridges.superappApi.getGroupsApi().sendGroupsJoin(group.id, false)
            .doOnNext { result -> onGroupSubscribed(result) }
            .subscribe(
                { result -> onSuggestionAcknowledged(result) },
                { err -> onGroupSubscribeError(err) },
            )
            .let { view.disposables.add(it) }
    }

    private fun onResultIgnored(result: Boolean) {

    }

    fun requestAddToHomeFromBridge() {
        MainThread.runOnUiThread { onBridgeShortcutRequest() }
    }

    /**
     * Shows the same prompt as a server suggestion, but tags it BRIDGE so that sessionListener is
     * not told of success or failure.
     */
    private fun onBridgeShortcutRequest() {
        val activity = view.activity ?: return
        requestShortcutPermission(activity, ShortcutPendingData.ShortcutSource.BRIDGE)
    }

    /**
     * In the prompt sheet, the primary click and a cancel both send an AddToHomeScreen error to
     * the page. The secondary click goes on to pin the shortcut, and for a REQUEST source it first
     * reports success to sessionListener.
     */
    private fun requestShortcutPermission(activity: Activity, source: ShortcutPendingData.ShortcutSource) {
        val sheetListener = object : BottomSheet.SheetListener {
            override fun onPrimaryClick() {
                val eventNames = EventNames.AddToHomeScreen
                browser.sendError(
                    eventNames,
                    AddToHomeScreen.Error(errorData = JsApiErrorHandler.handle(eventNames, browser))
                )
            }

            override fun onSecondaryClick() {
                if (source == ShortcutPendingData.ShortcutSource.REQUEST) {
                    presenter.sessionListener?.onSuccess()
                }
                addToHomeScreen(source)
            }

            override fun onCancel() {
                val eventNames = EventNames.AddToHomeScreen
                browser.sendError(
                    eventNames,
                    AddToHomeScreen.Error(errorData = JsApiErrorHandler.handle(eventNames, browser))
                )
            }
        }

        SuperappBridges.superappUiRouter.open(
            SuperappUiRouterBridge.Event.ShortcutPrompt(
                title = if (presenter.isNightMode) activity.getString(StringRes.shortcutPromptTitleAlt) else activity.getString(StringRes.shortcutPromptTitle),
                subtitle = if (presenter.isNightMode) activity.getString(StringRes.shortcutPromptSubtitleAlt) else activity.getString(StringRes.shortcutPromptSubtitle),
                image_url = presenter.getInstalledApp()?.icon?.getSizeForWidth(ScreenUtils.dpToPx(72))?.url ?: "",
            ),
            sheetListener
        )
    }

    /**
     * Returns quietly without an activity. The icon is built inside defer on the IO scheduler, and
     * the result is observed on the main thread, where the shortcut is pinned.
     */
    fun addToHomeScreen(source: ShortcutPendingData.ShortcutSource) {
        val activity = view.activity ?: return
        val app = presenter.getApp()
        Single.defer { loadAppIcon(app, activity) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { icon -> onShortcutIconReady(source, activity, icon) },
                AppLogger::logException,
            )
            .let { view.disposables.add(it) }
    }

    private fun loadAppIcon(app: WebApiApplication, activity: Activity): Single<JsonFieldReader> {
        // The icon size comes from Action.getIconSize for this activity.
        val iconUrl = app.icon.getSizeForWidth(Action.getIconSize(activity)).url
        return loadBitmap(iconUrl).map { bitmap -> buildShortcutIcon(app, bitmap) }
    }

    private fun loadBitmap(url: String): Single<Bitmap> =
        SuperappBridges.superappImage.loader.load(url)

    private fun buildShortcutIcon(app: WebApiApplication, bitmap: Bitmap): JsonFieldReader =
        Action.buildIcon(bitmap, app)

    private fun onShortcutIconReady(source: ShortcutPendingData.ShortcutSource, activity: Activity, icon: JsonFieldReader) {
        // A synthetic ADD_TO_MAIN_SCREEN suggestion is used so that the ADD_TO_MAIN_SCREEN branch
        // of onResume checks this pin. Each attempt gets a fresh random UUID as its id.
        suggestion = AddActionSuggestion(false, false, 0L, AddActionSuggestion.Action.ADD_TO_MAIN_SCREEN, "")
        pendingShortcut = ShortcutPendingData(UUID.randomUUID().toString(), source)
        Action.addShortcut(activity, icon, pendingShortcut?.id)
    }

    private fun onGroupSubscribeError(error: Throwable) {
        AppLogger.logDebug(error.toString())
    }

    private fun onGroupSubscribed(result: Boolean) {
        SuperappBridges.superappGroups
    }

    private fun onSuggestionAcknowledged(result: Boolean) {
        // Suggestion acknowledged - no further action needed
    }

    private fun onSuggestionError(error: Throwable) {
        AppLogger.logDebug(error.toString())
    }

    /**
     * Storing the disposable blocks duplicate loads, and adding it to view.disposables ties the
     * request to the view's lifetime.
     */
    private fun onLoadSubscribed(disposable: Disposable) {
        pendingDisposable = disposable
        view.disposables.add(disposable)
    }

    /**
     * Opens the group sheet with a GroupSubscribeListener bound to this controller and this group.
     */
    private fun onGroupLoaded(group: WebGroup) {
        SuperappBridges.superappUiRouter.open(
            event = SuperappUiRouterBridge.Event.OpenGroup(
                group = group
            ),
            sheetListener = GroupSubscribeListener(this, group)
        )
    }

    companion object {
        /**
         * The offset is converted from dp to pixels when the snackbar is built; the duration is 10
         * seconds, that is 10000 ms.
         */
        private const val SNACKBAR_OFFSET_DP = 8
        private val SNACKBAR_DURATION_MS = TimeUnit.SECONDS.toMillis(10)
    }
}
