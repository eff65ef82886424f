/*
 * Drives phone validation. It takes validation outcomes and dialog requests, calls the auth API
 * through Rx chains, and sends the user to phone entry, SMS-code entry or change-phone screens.
 * Outcomes reach the host through validationErrorListener with a reason, or, for a skip, through
 * every registered AuthFlowCallbacks. A check response from onValidationSuccess is turned into a
 * VkValidatePhoneInfo and fed back into onPhoneValidated. setView must run first, because view is
 * lateinit and the lazy error handler reads it, and every subscription joins the shared
 * CompositeDisposable.
 */
package com.vk.auth.validation.internal

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.AuthApiV1
import com.vk.auth.commonerror.handler.CommonErrorHandler
import com.vk.auth.commonerror.handler.CommonErrorHandlerFactory
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.auth.utils.VkErrorChecks
import com.vk.auth.validation.PhoneValidationRouter
import com.vk.auth.validation.VkChangePhoneRouterInfo
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.auth.validation.VkValidatePhoneInfo
import com.vk.auth.validation.VkValidateRouterInfo
import com.vk.core.extensions.addTo
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.dto.auth.validatephonecheck.AuthValidatePhoneCheckResponse
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.errors.SuperappError
import app.util.AuthLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.vk.auth.commonerror.utils.subscribeSingleWithHandler
import com.vk.auth.commonerror.utils.subscribeWithHandler

/**
 * The router, the disposables and the listener come from the owner, and the owner decides when the
 * CompositeDisposable is cleared.
 */
