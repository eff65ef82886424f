/*
 * Wraps the phone, email-code and token-exchange HTTP calls used during login and turns their
 * results into domain objects or thrown exceptions. getPhoneCookie supplies the cookie header and
 * act token, and most other methods take both. Every ApiResult-returning call is unwrapped the
 * same way: each error variant is rethrown, and only a success body is mapped, with missing fields
 * replaced by empty or default values. checkEmailCode chains three steps: it checks the email
 * code, then calls getEmailAuth, then calls exchangeToken on the returned URL. The instance holds
 * no mutable state, so its methods can be called in any order once the caller has the tokens.
 */
package ru.pelraro.authorizationsdk.feature.login.data.phone

import auth.api2.AuthApi
import auth.api2.ExchangeTokenApi
import auth.api2.JsApi
import authstate.AuthStep
import app.auth.check.AuthLink
import app.auth.check.AuthTokens
import app.auth.check.AuthUserInfo
import app.auth.check.CheckPhoneCodeResponse
import app.auth.check.CredentialHolder
import app.auth.check.EmailCodeInfo
import app.auth.check.EmailItem
import app.auth.check.EmailResponse
import app.auth.check.RetryPolicy
import java.io.IOException
import java.util.Locale
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase.ApiResult
import ru.pelraro.authorizationsdk.feature.login.domain.phone.model.AuthResponsePhoneToEmail

/**
 * Three API clients are injected: one for the act cookie, one for the phone and email endpoints,
 * and one for exchanging an auth URL for credentials.
 */
