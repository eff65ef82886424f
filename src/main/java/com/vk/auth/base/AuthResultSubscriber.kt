/*
 * Observes an authentication result stream and turns each failure into a call to one typed,
 * overridable hook. onError first derives a SuperappError from the optional mapper or a
 * CustomApiError wrapping the throwable. It then matches the throwable against AuthException
 * subtypes and forwards each hook the fields it takes, passing the derived error to hooks that
 * accept one. Every hook, onResult and onComplete do nothing here, so subclasses override only the
 * cases they handle. setErrorMapper must run before an error arrives for its mapper to be used.
 */
package com.vk.auth.base

import superapp.errors2.CustomApiError
import com.vk.api.sdk.auth.UtilityTokens
import com.vk.auth.api.models.AuthResult
import com.vk.auth.signup.VkAdditionalSignUpData
import com.vk.superapp.api.dto.auth.ExchangeLoginData
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.ApiAnswer
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.api.models.SendOtpInfo
import com.vk.superapp.core.api.models.ValidateInfo
import com.vk.superapp.core.errors.SuperappError
import observers.BaseObserver

open class AuthResultSubscriber : BaseObserver<AuthResult>() {
    /**
     * Read on every onError call, so replacing it affects only errors delivered afterwards.
     */
    private var errorMapper: ((Throwable) -> SuperappError?)? = null

    fun setErrorMapper(mapper: ((Throwable) -> SuperappError?)?) {
        errorMapper = mapper
    }

    protected open fun onMailAccountBlocked(exception: AuthException.MailAccountBlockedException) {}
    protected open fun onTooManyAttempts(authAnswer: ApiAnswer) {}
    protected open fun onPhoneValidationRequired(exception: AuthException.PhoneValidationRequiredException) {}
    protected open fun onVkEmailSignUpRequired(exception: AuthException.VkEmailSignUpRequiredException) {}
    protected open fun onExpiredAnonymousToken(e: Throwable) {}
    protected open fun onInvalidAnonymousToken(e: Throwable) {}
    /**
     * Reached for DeactivatedUserException; authCredentials may be null.
     */
    protected open fun onDeactivatedUser(
        accessToken: String,
        authCredentials: VkAuthCredentials?,
        utilityTokens: UtilityTokens
    ) {}
    protected open fun onTooManyRequests(answer: ApiAnswer, commonError: SuperappError) {}
    protected open fun onCancelByOwnerNeeded(authAnswer: ApiAnswer) {}
    protected open fun onBannedUser(banInfo: BanInfo) {}
    protected open fun onExchangeTokenError(authAnswer: ApiAnswer, commonError: SuperappError) {}
    protected open fun onNeedValidation(answer: ApiAnswer, authState: VkAuthState) {}
    protected open fun onIncorrectLoginData(
        authState: VkAuthState,
        answer: ApiAnswer,
        commonError: SuperappError
    ) {}
    protected open fun onInvalidRequest(
        authState: VkAuthState,
        answer: ApiAnswer,
        commonError: SuperappError
    ) {}

    protected open fun onAgeTooYoung(commonError: SuperappError) {}
    /**
     * sendOtpInfo is nullable as taken from SuspiciousAuthException.
     */
    protected open fun onSuspiciousAuth(
        validateInfo: ValidateInfo,
        sendOtpInfo: SendOtpInfo?,
        authState: VkAuthState
    ) {}

    /**
     * Receives the exception's message, which may be null.
     */
    protected open fun onExchangeSilentTokenError(message: String?, commonError: SuperappError) {

    }

    protected open fun onOAuthSpecificError(error: AuthException.OAuthSpecificException) {}
    /**
     * Reached for InvalidSidException, with that exception's fallback as the second argument.
     */
    protected open fun onFallbackError(commonError: SuperappError, fallback: Exception) {

    }

    /**
     * Reached for InterruptForUserChooseException, with its data.
     */
    protected open fun onUserChooseRequired(data: ExchangeLoginData) {

    }

    /**
     * Receives sign-up data built by VkAdditionalSignUpData.factory from a NeedSignUpException.
     */
    protected open fun onNeedSignUp(info: VkAdditionalSignUpData) {
    }

    /**
     * Successful results are ignored unless a subclass overrides this.
     */
    override fun onResult(authResult: AuthResult) {}

    override fun onComplete() {}

    /**
     * DetailedAuthException gets no hook: the handle() method of the derived error is called
     * directly, so changing that path means overriding onError or supplying a mapper that returns
     * a different error.
     */
    override fun onError(e: Throwable) {
        // Falls back to a generic error when no mapper is set or it yields null
        val commonError: SuperappError = errorMapper?.invoke(e) ?: CustomApiError(e)
        // A when expression takes the first matching branch, so a throwable whose type extends
        // more than one listed exception is routed by the earliest one. By this point the mapper
        // has already run once for every throwable, including those whose branch ignores
        // commonError.
        when (e) {
            is AuthException.BannedUserException -> onBannedUser(e.banInfo)
            is AuthException.NeedValidationException -> onNeedValidation(e.answer, e.authState)
            is AuthException.SuspiciousAuthException -> onSuspiciousAuth(
                e.validateInfo,
                e.sendOtpInfo,
                e.authState
            )

            is AuthException.IncorrectLoginDataException -> onIncorrectLoginData(
                e.authState,
                e.answer,
                commonError
            )

            is AuthException.InvalidRequestException -> onInvalidRequest(
                e.authState,
                e.answer,
                commonError
            )

            is AuthException.ExchangeTokenException -> onExchangeTokenError(
                e.answer,
                commonError
            )

            is AuthException.NeedSignUpException -> onNeedSignUp(
                VkAdditionalSignUpData.factory.fromException(e)
            )

            is AuthException.DeactivatedUserException -> onDeactivatedUser(
                e.accessToken,
                e.authCredentials,
                e.utilityTokens
            )

            is AuthException.ExchangeSilentTokenException -> onExchangeSilentTokenError(
                e.message,
                commonError
            )

            is AuthException.MailAccountBlockedException -> onMailAccountBlocked(e)
            is AuthException.PhoneValidationRequiredException -> onPhoneValidationRequired(e)
            is AuthException.VkEmailSignUpRequiredException -> onVkEmailSignUpRequired(e)
            is AuthException.InvalidAnonymousTokenException -> onInvalidAnonymousToken(e)
            is AuthException.ExpiredAnonymousTokenException -> onExpiredAnonymousToken(e)
            is AuthException.TooManyRequestsException -> onTooManyRequests(e.answer, commonError)
            is AuthException.TooManyAttemptsException -> onTooManyAttempts(e.answer)
            is AuthException.CancelByOwnerNeeded -> onCancelByOwnerNeeded(e.answer)
            is AuthException.OAuthSpecificException -> onOAuthSpecificError(e)
            is AuthException.AgeIsTooYoung -> onAgeTooYoung(commonError)
            is AuthException.DetailedAuthException -> commonError.handle()
            is AuthException.InterruptForUserChooseException -> onUserChooseRequired(e.data)
            is AuthException.InvalidSidException->onFallbackError(commonError,e.fallback)
            else->onGenericError(e,commonError)
        }
    }

    /**
     * Receives every throwable that no earlier branch matched, including ones that are not an
     * AuthException, together with the derived error.
     */
    protected open fun onGenericError(e: Throwable, commonError: SuperappError) {

    }
}
