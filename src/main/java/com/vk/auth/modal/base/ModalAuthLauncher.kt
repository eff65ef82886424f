/*
 * Starts modal authorization from an auth code. authenticate checks that the context leads to an
 * AppCompatActivity and that validateParams accepts the params, then sends the code to the auth
 * API and routes the result to handleSuccess or handleError. On success, launchAuthHost turns the
 * response into modal auth info and starts ModalAuthHostActivity for a result. On failure, the
 * host activity may be shown and ModalAuthErrorHandler receives the error with a retry button.
 * Rejections and outcomes are reported through the funnel trackers and the optional
 * AuthModalCallback, and the API action is fixed once per instance from a feature toggle.
 */
package com.vk.auth.modal.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import superapp.errors.isQrNeedInternalCamera
import com.vk.api.generated.auth.dto.AuthIndexedCodeDto
import com.vk.api.generated.auth.dto.AuthProcessAuthCodeResponseDto
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.commonerror.handler.CommonErrorHandlerFactory
import com.vk.auth.internal.AuthConfigHolder
import com.vk.core.apps.BuildInfo
import com.vk.core.extensions.findActivity
import com.vk.core.ui.UiResources
import com.vk.registration.funnels.EntryLinkFunnel
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.dto.qr.ModalAuthFlowType
import com.vk.superapp.api.dto.qr.QrInfoResponse
import com.vk.superapp.api.generated.auth.AuthApiProvider
import com.vk.superapp.api.internal.extensions.toTypedRequest
import com.vk.superapp.api.internal.requests.qr.ProcessAuthCode
import com.vk.superapp.api.internal.toSingle
import com.vk.superapp.core.errors.SuperappError
import com.vk.superapp.core.extensions.withLoader
import com.vk.toggle.anonymous.SakFeatures
import app.errors2.subscribeSingle

class ModalAuthLauncher(context: Context) {
    private val infoBuilder = ModalAuthInfoFactory()
    /**
     * Passed to subscribeSingle as the shared error handler, alongside the onError lambda below.
     */
    private val commonErrorHandler = CommonErrorHandlerFactory.create(context)
    /**
     * Read once at construction, so a later toggle change does not affect this instance. An
     * enabled toggle selects INFO_FOR_CODE, otherwise INFO is used.
     */
    private val authAction =
        if (SakFeatures.Type.SAK_QR_WITH_CODE.isEnabled()) {
            ProcessAuthCode.Companion.Action.INFO_FOR_CODE.value.toInt()
        } else {
            ProcessAuthCode.Companion.Action.INFO.value.toInt()
        }

    /**
     * The callback gets onError for a missing activity or invalid params before any request is
     * made. The request's own success or failure is reported later from the subscription.
     */
    fun authenticate(context: Context, authParams: ModalAuthOpenerInterface.AuthParams, callback: AuthModalCallback?) {
        val activity = context.findActivity()
            as? AppCompatActivity
            ?: run {
                EntryLinkFunnel.trackEntryLinkRejected(
                    authParams.authId,
                    authParams.appId,
                    EntryLinkFunnel.Reason.NO_ACTIVITY,
                )
                callback?.onError(IllegalStateException("context must be an AppCompatActivity"))
                return
            }

        val validateException = validateParams(authParams, context)
        if (validateException != null) {
            callback?.onError(validateException)
            return
        }

        // validateParams has already returned an exception for a null or empty code, so this elvis
        // only yields a non-null value for the request.
        val authCode =
            authParams.code
                ?: return
        // isQr is the inverse of isExternalAuth. The request is built to skip validation, allow
        // calls without auth and retry on error.
        val request =
            AuthApiProvider
                .create()
                .authProcessAuthCode(
                    authCode = authCode,
                    action = authAction,
                    isQr = !authParams.isExternalAuth,
                ).toTypedRequest()
                .skipValidation(true)
                .allowNoAuth(true)
                .retryOnError(true)

        // handleSuccess receives the resolved activity, while handleError uses the original
        // context.
        request
            .toSingle()
            .withLoader(context)
            .subscribeSingle(
                errorHandler = commonErrorHandler,
                onSuccess = { response -> handleSuccess(activity, authParams, callback, response) },
                onError = { error -> handleError(context, authParams, callback, error) },
            )
    }

    private fun handleSuccess(
        activity: AppCompatActivity,
        authParams: ModalAuthOpenerInterface.AuthParams,
        callback: AuthModalCallback?,
        response: AuthProcessAuthCodeResponseDto,
    ) {
        val authResponse = response.toAuthResponse()
        // The host is launched before the null check. launchAuthHost reports its own error when
        // auth info or profile is missing, and in that case the callback also receives onError
        // here.
        launchAuthHost(activity, authResponse, response.indexedCodes, authParams)
        if (authResponse.authClientInfo != null && authResponse.profile != null) {
            callback?.onSuccess()
        } else {
            callback?.onError(IllegalStateException("auth_info or profile must not be null"))
        }
    }

    private fun handleError(
        context: Context,
        authParams: ModalAuthOpenerInterface.AuthParams,
        callback: AuthModalCallback?,
        apiError: SuperappError,
    ) {
        // The host activity is started for every error except one where isQrNeedInternalCamera is
        // true. Debug builds start it in all cases.
        if (!apiError.isQrNeedInternalCamera() || BuildInfo.isDebugBuild()) {
            context.startActivity(ModalAuthHostActivity.createIntent(context))
        }
        // The retry button runs retryAfterError, which restarts the flow for a single API error.
        // For other errors the lambda does nothing.
        ModalAuthErrorHandler.handleAuthError(
            context,
            apiError.throwable,
            authParams.authId,
            null,
            authParams.appId,
            apiError,
            retryTextRes = UiResources.retryText,
            retryOnUiButton = {
                retryAfterError(apiError, context)
            },
        )
        // The callback learns of the failure only after the error handler has been invoked.
        callback?.onError(apiError.throwable)
    }

