/*
 * Builds the requests for the account's auth endpoints (password and second-step token grants, the
 * external provider code flow, token revocation and push auth info), sends each through
 * QuotaApi.post with its own tag, runs validateResponse, turns the body into a JSON object and
 * maps it with JsonMapper using a per-endpoint TypeReference subclass. Each outcome is reported to
 * AnalyticsReporter as a success or failure for the URL path and HTTP code. Token-grant calls try
 * the success shape first; on JSONException they map the error shape and throw OAuthException with
 * the response headers. Push info and revoke instead check a status field in the body and throw
 * RequestException. The class holds no state of its own and reads client id and config from MailId
 * on every call.
 */
package ru.pelraro.id.data.api

import android.net.Uri
import java.net.HttpURLConnection
import json.mapper.JsonMapper
import org.json.JSONException
import response.json.ResponseJsonParser
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.RequestId
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.OAuthException
import ru.pelraro.id.core.RequestException
import ru.pelraro.id.core.UserBlockedException
import ru.pelraro.id.core.config.analytics.AnalyticsReporter
import ru.pelraro.id.data.api.oko.QuotaApi
import ru.pelraro.id.models.AuthProvider
import ru.pelraro.id.models.AuthResponse
import ru.pelraro.id.models.FastAuthInfo
import ru.pelraro.id.models.UserCapabilities
import ru.pelraro.id.models.oauth.OAuthErrorResponse
import ru.pelraro.id.models.oauth.OAuthRevokeTokenResponse
import ru.pelraro.id.models.oauth.OAuthSuccessResponse
import ru.pelraro.id.models.oauth.ReCaptcha
import ru.pelraro.id.oauth.provider.CodeRequest
import app.auth.support.isForbiddenBody
import app.auth.support.logAuthError
import app.auth.support.validateResponse

class AuthService {

    /**
     * Returns Nothing, so it can stand as one branch of an if expression and the expression keeps
     * the type of the other branch, as in getPushAuthInfo.
     */
    private fun throwUserBlocked(email: String): Nothing = throw UserBlockedException(email)


    private fun logFailure(path: String, httpCode: Int) {
        AnalyticsReporter.logFailure(path, httpCode)
    }

    private fun logSuccess(path: String, httpCode: Int) {
        AnalyticsReporter.logSuccess(path, httpCode)
    }


    /**
     * The URL, the base params and the parser all come from the CodeRequest; this method only adds
     * default params, sends the request, logs the outcome and hands the response to
     * codeRequest.parser.
     */
    suspend fun externalOAuthGetCode(codeRequest: CodeRequest, isGdprUser: Boolean): String {
        val url = Uri.parse(codeRequest.url)
        // ParamMaps chooses the defaults based on isGdprUser.
        val params = ParamMaps.addDefaultParams(codeRequest.params, isGdprUser)
        val response = QuotaApi.post(
            url,
            params,
            tag = "code_request"
        )
        // Only exactly 200 counts as success here, so 201 or 204 is logged as a failure; the
        // outcome is logged from the HTTP code before validateResponse runs.
        if (response.code == HttpURLConnection.HTTP_OK) {
            // Uri.getPath can be null, so orEmpty logs an empty path instead.
            logSuccess(url.path.orEmpty(), response.code)
        } else {
            logFailure(url.path.orEmpty(), response.code)
        }
        validateResponse(response)
        return codeRequest.parser(response)
    }

    suspend fun externalOAuthSendCode(
        code: String,
        requestId: RequestId?
    ): OAuthSuccessResponse {
        // With no external OAuth config the call fails with IllegalArgumentException before any
        // request is sent.
        val externalOAuthConfig = MailId.getExternalOAuthConfig()
            ?: throw IllegalArgumentException("externalOAuthConfig == null")

        val url = ApiUris.getOauthUriBuilder().build()
        // An authorization_code grant: the code from the external provider is exchanged using the
        // configured client secret and redirect URL, with MailId.getVersion() as client_id.
        val params = mapOf(
            PARAM_GRANT_TYPE to "authorization_code",
            PARAM_CLIENT_ID to MailId.getVersion(),
            PARAM_CODE to code,
            PARAM_CLIENT_SECRET to externalOAuthConfig.clientSecret,
            PARAM_REDIRECT_URI to externalOAuthConfig.redirectUrl
        )
        val response = QuotaApi.post(
            url,
            params,
            tag = "code_send",
            requestId = requestId
        )
        validateResponse(response)

        val jsonObject = ResponseJsonParser.toJsonObject(response)
        // A body that does not parse as a token is read as an error response.
        return try {
            // apply runs only after fromJson returns, so success is logged only when the body maps
            // to a token.
            JsonMapper.fromJson<OAuthSuccessResponse>(jsonObject, ExternalCodeSuccessToken().getTypeArgument())
                .apply { logSuccess(url.path.orEmpty(), response.code) }
        } catch (ex: JSONException) {
            // An exception thrown by this second mapping is not caught here and reaches the caller
            // instead of OAuthException.
            JsonMapper.fromJson<OAuthErrorResponse>(jsonObject, ExternalCodeErrorToken().getTypeArgument())
                .apply { logFailure(url.path.orEmpty(), response.code) }
                .let { throw OAuthException(it, response.headers) }
        }
    }

