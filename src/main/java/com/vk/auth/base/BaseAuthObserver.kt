/*
 * Turns each outcome of an auth request into a screen change, a dialog or an error message.
 * AuthResultSubscriber calls one method per outcome. Special cases are routed to AuthNavigator
 * screens, sign-up goes to SignUpFlowController, and OAuth errors go to the AuthCallback.
 * User-facing errors go to the current AuthView. The view, the router and the sign-up controller
 * are fetched from their providers on every call, so a null view makes most error paths show
 * nothing. Errors that come with a SuperappError build their message inside a block passed to
 * commonError.handle.
 */
package com.vk.auth.base

import android.content.Context
import app.auth.profile.UserItemMapper
import app.util.AuthLogger
import auth.callbacks.AuthCallback
import com.vk.api.sdk.auth.UtilityTokens
import com.vk.auth.api.models.AuthResult
import com.vk.auth.handlers.AuthValidationHandler
import com.vk.auth.handlers.PhoneValidationHandler
import com.vk.auth.init.choose.ChooseProfileData
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.AuthFlowListener
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthNavigator
import com.vk.auth.main.SignUpFlowController
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.oauth.VkOauthActivityDelegate
import com.vk.auth.restore.RestoreReason
import com.vk.auth.screendata.CreateVkEmailRequiredData
import com.vk.auth.signup.VkAdditionalSignUpData
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.auth.validation.VkValidatePhoneInfo
import com.vk.auth.validation.internal.PhoneValidationContract
import com.vk.auth.verification.base.BookContentsState
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.dto.auth.ExchangeLoginData
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.ApiAnswer
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.api.models.SendOtpInfo
import com.vk.superapp.core.api.models.ValidateInfo
import com.vk.superapp.core.errors.SuperappError
import g8.ResourceIds
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Observer, на котором будет вызыватся метод [onAuthResult].
 * Навигация по результатам аутентификации должна быть добавлена в [AuthNavigator],
 * обработка UI-ошибок — в [AuthView].
 */