    private fun retryAfterError(
        apiError: SuperappError,
        context: Context,
    ) {
        apiError.handleApiError(
            onActionNotPermitted = {
                restartAuth(context)
            },
        )
    }

    private fun restartAuth(context: Context) {
        RegistrationFunnel.trackScannerTab()
        // Opens the QR scanner again, after tracking the scanner tab in the registration funnel.
        QrCameraLauncher().launchQrScanner(context)
    }

    /**
     * @return an exception for further handling in case the params are invalid; otherwise, `null` is returned.
     */
    private fun validateParams(
        params: ModalAuthOpenerInterface.AuthParams,
        context: Context,
    ): RuntimeException? {
        // Checks run in order: the code first, then the account profile type. Each failure tracks
        // a rejection reason, passes the exception to ModalAuthErrorHandler and returns it so the
        // caller can hand it to the callback.
        if (params.code.isNullOrEmpty()) {
            EntryLinkFunnel.trackEntryLinkRejected(params.authId, params.appId, EntryLinkFunnel.Reason.EMPTY_CODE)
            val exception = IllegalStateException("authCode must not be null")
            ModalAuthErrorHandler.handleAuthError(
                context = context,
                throwable = exception,
                authId = params.authId,
            )
            return exception
        }
        val sessionRepository = AuthConfigHolder.sessionRepository
        // Without a current account or profile info, the type defaults to NORMAL, so this check
        // passes.
        val profileType =
            sessionRepository
                .getCurrentAccount()
                ?.getProfileInfo()
                ?.profileType
                ?: AccountProfileType.NORMAL
        if (profileType != AccountProfileType.NORMAL) {
            EntryLinkFunnel.trackEntryLinkRejected(
                authId = params.authId,
                appId = params.appId,
                reason = EntryLinkFunnel.Reason.INVALID_PROFILE,
            )
            val exception = ModalAuthInvalidAccountException()
            ModalAuthErrorHandler.handleAuthError(
                context = context,
                throwable = exception,
                authId = params.authId,
            )
            return exception
        }
        // Reached only when every check passes. The entry link open is tracked with the current
        // scan refs.
        RegistrationFunnel.trackEntryLinkOpen(
            authId = params.authId,
            appId = params.appId,
            scanRefs = ModalAuthRefs.getScanRefs(),
        )
        return null
    }

    private fun launchAuthHost(
        activity: AppCompatActivity,
        response: QrInfoResponse,
        roles: List<AuthIndexedCodeDto>,
        params: ModalAuthOpenerInterface.AuthParams,
    ) {
        val authInfo = response.authClientInfo
        val profile = response.profile
        // authId prefers the param, then the one in the auth info, then an empty string.
        val authId = params.authId ?: authInfo?.authId.orEmpty()
        if (authInfo != null && profile != null) {
            val info =
                infoBuilder.toModalAuthInfo(
                    ModalAuthInfoFactory.AuthParams(
                        flowType = authInfo.flowType,
                        code = params.code.orEmpty(),
                        authId = authId,
                        clientInfo = authInfo,
                        profile = profile,
                        isExternal =
                            when (authInfo.flowType) {
                                // QR and TV code flows follow the caller's isExternalAuth, and the
                                // Mvk flow is never external. This when is an expression with no
                                // else, so a new flow type has to be handled here for the code to
                                // compile.
                                ModalAuthFlowType.QrAuthFlow,
                                ModalAuthFlowType.TvCodeAuthFlow,
                                -> params.isExternalAuth

                                ModalAuthFlowType.MvkAuthFlow,
                                -> false
                            },
                    ),
                )
            // Started for a result with request code 1000, passing the indexed codes as roles and
            // the caller package.
            activity.startActivityForResult(
                ModalAuthHostActivity.createAuthIntent(
                    context = activity,
                    info = info,
                    roles = roles,
                    callerPackage = params.callerPackage,
                ),
                1000,
            )
        } else {
            // Missing auth info or profile is tracked as NO_AUTH_INFO and sent to the error
            // handler, and the host is not opened.
            EntryLinkFunnel.trackEntryLinkRejected(authId, params.appId, EntryLinkFunnel.Reason.NO_AUTH_INFO)
            ModalAuthErrorHandler.handleAuthError(
                context = activity,
                throwable = IllegalStateException("auth_info or profile must not be null"),
                authId = authId,
            )
        }
    }

    private companion object {
        /**
         * Empty body used for the branches that take no action.
         */
        private inline fun noOp() {
        }

        // Only API error 15 with subcode 1174 leads to a restart of the auth flow.
        private inline fun SuperappError.handleApiError(noinline onActionNotPermitted: () -> Unit) {
            // The codes are read only when the throwable is a VKApiExecutionException. Every other
            // throwable ends in noOp.
            when (val error = throwable) {
                is VKApiExecutionException -> {
                    when {
                        error.n() == 15 && error.x() == 1174 -> onActionNotPermitted()
                        else -> noOp()
                    }
                }

                else -> noOp()
            }
        }
    }
}