    suspend fun getPushAuthInfo(email: String): FastAuthInfo {
        // Posts the login to pushauth/info under the API v1 base URI.
        val url = ApiUris.getApiV1UriBuilder().appendPath("pushauth").appendPath("info").build()
        val params = mapOf("login" to email)

        val response = QuotaApi.post(
            url,
            params,
            tag = "pushauth_info"
        )
        validateResponse(response)

        val jsonObject = ResponseJsonParser.toJsonObject(response)
        // The block check is a config lambda invoked on each call; && short-circuits, so
        // isForbiddenBody runs only when the check returns true, and otherwise a forbidden body
        // goes on to the normal mapping.
        val authResponse = if (MailId.config.getUserBlockCheck().invoke() && isForbiddenBody(jsonObject)) {
            throwUserBlocked(email)
        } else {
            JsonMapper.fromJson<AuthResponse<FastAuthInfo>>(
                jsonObject,
                PushAuthInfoToken().getTypeArgument()
            )
        }
        return authResponse.let {
            // The body carries its own status, separate from the HTTP code: an HTTP 200 response
            // whose body holds status 403 calls logAuthError, logs a failure with code 200 and
            // throws RequestException(403).
            if (it.status != HttpURLConnection.HTTP_OK) {
                logAuthError(response, it.status)
                logFailure(url.path.orEmpty(), response.code)
                throw RequestException(it.status)
            }
            logSuccess(url.path.orEmpty(), response.code)
            // The body is returned only after the status check has passed.
            it.body!!
        }
    }

    /**
     * The auth info of a login: its mail provider and what the account can do, both read from the
     * push auth info request.
     */
    internal suspend fun fetchAuthInfo(email: String): Pair<AuthProvider, UserCapabilities> {
        // RequestException and UserBlockedException from getPushAuthInfo propagate unchanged to
        // the caller.
        val info = getPushAuthInfo(email)
        // Renames fields on the way: twoStep becomes has2fa, phone becomes hasPhone and altEmail
        // becomes hasAltEmail.
        return info.provider to UserCapabilities(
            exists = info.exists,
            trusted = info.trusted,
            has2fa = info.twoStep,
            hasPhone = info.phone,
            hasAltEmail = info.altEmail,
            canPush = info.canPush,
        )
    }

    /**
     * Password grant. The map values are nullable, so a null argument stays in the map as a null
     * value.
     */
    suspend fun oauth(
        userName: String?,
        password: String?,
        tsaToken: String?,
        reCaptcha: ReCaptcha?,
        requestId: RequestId?
    ): OAuthSuccessResponse {
        val url = ApiUris.getOauthUriBuilder().build()
        val params = mutableMapOf<String, String?>(
            PARAM_CLIENT_ID to MailId.getVersion(),
            PARAM_GRANT_TYPE to "password",
            PARAM_USERNAME to userName,
            PARAM_PASSWORD to password,
            PARAM_TSA_TOKEN to tsaToken
        )
        // When reCaptcha is enabled but no ReCaptcha is passed, the token and site key keys are
        // still added with null values, next to the flag "1".
        if (MailId.config.isReCaptchaEnabled) {
            val reCaptchaParams = mapOf(
                PARAM_SEP_ABF_RESPONSE to "1",
                PARAM_RECAPTCHA_RESPONSE to reCaptcha?.token,
                PARAM_RECAPTCHA_SITEKEY to reCaptcha?.siteKey
            )
            // putAll runs after the base params are in place; the reCaptcha keys don't overlap
            // them, so nothing is overwritten.
            params.putAll(reCaptchaParams)
        }
        val response = QuotaApi.post(
            url,
            params,
            requestId = requestId,
            tag = "oauth"
        )
        validateResponse(response)

        val jsonObject = ResponseJsonParser.toJsonObject(response)
        return try {
            JsonMapper.fromJson<OAuthSuccessResponse>(jsonObject, OauthSuccessToken().getTypeArgument())
                .apply { logSuccess(url.path.orEmpty(), response.code) }
        } catch (ex: JSONException) {
            JsonMapper.fromJson<OAuthErrorResponse>(jsonObject, OauthErrorToken().getTypeArgument())
                .apply { logFailure(url.path.orEmpty(), response.code) }
                .let { throw OAuthException(it, response.headers) }
        }
    }