class CheckPhoneRepository(
    private val cookieApi: JsApi,
    private val phoneApi: AuthApi,
    private val tokenApi: ExchangeTokenApi
) {

    // Captures the value of the "act" cookie from a Set-Cookie header
    private val setCookieRegex = Regex("act\\s*=\\s*(\\S+?)\\s*?;.*")

    /**
     * The token, act token and cookie header are forwarded unchanged together with the
     * verification token and session id.
     */
    suspend fun checkPhoneCodeLibverify(
        token: String,
        cookie: String,
        actToken: String,
        verifyToken: String,
        verifySessionId: String
    ): CheckPhoneCodeResponse {

        val result = phoneApi.checkPhone(
            token = token,
            verifyToken = verifyToken,
            verifySessionId = verifySessionId,
            actToken = actToken,
            cookieHeader = cookie
        )
        // An UnknownErrorResult that carries no error is rethrown as a bare IOException, so
        // callers always get an exception and never a null.
        return when (result) {
            is ApiResult.ApiErrorResult -> throw result.exception
            is ApiResult.NetworkErrorResult -> throw result.error
            is ApiResult.UnknownErrorResult -> throw result.error ?: IOException()
            is ApiResult.SuccessResult -> {
                val response = result.body.body
                // The two account lists are mapped to different types with different field names.
                // A missing body or list yields empty lists and needCompleteEmail false rather
                // than an error.
                CheckPhoneCodeResponse(
                    emails = response?.emails?.map {
                        EmailResponse(
                            id = it.id,
                            iconUrls = it.iconUrls,
                            maskedEmail = it.maskedEmail,
                            has2fa = it.has2fa
                        )
                    } ?: emptyList(),
                    fbAccounts = response?.fbAccounts?.map {
                        EmailItem(
                            email = it.email,
                            lastName = it.lastName,
                            iconUrl = it.iconUrls,
                            hasTwoFactor = it.has2fa,
                            userId = it.id,
                            firstName = it.firstName
                        )
                    } ?: emptyList(),
                    needCompleteEmail = response?.needCompleteEmail ?: false
                )
            }
        }
    }

    /**
     * When email is left null, the endpoint is called without it; checkEmailCode relies on this
     * default.
     */
    suspend fun getEmailAuth(
        token: String,
        actToken: String,
        cookie: String,
        email: String? = null
    ): AuthLink {

        val result = phoneApi.authByEmail(
            token = token,
            actToken = actToken,
            cookieHeader = cookie,
            email = email
        )

        return when (result) {
            is ApiResult.ApiErrorResult -> throw result.exception
            is ApiResult.NetworkErrorResult -> throw result.error
            is ApiResult.UnknownErrorResult -> throw result.error ?: IOException()
            is ApiResult.SuccessResult -> {
                val response = result.body.body

                // A missing body produces an AuthLink with empty token and authUrl, which
                // exchangeToken would then receive unchecked.
                AuthLink(
                    token = response?.token ?: "",
                    authUrl = response?.authUrl ?: ""
                )
            }
        }
    }

    /**
     * phone is not sent to the server; it is only copied into the AuthSuccess result.
     */
    suspend fun checkEmailCode(
        phone: String,
        token: String,
        code: String,
        actToken: String,
        cookie: String
    ): AuthStep {
        val result = phoneApi.checkEmailCode(
            token,
            code,
            actToken,
            cookie
        )
        return when (result) {
            is ApiResult.ApiErrorResult -> throw result.exception
            is ApiResult.NetworkErrorResult -> throw result.error
            is ApiResult.UnknownErrorResult -> throw result.error ?: IOException()
            is ApiResult.SuccessResult -> {
                // The body of the code check is ignored; reaching SuccessResult is the only
                // condition for fetching the auth link and exchanging it.
                val link = getEmailAuth(
                    token = token,
                    actToken = actToken,
                    cookie = cookie
                )

                val credentials = exchangeToken(link.authUrl)
                AuthStep.AuthSuccess(phone, credentials)
            }
        }
    }

    suspend fun sendEmailCode(
        emailId: Int,
        token: String,
        actToken: String,
        cookie: String
    ): EmailCodeInfo {
        // The language code is uppercased with Locale.ROOT so the result does not depend on the
        // device locale's case rules; for example "en" becomes "EN".
        val result = phoneApi.sendEmailCode(
            emailId.toString(),
            token,
            Locale.getDefault().language.uppercase(Locale.ROOT),
            actToken,
            cookie
        )
        return when (result) {
            is ApiResult.ApiErrorResult -> throw result.exception
            is ApiResult.NetworkErrorResult -> throw result.error
            is ApiResult.UnknownErrorResult -> throw result.error ?: IOException()
            is ApiResult.SuccessResult -> {
                val response = result.body.body

                // A missing body gives codeLength 0 and an empty mask. Retry tries stays null when
                // absent, while timeout falls back to 0.
                EmailCodeInfo(
                    codeLength = response?.codeLength ?: 0,
                    emailMasked = response?.emailMasked ?: "",
                    rateLimit = RetryPolicy(
                        tries = response?.ratelimit?.tries,
                        timeout = response?.ratelimit?.timeout ?: 0L
                    )
                )
            }
        }
    }

    /**
     * Returns null when the Set-Cookie header is absent or does not match the pattern, not an
     * exception.
     */
    suspend fun getPhoneCookie(): AuthTokens? {
        val response = cookieApi.requestJsToken()
        val cookie = response.headers?.get("Set-Cookie") ?: return null
        // matchEntire needs the whole header to start with act and to contain a semicolon after
        // the value. "act=abc123; Path=/" yields "abc123", while "act=abc123" with no semicolon
        // yields null.
        val result = setCookieRegex.matchEntire(cookie) ?: return null
        val act = result.groupValues.getOrNull(1) ?: return null

        return AuthTokens(
            cookie = cookie,
            actToken = act
        )
    }

    suspend fun getPhoneAuth(
        token: String,
        cookie: String,
        actToken: String,
        gdpr: Boolean
    ): AuthLink {
        // gdpr is sent as "1" when true; when false it is passed as null.
        val result = phoneApi.authByPhone(
            cookieHeader = cookie,
            token = token,
            actToken = actToken,
            gdpr = if (gdpr) "1" else null
        )
        return when (result) {
            is ApiResult.ApiErrorResult -> throw result.exception
            is ApiResult.NetworkErrorResult -> throw result.error
            is ApiResult.UnknownErrorResult -> throw result.error ?: IOException()
            is ApiResult.SuccessResult -> {
                val response = result.body.body

                AuthLink(
                    token = response?.token ?: "",
                    authUrl = response?.authUrl ?: ""
                )
            }
        }
    }

    suspend fun getPhoneInfoApi(
        phone: String,
        actToken: String,
        cookieHeader: String
    ): AuthUserInfo? {
        val result = phoneApi.getPhoneInfo(
            phone = phone,
            actToken = actToken,
            cookieHeader = cookieHeader
        )
        return when (result) {
            is ApiResult.ApiErrorResult -> throw result.exception
            is ApiResult.NetworkErrorResult -> throw result.error
            is ApiResult.UnknownErrorResult -> throw result.error ?: IOException()
            is ApiResult.SuccessResult -> {
                // A success with no body returns null, unlike the other methods, which fill in
                // defaults.
                val response = result.body.body ?: return null

                // An unrecognised case value falls back to OneToZero instead of failing.
                val type = AuthResponsePhoneToEmail.entries.find { it.value == response.case }
                    ?: AuthResponsePhoneToEmail.OneToZero

                AuthUserInfo(
                    case = type,
                    has2fa = response.has2fa,
                    hasPhone = response.hasPhone,
                    token = response.token
                )
            }
        }
    }

    /**
     * The result is read directly from the response, not unwrapped from an ApiResult, so no error
     * mapping is done here; only the oath fields are copied into the credentials.
     */
    suspend fun exchangeToken(authUrl: String) =
        tokenApi.exchangeToken(authUrl).let { response ->
            CredentialHolder(
                expires = response.oath.expires,
                refreshToken = response.oath.refreshToken,
                accessToken = response.oath.accessToken
            )
        }
}
