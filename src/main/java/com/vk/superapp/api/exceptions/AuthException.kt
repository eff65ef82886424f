/*
 * Defines the closed set of failures that sign-in and sign-up code can throw. Each subclass
 * carries the data needed to handle that outcome, such as tokens, a session id, a saved
 * VkAuthState or ban details. Subclasses that must keep the raw server answer extend
 * DetailedAuthException. StatedAuthException adds the auth state on top of that answer. Kotlin
 * requires the subclasses of a sealed class to sit in its own package and module, so a `when` over
 * AuthException can cover every case without an else branch.
 */
package com.vk.superapp.api.exceptions

import com.vk.api.sdk.auth.UtilityTokens
import com.vk.superapp.api.dto.auth.ExchangeLoginData
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.ApiAnswer
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.api.models.SendOtpInfo
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import com.vk.superapp.core.api.models.ValidateInfo

/**
 * Both arguments default to null and are passed straight to Exception, so most subclasses report a
 * null message and null cause.
 */
sealed class AuthException(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause) {

    /**
     * Gives subclasses a form that takes only a cause and leaves the message null.
     */
    constructor(cause: Throwable?) : this(null, cause)

    class UnknownException(cause: Throwable? = null) : AuthException(cause = cause)

    /**
     * Because this is a data class, two instances are equal only when all eight properties match;
     * silentTokenTimeout is 0 unless given.
     */
    data class NeedJalsaVelException(
        val silentToken: String,
        val silentTokenUuid: String,
        val silentTokenTimeout: Int = 0,
        val authCredentials: VkAuthCredentials? = null,
        val whiteLabelFlowOutputSat: String? = null,
        val trustedHash: String? = null,
        val userHash: String? = null,
        val extraData: String? = null
    ) : AuthException()

    class NeedSignUpException(
        val signUpFields: List<SignUpField>,
        val signUpSkippableFields: List<SignUpField>,
        val sid: String,
        val signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?,
        val isForceSignUp: Boolean = false,
        val isSignUpAgreementRequired: Boolean = false,
        val isAccountExisting: Boolean = false
    ) : AuthException()

    /**
     * The message is built once, at construction, from validateInfo's toString, so later changes
     * in what that object prints do not affect an already-thrown exception.
     */
    data class SuspiciousAuthException(
        val authState: VkAuthState,
        val validateInfo: ValidateInfo,
        val sendOtpInfo: SendOtpInfo?
    ) : AuthException(message = "Need validate: $validateInfo")

    class BannedUserException(
        val banInfo: BanInfo
    ) : AuthException()

    class PhoneValidationRequiredException(
        val authState: VkAuthState,
        val sid: String,
        val phoneMask: String,
        val instant: Boolean,
        val optional: ApiAnswer.OptionalData?,
        val status: Int,
        val accessTokenForLk: String?
    ) : AuthException()

    class InvalidSidException(
        val fallback: Exception
    ) : AuthException()

    class MailAccountBlockedException(val email: String) : AuthException()

    class InvalidRequestException(
        authState: VkAuthState,
        authAnswer: ApiAnswer,
    ) : StatedAuthException(authAnswer, authState)

    /**
     * Carries nothing beyond the answer held by DetailedAuthException, and TooManyAttempts,
     * TooManyRequests and AgeIsTooYoung follow the same shape.
     */
    class CancelByOwnerNeeded(authAnswer: ApiAnswer) : DetailedAuthException(authAnswer)

    class IncorrectLoginDataException(
        authState: VkAuthState,
        authAnswer: ApiAnswer,
    ) : StatedAuthException(authAnswer, authState)

    class NeedValidationException(
        authState: VkAuthState,
        authAnswer: ApiAnswer,
    ) : StatedAuthException(authAnswer, authState)

    class TooManyAttemptsException(authAnswer: ApiAnswer) : DetailedAuthException(authAnswer)

    class TooManyRequestsException(authAnswer: ApiAnswer) : DetailedAuthException(authAnswer)

    class AgeIsTooYoung(authAnswer: ApiAnswer) : DetailedAuthException(authAnswer)

    class InterruptForUserChooseException(val data: ExchangeLoginData) : AuthException()

    class OAuthSpecificException(
        val oauthError: String,
        val authState: VkAuthState,
        val emailMasked: String?
    ) : AuthException()

    data class DeactivatedUserException(
        val accessToken: String,
        val authCredentials: VkAuthCredentials?,
        val utilityTokens: UtilityTokens
    ) : AuthException()

    /**
     * authData falls back to a SilentAuthData whose strings are all empty and whose sid is null
     * when the caller gives none.
     */
    class NeedOauth2CodeExchangeException(
        authAnswer: ApiAnswer,
        val authState: VkAuthState,
        val authorizationCode: String,
        val codeVerifier: String,
        val oauth2DeviceId: String,
        val authData: SilentAuthData = SilentAuthData()
    ) : DetailedAuthException(authAnswer)

    /**
     * Open so the answer-carrying subclasses below can share the stored authAnswer as a public
     * property.
     */
    open class DetailedAuthException(val authAnswer: ApiAnswer) : AuthException()

    /**
     * Abstract because it only adds authState to DetailedAuthException; the concrete stated
     * failures are InvalidRequest, IncorrectLoginData and NeedValidation.
     */
    abstract class StatedAuthException(
        authAnswer: ApiAnswer,
        val authState: VkAuthState,
    ) : DetailedAuthException(authAnswer)

    /**
     * Both this class and PasswordValidationRequiredException hold no data, so the type alone
     * tells the handler what happened.
     */
    class PartialTokenException : AuthException()
    class PasswordValidationRequiredException : AuthException()
    class VkEmailSignUpRequiredException(
        val accessToken: String,
        val domains: List<String>,
        val domain: String,
        val username: String,
        val showAds: Boolean,
        val adsIsChecked: Boolean
    ) : AuthException()

    /**
     * Forwards its message and cause to Exception, unlike most siblings, so both are reported;
     * errorTitleResId is an Android resource id stored as an Int.
     */
    class ExchangeSilentTokenException(
        val silentTokenWasUsed: Boolean,
        val errorTitleResId: Int,
        message: String?,
        cause: Throwable?
    ) : AuthException(
        message = message,
        cause = cause
    )

    class ExchangeTokenException(
        authAnswer: ApiAnswer
    ) : DetailedAuthException(authAnswer)

    /**
     * Expired and invalid anonymous tokens are separate empty types, so a handler can treat each
     * one in its own way.
     */
    class ExpiredAnonymousTokenException : AuthException()

    class InvalidAnonymousTokenException : AuthException()

    /**
     * Uses the same default empty SilentAuthData as NeedOauth2CodeExchangeException when no silent
     * token data comes with the answer.
     */
    class NeedCheckSilentTokenException(
        authAnswer: ApiAnswer,
        val authState: VkAuthState,
        val authData: SilentAuthData = SilentAuthData()
    ) : DetailedAuthException(authAnswer)

    /** The silent token, session and trusted hash an answer hands on to the next sign-in step. */
    data class SilentAuthData(
        val silentToken: String = "",
        val silentTokenUuid: String = "",
        val sid: String? = null,
        val trustedHash: String = ""
    )
}
