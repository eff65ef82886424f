/*
 * Drives a modal login-confirmation screen. applyAuthInfo turns the incoming auth info into a
 * state with a header row, a device row and a location row, and pushes it to the view; later calls
 * read that stored state. Picking a normal account switches the user through the superapp auth API
 * and hands the response to the subclass's handleAuthResponse. Deleted, banned or unavailable
 * accounts get an error message instead. Funnel events for the switcher and user selection use the
 * state's refId and counter, and onDestroy disposes every collected subscription at once.
 */
package com.vk.auth.modal.base

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.observeOnMainThread
import com.vk.auth.commonerror.handler.CommonErrorHandler
import com.vk.auth.commonerror.handler.CommonErrorHandlerFactory
import com.vk.core.apps.BuildInfo
import com.vk.core.extensions.addTo
import com.vk.core.ui.BaseAuthRequest
import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.ScreenProvider
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.superapp.api.dto.qr.QrInfoResponse
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.errors.SuperappError
import com.vk.superapp.multiaccount.api.AccountStatus
import icons.IconResources
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lego.screen.LegoScreenGate
import app.errors2.subscribeObservable
import g8.ResourceIds

abstract class AbstractModalAuthPresenter<V>(
    private val context: Context,
    private val view: V
) : ModalAuthPresenter<V> where V : ModalAuthView, V : ScreenProvider {

    protected val helper = InsetState
    /**
     * Collects the subscriptions made in selectUser so onDestroy can cancel them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Built on first use, and only selectUser's subscription uses it, so view.errorScreen() is not
     * called until a user switch starts.
     */
    private val errorHandler: CommonErrorHandler by lazy {
        CommonErrorHandlerFactory.create(view.errorScreen())
    }

    /**
     * Set only by applyAuthInfo. selectUser, showError, openAccountSwitcher, onAccountSelected and
     * onQrUserSelected all read it, so calling any of them first throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var state: ModalAuthState.Data

    /**
     * Written from the retry callback in showError and read by isBackEnabled. It is volatile so a
     * write made on one thread is seen by reads on another.
     */
    @Volatile
    private var isNotOfficialBuild: Boolean = false

    /**
     * Returns three rows in a fixed order: the account header, the device row, and the location
     * row. Tapping the location row opens the consent view with the request's IP, location, map
     * URL, authId and scope hash. The device row uses the lego icon when the context has the lego
     * attribute.
     */
    private fun buildActions(info: ModalAuthInfo): List<Action> {
        return mutableListOf(
            Action.Header(
                context.getString(ResourceIds.vk_account),
                info.serviceName,
                info.serviceDomain,
                getTitleRes(info.isOfficialApp)
            ),
            Action.Item(
                context.getString(ResourceIds.vk_core_kind_service),
                info.deviceName,
                if (LegoScreenGate.hasLegoAttr(context)) IconResources.device_icon_lego else IconResources.device_icon,
            ),
            Action.Item(
                context.getString(ResourceIds.vk_core_kind_location_auth),
                info.locationAuthName,
                IconResources.location_icon
            ) {
                view.showConsent(
                    ipAddress = info.ipAddress,
                    locationAuthName = info.locationAuthName,
                    locationAuthMapUrl = info.locationAuthMapUrl,
                    authCode = info.authId,
                    hash = info.scopeScreenInfo?.hash.toString(),
                )
            }
        )
    }

    /**
     * Subclasses may override this to supply other title icons for official and unofficial
     * clients.
     */
    protected open fun getTitleRes(isOfficialClient: Boolean): Int =
        if (isOfficialClient) IconResources.official_client_icon else IconResources.client_icon

    override fun applyAuthInfo(info: ModalAuthInfo) {
        // authId takes info.authId and hash takes info.authCode, while buildActions passes
        // info.authId as the consent authCode.
        this.state = ModalAuthState.Data(
            userName = info.userName,
            userAvatar = info.userAvatar,
            userPhone = info.userPhone,
            actions = buildActions(info),
            authId = info.authId,
            hash = info.authCode,
            serviceDomain = info.serviceDomain,
            browserName = info.browserName,
            consentInfoHash = info.scopeScreenInfo?.hash,
            isExternalCameraScreen = info.isExternalCameraFlow,
            isOfficialApp = info.isOfficialApp
        )
        view.showState(state)
    }

    override fun onCancel() {
        view.closeView()
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    abstract fun handleAuthResponse(response: QrInfoResponse)

    /**
     * Back stays enabled until a retry after API error 15/1174 runs on a build that BuildInfo
     * reports as unofficial. From then on this returns false.
     */
    override fun isBackEnabled(): Boolean {
        return !isNotOfficialBuild
    }

    /**
     * Shows Loading, then asks switchUser for the stored authId, passing true as the third
     * argument when the app is not official. Results arrive on the main thread: success goes to
     * handleAuthResponse, while failure shows the Error state and then calls showError.
     */
    open fun selectUser(selectedUserId: UserId) {
        view.showState(ModalAuthState.Loading)
        SuperappBridges.superappApi.authApi().switchUser(state.authId, selectedUserId, !state.isOfficialApp)
            .observeOnMainThread("observeOn(...)")
            .subscribeObservable(
                errorHandler = errorHandler,
                onSuccess = ::handleAuthResponse,
                onError = {
                    view.showState(ModalAuthState.Error)
                    showError(it)
                }
            )
            .addTo(disposables)
    }

    /**
     * Delegates to ModalAuthErrorHandler with the stored refId and the current screen. Opening the
     * profile closes the view, and retry also closes it for every error except the one handled
     * below.
     */
    protected open fun showError(commonError: SuperappError) {
        ModalAuthErrorHandler.handleAuthError(
            context = context,
            error = commonError.error,
            hash = state.refId,
            from = view.screen,
            superappError = commonError,
            onOpenProfile = { view.closeView() },
            onRetry = {
                when (val error = commonError.error) {
                    is VKApiExecutionException -> {
                        // API error 15/1174 relaunches the QR scanner instead of closing
                        if (error.n() == 15 && error.x() == 1174) {
                            // Set before the scanner relaunch, so isBackEnabled returns false from
                            // here on whenever this build is unofficial.
                            isNotOfficialBuild = !BuildInfo.isOfficialBuild()
                            RegistrationFunnel.trackScannerTab()
                            QrCameraLauncher().launchQrScanner(context)
                        } else {
                            view.closeView()
                        }
                    }

                    else -> {
                        view.closeView()
                    }
                }
            },
            appId = BaseAuthRequest.APP_ID,
            isInsetsEnabled = helper.isInsetEnabled()
        )
    }

    override fun openAccountSwitcher() {
        RegistrationFunnel.trackScreenChange(
            from = view.screen,
            to = EventScreen.MULTI_ACC_SWITCHER,
            ref = state.refId,
            counter = state.counter
        )
        view.openAccountSwitcher()
    }

    /**
     * Logs both the switch tap and the switcher screen with the same refId and counter, then
     * passes the chosen account to the view.
     */
    override fun onAccountSelected(selectedUser: AccountStatus) {
        RegistrationFunnel.trackSwitchAccountTap(state.refId, state.counter, view.screen)
        RegistrationFunnel.trackMultiAccSwitcherScreen(
            ref = state.refId,
            counter = state.counter,
            from = view.screen
        )
        view.onAccountSelected(selectedUser)
    }

    override fun onQrUserSelected(selectedUserId: UserId, selectedUserType: SelectedQrUserType) {
        // The confirm tap is tracked for every user type, before the code branches.
        RegistrationFunnel.trackAskConfirmTap(
            ref = state.refId,
            from = view.screen,
            counter = state.counter,
            isInsetsEnabled = helper.isInsetEnabled()
        )
        if (selectedUserType == SelectedQrUserType.NORMAL) {
            selectUser(selectedUserId)
        } else {
            // Each non-normal type maps to a message resource and an alert screen; for example,
            // BANNED shows vk_user_blocked and logs ALERT_USER_BLOCKED. Any type not listed leaves
            // both null, so nothing is shown or tracked.
            val errorName: Int?
            val eventScreen: EventScreen?
            when (selectedUserType) {
                SelectedQrUserType.DELETED -> {
                    errorName = ResourceIds.vk_overlay_user_deleted
                    eventScreen = EventScreen.ALERT_USER_DELETED
                }

                SelectedQrUserType.BANNED -> {
                    errorName = ResourceIds.vk_user_blocked
                    eventScreen = EventScreen.ALERT_USER_BLOCKED
                }

                SelectedQrUserType.UNAVAILABLE -> {
                    errorName = ResourceIds.vk_try_again_later
                    eventScreen = EventScreen.ALERT_TRY_AGAIN
                }

                else -> {
                    errorName = null
                    eventScreen = null
                }
            }
            if (errorName != null) {
                // Both buttons only close the view, and the switch is not retried.
                ModalAuthErrorHandler.showErrorMessage(
                    context = context,
                    onOpenProfile = { view.closeView() },
                    onRetry = { view.closeView() },
                    errorName = errorName
                )
            }
            eventScreen?.let {
                RegistrationFunnel.trackScreenTransition(
                    event = it,
                    from = view.screen,
                    ref = state.refId,
                    counter = state.counter,
                    isInsetsEnabled = helper.isInsetEnabled()
                )
            }
        }
    }
}