    /**
     * Uses the auth URI builder, not the OAuth one, and sends only the refresh token, with no
     * client_id.
     */
    suspend fun oauthRevoke(refreshToken: String): OAuthRevokeTokenResponse {
        val url = ApiUris.getAuthUriBuilder().build()
        val params = mutableMapOf(
            PARAM_REFRESH_TOKEN to refreshToken
        )

        val response = QuotaApi.post(
            url,
            params,
            tag = "token_revoke"
        )
        validateResponse(response)

        val jsonObject = ResponseJsonParser.toJsonObject(response)
        // Unlike the grant calls there is no fallback to an error shape, so a JSONException from
        // mapping propagates.
        return JsonMapper.fromJson<OAuthRevokeTokenResponse>(jsonObject, OauthRevokeToken().getTypeArgument())
            .let {
                // Same body-status rule as getPushAuthInfo: any status other than 200 is logged
                // and thrown as RequestException.
                if (it.status != HttpURLConnection.HTTP_OK) {
                    logAuthError(response, it.status)
                    logFailure(url.path.orEmpty(), response.code)
                    throw RequestException(it.status)
                }
                logSuccess(url.path.orEmpty(), response.code)
                it
            }
    }

    /**
     * Second factor of the password grant: it sends auth_code and tsa_token in place of the
     * password, plus an optional captcha.
     */
    suspend fun oauthSecondStep(
        userName: String?,
        tsaToken: String?,
        authCode: String?,
        permanent: Boolean? = false,
        captcha: String? = null,
        captchaId: String? = null,
        requestId: RequestId? = null
    ): OAuthSuccessResponse {
        val url = ApiUris.getOauthUriBuilder().build()
        val params = mutableMapOf<String, String?>(
            PARAM_CLIENT_ID to MailId.getVersion(),
            PARAM_GRANT_TYPE to "password",
            PARAM_USERNAME to userName,
            PARAM_TSA_TOKEN to tsaToken,
            PARAM_AUTH_CODE to authCode,
            PARAM_PERMANENT to if (permanent == true) "1" else "0",
            PARAM_CAPTCHA to captcha,
            PARAM_CAPTCHA_ID to captchaId
        )

        val response = QuotaApi.post(
            url,
            params,
            tag = "oauth_second_step",
            requestId = requestId
        )
        validateResponse(response)

        val jsonObject = ResponseJsonParser.toJsonObject(response)
        return try {
            JsonMapper.fromJson<OAuthSuccessResponse>(
                jsonObject,
                SecondStepSuccessToken().getTypeArgument()
            ).apply { logSuccess(url.path.orEmpty(), response.code) }
        } catch (ex: JSONException) {
            JsonMapper.fromJson<OAuthErrorResponse>(jsonObject, SecondStepErrorToken().getTypeArgument())
                .apply { logFailure(url.path.orEmpty(), response.code) }
                .let { throw OAuthException(it, response.headers) }
        }
    }

    /**
     * Shares the "oauth" tag with oauth() and passes no requestId, so the two calls cannot be told
     * apart by tag.
     */
    suspend fun oauthWithLudwig(
        userName: String?,
        password: String?,
        ludwigToken: String?,
        tsaToken: String?
    ): OAuthSuccessResponse {
        val url = ApiUris.getOauthUriBuilder().build()
        val params = mutableMapOf<String, String?>(
            PARAM_CLIENT_ID to MailId.getVersion(),
            PARAM_GRANT_TYPE to "password",
            PARAM_LUDWIG_TOKEN to ludwigToken,
            PARAM_USERNAME to userName,
            PARAM_PASSWORD to password,
            PARAM_TSA_TOKEN to tsaToken
        )

        val response = QuotaApi.post(
            url,
            params,
            tag = "oauth"
        )
        validateResponse(response)

        val jsonObject = ResponseJsonParser.toJsonObject(response)
        return try {
            JsonMapper.fromJson<OAuthSuccessResponse>(jsonObject, LudwigSuccessToken().getTypeArgument())
                .apply { logSuccess(url.path.orEmpty(), response.code) }
        } catch (ex: JSONException) {
            JsonMapper.fromJson<OAuthErrorResponse>(jsonObject, LudwigErrorToken().getTypeArgument())
                .apply { logFailure(url.path.orEmpty(), response.code) }
                .let { throw OAuthException(it, response.headers) }
        }
    }

