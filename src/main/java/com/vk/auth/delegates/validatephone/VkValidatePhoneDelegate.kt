/*
 * Sends a phone-validation request for a verification screen and turns its outcome into either
 * navigation or error UI. The request shows and hides the view's progress indicator around the
 * call, and its result is subscribed to through the shared common-error handler. On success the
 * returned sid and result are written back into the passed screen data, router info is assembled
 * (including libverify screen data when a libverify hash exists), the caller's callback is
 * registered with AuthLib and the router moves to validation. On failure the error is logged,
 * mapped to an auth error type, given a retry or error action depending on the API code, and then
 * reported to the callback.
 */
package com.vk.auth.delegates.validatephone

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.AuthApiV1
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.commonerror.delegate.CommonErrorDelegate
import com.vk.auth.commonerror.handler.CommonErrorHandlerFactory
import com.vk.auth.commonerror.utils.subscribeWithHandler
import com.vk.auth.delegates.ValidatePhoneCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.passkey.PasskeyNativeAvailabilityResolver
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.utils.AuthErrorHelper
import com.vk.auth.validation.ValidatePhoneRouter
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.core.errors.CommonError
import com.vk.superapp.core.utils.VKCLogger
import errorevents.UiEvents
import io.reactivex.rxjava3.disposables.Disposable

internal class VkValidatePhoneDelegate(
    private val view: ValidatePhoneView,
    private val router: ValidatePhoneRouter
) {

    /**
     * Built lazily from the view's error context, so the view is queried only when validatePhone
     * first subscribes.
     */
    private val errorHandler by lazy {
        CommonErrorHandlerFactory.create(view.errorHandlerContext())
    }

    fun validatePhone(
        data: VerificationScreenData,
        authMetaInfo: VkAuthMetaInfo,
        authenticatorAutostarted: Boolean,
        callback: ValidatePhoneCallback = ValidatePhoneCallback.empty()
    ): Disposable {
        // A token and VK handling are always requested, while passkeys are allowed only when
        // native passkey support is reported on this device.
        val validatePhoneObservable =
            AuthApiV1.validatePhone(
                AuthApiV1.ValidatePhoneParams(
                    sid = data.sid,
                    libverifyHash = data.libverifyHash,
                    isTokenRequired = true,
                    shouldHandleVk = true,
                    allowPasskey = PasskeyNativeAvailabilityResolver.isPasskeySupported()
                ),
                AuthApiV1.ValidatePhoneCallbacks(
                    onShowLoading = { view.showProgress(true) },
                    onHideLoading = { view.showProgress(false) }
                )
            )
        // The returned Disposable lets the caller cancel the request. Results go to
        // onValidationSuccess, common errors to onValidationError, and UI error events to the
        // error-screen or message helpers below.
        return validatePhoneObservable.subscribeWithHandler(
            handler = errorHandler,
            onNext = {
                onValidationSuccess(
                    data = data,
                    result = it,
                    info = authMetaInfo,
                    authenticatorAutostarted = authenticatorAutostarted,
                    callback = callback
                )
            },
            onCommonError = {
                onValidationError(
                    error = it,
                    callback = callback
                )
            },
            commonErrorDelegate = CommonErrorDelegate (
                showError = ::showPhoneCheckError,
                showMessage = ::showPhoneCheckMessage
            )
        )
    }

    private fun onValidationSuccess(
        data: VerificationScreenData,
        result: VkAuthValidatePhoneResult,
        info: VkAuthMetaInfo,
        authenticatorAutostarted: Boolean,
        callback: ValidatePhoneCallback
    ) {
        // Mutates the caller's screen data, so anything else holding that object sees the new
        // validation sid and result.
        data.validationSid = result.sid
        data.validatePhoneResult = result
        // Stays null when the screen data has no libverify hash, in which case the router info
        // carries no libverify screen data.
        val libverifyData = data.libverifyHash?.let {
            ValidatePhoneHelper.createLibverifyScreenData(
                libverify = VkClientAuthLib.getAppContext(),
                libverifyHash = it,
                validatePhoneResult = result
            )
        }
        val routerInfo = VkValidatePhoneRouterInfo(
            authenticatorAutostarted = authenticatorAutostarted,
            verificationScreenData = data,
            calledLibverifyPhone = data.sid,
            libverifyScreenData = libverifyData,
            clientLibverifyVkAuthMetaInfo = info
        )

        // The callback is wrapped and registered with AuthLib before routing, so it is already in
        // place when the validation flow starts.
        AuthLib.addCallback(EventResult(callback))
        ValidatePhoneHelper.routeToValidation(router = router, routerInfo = routerInfo)
    }

    private fun showPhoneCheckError(it: UiEvents.UiEvent) {
        // The error screen is shown with no close, reload or retry button, so the user has no way
        // to dismiss or repeat the check from it.
        val authErrorType = AuthErrorHelper.AuthErrorType(it.message, showCloseButton = false, showReloadButton = false, showRetryButton = false)
        view.showErrorScreen(authErrorType)
    }

    private fun showPhoneCheckMessage(it: UiEvents.UiEvent) {
        view.showErrorMessage(it.message)
    }

    private fun onValidationError(
        error: CommonError,
        callback: ValidatePhoneCallback
    ) {
        val throwable = error.throwable
        VKCLogger.log("[VkValidatePhoneDelegate] phone validation failed")
        val authErrorType = AuthErrorHelper.resolveErrorType(VkClientAuthLib.getAppContext(), throwable)
        // An API execution error with code 1000 gets a PhoneRetryAction; every other error gets a
        // PhoneErrorAction. Both carry the error type resolved above.
        if (throwable is VKApiExecutionException && throwable.code == 1000) {
            error.handleWith(PhoneRetryAction(this, authErrorType))
        } else {
            error.handleWith(PhoneErrorAction(this, authErrorType))
        }
        // The callback is told only after the error action has been applied, and it receives the
        // raw throwable rather than the resolved type.
        callback.onError(throwable)
    }

    companion object
}