internal open class BaseAuthObserver(
    context: Context,
    private val authViewProvider: () -> AuthView?,
    private val signUpStrategyProvider: () -> SignUpFlowController,
    private val authActionsDelegate: AuthFlowListener,
    private val authRouterProvider: () -> AuthNavigator,
    private val authMetaInfo: VkAuthMetaInfo,
    private val oAuthErrorRouter: AuthCallback,
    private val disposables: CompositeDisposable = CompositeDisposable()
) : AuthResultSubscriber() {

    private val appContext = context.applicationContext
    /**
     * Validation outcomes come back through deliverResult, which shows them on whichever view is
     * current at that moment.
     */
    private val authHelper: AuthValidationHandler = AuthValidationHandler(context, authMetaInfo, ::deliverResult)

    override fun onAuthResult(authResult: AuthResult) {
        super.onAuthResult(authResult)
        // The base subscriber processes the result first, and only then is it broadcast through
        // AuthLib.
        AuthLib.notifyAuthResult(authResult)
    }

    /**
     * The fallback exception is not inspected. The block only decides between toast-and-back and
     * the default error.
     */
    override fun onFallbackError(commonError: SuperappError, fallback: Exception) {
        commonError.handle {
            showErrorAndGoBack(commonError)
        }
    }

    override fun onNeedValidation(answer: ApiAnswer, authState: VkAuthState) {
        // Any subscriptions the handler makes are added to disposables, which the caller may own
        // when it passes its own instance.
        authHelper.handleAuthState(answer, authState, disposables)
    }

    override fun onSuspiciousAuth(validateInfo: ValidateInfo, sendOtpInfo: SendOtpInfo?, authState: VkAuthState) {
        authRouterProvider().openValidation(validateInfo, sendOtpInfo, authState)
    }

    override fun onInvalidRequest(authState: VkAuthState, answer: ApiAnswer, commonError: SuperappError) {
        // Invalid requests are reported exactly like incorrect login data.
        onIncorrectLoginData(authState, answer, commonError)
    }

    override fun onIncorrectLoginData(authState: VkAuthState, answer: ApiAnswer, commonError: SuperappError) {
        val errorCode = answer?.errorCode

        // Example: errorCode "wrong_otp" or "otp_format_is_incorrect" gives the wrongOtpError
        // string. With any other code, a message "Bad code" is shown as is, while a blank message
        // falls back to incorrectLoginDataError.
        var errorMsg: String? = if (errorCode == "wrong_otp" || errorCode == "otp_format_is_incorrect") {
            appContext.getString(ResourceIds.wrongOtpError)
        } else {
            null
        }

        if (errorMsg == null) {
            errorMsg = answer.message.takeIf { it.isNotBlank() } ?: appContext.getString(ResourceIds.incorrectLoginDataError)
        }

        // showOtpError routes the OTP codes through the overridable showError, and sends every
        // other code directly to the view.
        commonError.handle { showOtpError(answer, errorMsg!!) }
    }

    override fun onDeactivatedUser(
        accessToken: String,
        authCredentials: VkAuthCredentials?,
        utilityTokens: UtilityTokens
    ) {
        authRouterProvider().openAuthWithToken(accessToken, authCredentials, utilityTokens)
    }

    override fun onOAuthSpecificError(error: AuthException.OAuthSpecificException) {
        oAuthErrorRouter.onOAuthError(error)
    }

    override fun onUserChooseRequired(data: ExchangeLoginData) {
        // The exchange data is mapped to user items so the choose-profile screen can list the
        // accounts.
        val users = UserItemMapper.toUserItems(data)
        authRouterProvider().openChooseProfile(ChooseProfileData(users))
    }

    override fun onNeedSignUp(info: VkAdditionalSignUpData) {
        signUpStrategyProvider().startSignUp(info, authActionsDelegate)
    }

    override fun onTooManyAttempts(authAnswer: ApiAnswer) {
        var errorMsg: String? = authAnswer.message
        // A null or blank server message is replaced with tooManyAttemptsError. Nothing is shown
        // when there is no view.
        if (errorMsg.isNullOrBlank()) {
            errorMsg = appContext.getString(ResourceIds.tooManyAttemptsError)
        }

        authViewProvider()?.showError(errorMsg)
    }

    override fun onBannedUser(banInfo: BanInfo) {
        authRouterProvider().openBanned(banInfo)
    }

    override fun onCancelByOwnerNeeded(authAnswer: ApiAnswer) {
        // The restore screen receives the owner's name and avatar from the answer.
        val cancelByOwner = RestoreReason.CancelByOwner(authAnswer.ownerName, authAnswer.ownerAvatar)
        authRouterProvider().openRestore(cancelByOwner)
    }

    override fun onVkEmailSignUpRequired(exception: AuthException.VkEmailSignUpRequiredException) {
        val info = CreateVkEmailRequiredData.create(
            exception = exception,
            requirePassword = AuthConfigHolder.authModel.isPasswordRequired(),
            meta = authMetaInfo
        )
        authRouterProvider().openCreateEmail(info)
    }

    override fun onMailAccountBlocked(exception: AuthException.MailAccountBlockedException) {
        authRouterProvider().openMailAccBlocked(
            exception.email
        )
    }

    override fun onPhoneValidationRequired(exception: AuthException.PhoneValidationRequiredException) {
        // The handler reruns auth through authActionsDelegate.runAuth, and cancelling it does
        // nothing.
        PhoneValidationHandler(authRouterProvider().activity, authActionsDelegate::runAuth).handle(
            exception = exception,
            metaInfo = authMetaInfo,
            onCancel = ::noop
        )

        val phoneValidation = VkValidatePhoneInfo.fromException(exception)
        // A ConfirmPhone kind opens the confirm-phone dialog built from it. Every other kind is
        // passed to the phone validation manager together with the router's activity.
        if (phoneValidation is VkValidatePhoneInfo.ConfirmPhone) {
            authRouterProvider().openConfirmPhone(
                meta = PhoneValidationContract.ValidationDialogMetaInfo.fromConfirmPhone(phoneValidation)
            )
        } else {
            AuthConfigHolder.phoneValidationManager.verifyUserPhone(
                authRouterProvider().activity,
                phoneValidation,
                true,
                true
            )
        }
    }

    override fun onTooManyRequests(answer: ApiAnswer, commonError: SuperappError) {
        // showAnswerError shows the server message, or tooManyRequestsError when that message is
        // empty.
        commonError.handle { showAnswerError(answer) }
    }

    override fun onExchangeTokenError(authAnswer: ApiAnswer, commonError: SuperappError) {
        AuthConfigHolder.authCallbacks?.isUserSaved(appContext, authAnswer.userId)

        commonError.handle { showAuthError() }
    }

    override fun onExchangeSilentTokenError(message: String?, commonError: SuperappError) {
        commonError.handle { handleSilentTokenError(commonError, message) }
    }

    override fun onAgeTooYoung(commonError: SuperappError) {
        // The too-young event is tracked in the registration funnel, and then the default error is
        // shown directly, without a handle block.
        RegistrationFunnel.trackErrorUserIsTooYoung()
        commonError.showDefaultError()
    }

    override fun onGenericError(e: Throwable, commonError: SuperappError) {
        commonError.handle { showGenericError() }
    }

    /**
     * Subclasses can override this to redirect wrong-OTP messages. By default it shows them on the
     * current view.
     */
    protected open fun showError(errorMsg: String) {
        authViewProvider()?.showError(errorMsg)
    }

    private fun handleSilentTokenError(error: SuperappError, message: String?) {
        val authView = authViewProvider()
        val throwable = error.throwable
        if (authView != null) {
            // A retry action exists only when the error is an ExchangeSilentTokenException whose
            // silent token was already used. It is picked by view type, checked in the order
            // listed: a fragment finishes its host activity, an ActivityAuthView finishes its
            // activity, the OAuth delegate closes its flow, and a BookContentsState finishes its
            // activity. Any other view gets no action.
            val tryAgainAction: (() -> Unit)? = if (throwable is AuthException.ExchangeSilentTokenException && throwable.silentTokenWasUsed) {
                when (authView) {
                    is BaseAuthFragment -> ({ finishHostActivity(authView) })
                    is ActivityAuthView -> ({ restartAuth(authView) })
                    is VkOauthActivityDelegate -> ({ closeOauthFlow(authView) })
                    is BookContentsState -> ({ finishVerificationActivity(authView) })
                    else -> null
                }
            } else {
                null
            }

            if (message != null) {
                // The same action runs whether the user confirms or cancels, so either choice
                // leaves the flow.
                authView.showConfirmDialog(
                    message = message,
                    positive = tryAgainAction,
                    onCancel = tryAgainAction
                )
            } else {
                // Without a server message, a default toast is shown and the retry action, if any,
                // runs at once.
                authView.showToast(appContext.getString(ResourceIds.defaultErrorMessage))
                tryAgainAction?.invoke()
            }
        } else {
            // With no view, the error is only logged.
            AuthLogger.error("View is null! onExchangeSilentTokenError($message)")
        }
    }

    private fun showAuthError() {
        authViewProvider()
            ?.showError(appContext.getString(ResourceIds.exchangeTokenError))
    }

    private fun showGenericError() {
        authViewProvider()
            ?.showToast(appContext.getString(ResourceIds.genericErrorMessage))
    }

    private fun showOtpError(answer: ApiAnswer, error: String) {
        val errorCode = answer?.errorCode

        // Wrong OTP errors go through the overridable showError
        if (errorCode == "wrong_otp" || errorCode == "otp_format_is_incorrect") {
            showError(error)
        } else {
            authViewProvider()?.showError(error)
        }
    }

    private fun showAnswerError(answer: ApiAnswer) {
        val errorMessage = answer.message

        if (errorMessage.isEmpty()) {
            authViewProvider()?.showError(appContext.getString(ResourceIds.tooManyRequestsError))
        } else {
            authViewProvider()?.showError(errorMessage)
        }
    }

    private fun showErrorAndGoBack(commonError: SuperappError) {
        val authView = authViewProvider()
        // Only a BaseAuthFragment gets the toast and the back press. Every other view falls back
        // to the default error.
        if (authView is BaseAuthFragment) {
            authView.showToast(appContext.getString(ResourceIds.defaultErrorMessage))
            authView.activity?.onBackPressed()
        } else {
            commonError.showDefaultError()
        }
    }

    private fun deliverResult(errorMessage: ErrorMessageMapper.ErrorMessage) {
        // Shows the validation handler's message on the current view. When there is no view, it is
        // dropped.
        authViewProvider()?.showErrorMessage(errorMessage)
    }

    private fun restartAuth(view: ActivityAuthView) {
        view.finishActivity()
    }

    private fun closeOauthFlow(view: VkOauthActivityDelegate) {
        view.c0()
    }

    private fun finishVerificationActivity(view: BookContentsState) {
        view.getActivity()?.finish()
    }

    private fun finishHostActivity(view: AuthView) {
        (view as BaseAuthFragment).activity?.finish()
    }

    private fun noop() {}
}