    /**
     * Asks the server to resend the code with resend set to "1" and no password, and returns the
     * parsed body instead of throwing.
     */
    suspend fun resendCode(
        userName: String?,
        tsaToken: String?,
        requestId: RequestId?
    ): OAuthErrorResponse {
        val url = ApiUris.getOauthUriBuilder().build()
        val params = mutableMapOf<String, String?>(
            PARAM_CLIENT_ID to MailId.getVersion(),
            PARAM_GRANT_TYPE to "password",
            PARAM_USERNAME to userName,
            PARAM_RESEND to "1",
            PARAM_TSA_TOKEN to tsaToken
        )
        val response = QuotaApi.post(
            url,
            params,
            requestId = requestId,
            tag = "code_resend"
        )
        validateResponse(response)

        val jsonObject = ResponseJsonParser.toJsonObject(response)
        // The resend answer always comes in the error response form.
        logFailure(url.path.orEmpty(), response.code)
        // Not wrapped in try, so a body that doesn't fit OAuthErrorResponse throws JSONException
        // to the caller.
        val authResponse = JsonMapper.fromJson<OAuthErrorResponse>(
            jsonObject,
            ResendCodeErrorToken().getTypeArgument()
        )
        return authResponse
    }

    /**
     * Each endpoint has its own reference class even where the targets are the same: four refer to
     * OAuthSuccessResponse and five to OAuthErrorResponse. A fresh instance is made on each call,
     * and only its getTypeArgument() result is passed to fromJson.
     */
    class ExternalCodeSuccessToken : JsonMapper.TypeReference<OAuthSuccessResponse>()

    class ExternalCodeErrorToken : JsonMapper.TypeReference<OAuthErrorResponse>()

    /**
     * The nested generic AuthResponse<FastAuthInfo> needs its own reference because the inner
     * type argument is also erased at runtime.
     */
    class PushAuthInfoToken :
        JsonMapper.TypeReference<AuthResponse<FastAuthInfo>>()

    class OauthSuccessToken : JsonMapper.TypeReference<OAuthSuccessResponse>()

    class OauthErrorToken : JsonMapper.TypeReference<OAuthErrorResponse>()

    class OauthRevokeToken : JsonMapper.TypeReference<OAuthRevokeTokenResponse>()

    class SecondStepSuccessToken : JsonMapper.TypeReference<OAuthSuccessResponse>()

    class SecondStepErrorToken : JsonMapper.TypeReference<OAuthErrorResponse>()

    class LudwigSuccessToken : JsonMapper.TypeReference<OAuthSuccessResponse>()

    class LudwigErrorToken : JsonMapper.TypeReference<OAuthErrorResponse>()

    class ResendCodeErrorToken : JsonMapper.TypeReference<OAuthErrorResponse>()

    /**
     * Form field names shared by the request methods; changing one changes every request that uses
     * that key.
     */
    companion object {
        private const val PARAM_CLIENT_ID = "client_id"
        private const val PARAM_GRANT_TYPE = "grant_type"
        private const val PARAM_CODE = "code"
        private const val PARAM_CLIENT_SECRET = "client_secret"
        private const val PARAM_REDIRECT_URI = "redirect_uri"
        private const val PARAM_USERNAME = "username"
        private const val PARAM_PASSWORD = "password"
        private const val PARAM_TSA_TOKEN = "tsa_token"
        /**
         * Sent, always as "1", only together with the two reCaptcha fields when reCaptcha is
         * enabled.
         */
        private const val PARAM_SEP_ABF_RESPONSE = "sep_abf_resp1"
        private const val PARAM_RECAPTCHA_RESPONSE = "g-recaptcha-response"
        private const val PARAM_RECAPTCHA_SITEKEY = "g-recaptcha-sitekey"
        private const val PARAM_REFRESH_TOKEN = "refresh_token"
        private const val PARAM_AUTH_CODE = "auth_code"
        private const val PARAM_PERMANENT = "permanent"
        private const val PARAM_CAPTCHA = "captcha"
        private const val PARAM_CAPTCHA_ID = "captcha_id"
        private const val PARAM_LUDWIG_TOKEN = "ludwig_token"
        private const val PARAM_RESEND = "resend"
    }
}