class PhoneValidationPresenterImpl(
    private val router: PhoneValidationRouter,
    private val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable,
    private val validationErrorListener: (VkPhoneValidationErrorReason) -> Unit
) : PhoneValidationView {

    /**
     * Assigned only by setView; any method that reaches view earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: PhoneValidationBaseView
    private val tracker = PhoneValidationTracker()
    private val context = AuthConfigHolder.context
    private val authModel = AuthConfigHolder.authModel
    /**
     * Built on first use from the view set at that moment; a later setView does not rebuild it.
     */
    private val errorHandler by lazy { createErrorHandler() }

    private fun createErrorHandler(): CommonErrorHandler {
        return CommonErrorHandlerFactory.create(view.commonErrorHost())
    }

    /**
     * Requests a fresh code with loading and notifyUser both true, so a failure is shown on screen
     * and never reported to validationErrorListener.
     */
    override fun showPhoneChangeDialog(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo) {
        val phone = metaInfo.phone
        val sid = metaInfo.sid
        val isAuth = metaInfo.isAuth
        metaInfo.skipBehaviour.canSkip
        requestPhoneValidation(
            phone = phone,
            sid = sid,
            loading = true,
            notifyUser = true,
            isAuth = isAuth
        )
    }

    override fun showLogoutDialog(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo) {
        router.openChangePhone(VkChangePhoneRouterInfo(metaInfo.changePhoneData))
    }

    /**
     * Asks the server to skip validation for sid. An OK answer reports LATER, while a failed
     * request reports API and shows the failure inside the validation dialog.
     */
    override fun showValidationDialog(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo) {
        confirmThenRun(
            sid = metaInfo.sid,
            onConfirmed = { onLaterClicked() },
            onSkipFailed = { handleSendCodeError(metaInfo, it) }
        )
    }

    override fun showRevalidationDialog(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo) {
        // NOTHING skips on the server and then reports LATER. LOGOUT logs out and reports LOGOUT
        // without any server call. UNLINK opens the change-phone screen.
        when (metaInfo.skipBehaviour) {
            PhoneValidationContract.SkipBehaviour.NOTHING -> confirmThenRun(
                sid = metaInfo.sid,
                onConfirmed = { onRevalidationLater() },
                onSkipFailed = ::showError
            )

            PhoneValidationContract.SkipBehaviour.LOGOUT -> {
                SuperappBridges.superappAuth.logout(LogoutReason.PHONE_VALIDATION_DECLINED)
                tracker.trackValidationServiceLogout()
                validationErrorListener(VkPhoneValidationErrorReason.LOGOUT)
            }

            PhoneValidationContract.SkipBehaviour.UNLINK -> {
                tracker.trackAlertUnlinkPhoneOpened()
                view.showPhoneChangeScreen(metaInfo)
            }
        }
    }

    /**
     * A confirmed skip reports UNLINK, while a failed request only shows the error, without a
     * listener call.
     */
    override fun showCodeDialog(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo) {
        confirmThenRun(
            sid = metaInfo.sid,
            onConfirmed = ::onUnlinkConfirmed,
            onSkipFailed = ::onSkipFailed
        )
    }

    /**
     * The subtype picks the path. For example, Instant with notifyUser true requests a code with
     * loading true and notifyUser false. A skippable error then opens SMS entry, while any other
     * error shows a fallback and also reports API.
     */
    override fun onPhoneValidated(result: VkValidatePhoneInfo, notifyUser: Boolean) {
        when {
            result is VkValidatePhoneInfo.Instant -> {
                tracker.canSkip = false
                requestPhoneValidation(
                    phone = result.phone,
                    sid = result.sid,
                    loading = notifyUser,
                    notifyUser = false,
                    isAuth = result.isAuth
                )
            }

            result is VkValidatePhoneInfo.PhoneRequired -> {
                AuthApiV1.openValidation(
                    router,
                    VkValidateRouterInfo.EnterPhone(result.phone, false, result.isAuth)
                )
            }

            result is VkValidatePhoneInfo.ConfirmPhone -> {
                tracker.canSkip = result.skipBehaviour.canSkip
                tracker.trackPhoneRevalidationOpened()
                view.showValidationScreen(PhoneValidationContract.ValidationDialogMetaInfo.fromConfirmPhone(result))
            }

            result is VkValidatePhoneInfo.Skip -> {
                // A skip result bypasses validationErrorListener and goes to each registered
                // AuthFlowCallbacks instead.
                AuthLib.forEachCallback(::sendSkipResult)
            }

            else -> validationErrorListener(VkPhoneValidationErrorReason.API)
        }
    }

    /**
     * notifyUser decides whether the view schedulers wrap the check and whether its error is
     * shown. API is reported to the listener in both cases.
     */
    override fun onValidationSuccess(isAuth: Boolean, appId: Long?, notifyUser: Boolean) {
        SuperappBridges.superappApi
            .auth
            .validatePhoneCheck(isAuth, appId)
            .observeOn(AndroidSchedulers.mainThread())
            .let { if (notifyUser) view.applySingleSchedulers(it) else it }
            .subscribeSingleWithHandler(
                errorHandler,
                { result -> onPhoneCheckSuccess(notifyUser, result) },
                { error -> onPhoneCheckError(notifyUser, error) }
            )
            .addTo(disposables)
    }

    override fun onValidationDismissed() {
        tracker.trackAlertUnlinkPhoneClosed()
    }

    /**
     * loading and notifyUser act separately. loading picks the view schedulers and whether errors
     * go to the fallback display, while notifyUser is passed to the SMS screen and suppresses the
     * API report to the listener.
     */
    private fun requestPhoneValidation(phone: String, sid: String, loading: Boolean, notifyUser: Boolean, isAuth: Boolean) {
        AuthApiV1
            .validatePhone(
                AuthApiV1.ValidatePhoneParams(
                    sid,
                    isDirect = false,
                    isAuth = isAuth
                )
            )
            .let { if (loading) view.applyObservableSchedulers(it) else it }
            .subscribeWithHandler(
                errorHandler,
                { result -> handleValidateResult(notifyUser, isAuth, phone, result) },
                { error -> handleValidateError(sid, notifyUser, isAuth, phone, loading, error) }
            )
            .addTo(disposables)
    }

    private fun onPhoneCheckSuccess(notifyUser: Boolean, response: AuthValidatePhoneCheckResponse) {
        AuthLogger.debug("Phone validation check $response")
        onPhoneValidated(VkValidatePhoneInfo.fromCheckResponse(response), notifyUser)
    }

    private fun onPhoneCheckError(notifyUser: Boolean, commonError: SuperappError) {
        val error = commonError.error
        AuthLogger.error(error)
        if (notifyUser) {
            // The fallback reuses onSkipFailed, which leads to showError.
            commonError.handleFallback { onSkipFailed(error) }
        }
        validationErrorListener(VkPhoneValidationErrorReason.API)
    }

    private fun handleValidateError(
        sid: String,
        notifyUser: Boolean,
        isAuth: Boolean,
        phone: String,
        loading: Boolean,
        commonError: SuperappError
    ) {
        val error = commonError.error
        AuthLogger.error(error)
        // Some API errors still lead to the code entry screen
        val handled = if (error is VKApiExecutionException && VkErrorChecks.isSkippableError(error)) {
            AuthApiV1.openValidation(
                router,
                VkValidateRouterInfo.EnterSmsCode(
                    sid,
                    notifyUser,
                    isAuth,
                    knownPhoneNumber = phone
                )
            )
            true
        } else if (loading) {
            commonError.handleFallback { onErrorAction(error) }
            false
        } else false

        // With notifyUser true this never calls the listener. With notifyUser and loading both
        // false, a non-skippable error is reported only here.
        if (!notifyUser && !handled) {
            validationErrorListener(VkPhoneValidationErrorReason.API)
        }
    }

    /**
     * Uses the sid from the response rather than the request, and passes the whole result so the
     * code screen gets the send details.
     */
    private fun handleValidateResult(notifyUser: Boolean, isAuth: Boolean, phone: String, result: VkAuthValidatePhoneResult) {
        AuthApiV1.openValidation(
            router,
            VkValidateRouterInfo.EnterSmsCode(
                result.sid,
                notifyUser,
                isAuth,
                result,
                phone
            )
        )
    }

    /**
     * Always wraps the call with the view's schedulers. It uses a plain subscribe rather than the
     * common error handler, so request failures reach only onSkipFailed.
     */
    private fun confirmThenRun(
        sid: String,
        onConfirmed: () -> Unit,
        onSkipFailed: (Throwable) -> Unit
    ) {
        SuperappBridges.superappApi
            .auth
            .skipPhoneValidation(sid)
            .observeOn(AndroidSchedulers.mainThread())
            .let { view.applySingleSchedulers(it) }
            .subscribe(
                { result -> onSkipConfirmed(onConfirmed, result) },
                { error -> onSkipResultError(onSkipFailed, error) }
            )
            .addTo(disposables)
    }

    private fun onSkipConfirmed(onConfirmed: () -> Unit, result: ConfirmResult) {
        AuthLogger.debug("Phone validation skip result: $result")
        // Any answer other than OK is shown through showError with UnknownException, and the
        // caller's onSkipFailed is not invoked.
        if (result == ConfirmResult.OK) {
            onConfirmed()
        } else {
            showError(AuthException.UnknownException())
        }
    }

    private fun onSkipResultError(onSkipFailed: (Throwable) -> Unit, error: Throwable) {
        onSkipFailed.invoke(error)
        AuthLogger.error(error)
    }

    /**
     * Passed as a reference to AuthLib.forEachCallback, so it runs once per registered callback.
     */
    private fun sendSkipResult(callbacks: AuthFlowCallbacks) {
        callbacks.onPhoneValidated(VkPhoneValidationCompleteResult.Skip)
    }

    private fun onLaterClicked() {
        validationErrorListener(VkPhoneValidationErrorReason.LATER)
        tracker.trackPhoneRevalidationClosed()
    }

    /**
     * Unlike showError, this also reports API and shows the message inside the validation dialog
     * for metaInfo rather than through handleError.
     */
    private fun handleSendCodeError(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo, error: Throwable) {
        validationErrorListener(VkPhoneValidationErrorReason.API)
        tracker.trackPhoneValidationErrorOpened()
        val message = ErrorMessageMapper.toErrorMessage(context, error, true)
        view.showValidationFailed(metaInfo, message.text)
    }

    /**
     * Has the same effect as onLaterClicked, with the tracking event sent before the listener
     * call.
     */
    private fun onRevalidationLater() {
        tracker.trackPhoneRevalidationClosed()
        validationErrorListener(VkPhoneValidationErrorReason.LATER)
    }

    private fun onSkipFailed(error: Throwable) {
        showError(error)
    }

    private fun onUnlinkConfirmed() {
        validationErrorListener(VkPhoneValidationErrorReason.UNLINK)
    }

    private fun onErrorAction(error: Throwable) {
        showError(error)
    }

    /**
     * Tracks the error event first, then hands the whole mapped message, not only its text, to
     * view.handleError.
     */
    private fun showError(error: Throwable) {
        tracker.trackPhoneValidationErrorOpened()
        val message = ErrorMessageMapper.toErrorMessage(context, error, true)
        view.handleError(message)
    }

    /**
     * Must be called before any other method, since most paths use view or the lazy errorHandler.
     */
    fun setView(view: PhoneValidationBaseView) {
        this.view = view
    }
}
