/*
 * Runs the phone and email sign-in requests against an auth API and turns each JSON reply into a
 * typed model or a domain exception. Each public call builds a URI, assembles string params, sends
 * them through the QuotaApi client and hands the reply to ResponseJsonParser.toJsonObject. The
 * reply is parsed into the expected type first. If that parse throws, the reply is parsed again as
 * AuthResponse<String> and toApiException maps its status and body to an exception. If the second
 * parse also throws, the call raises UnidentifiedResponseException. Methods that take a Cookie
 * send its act_token as a param and its raw header text as a Cookie header; getCookies is the
 * method here that builds such a Cookie.
 */
package ru.pelraro.id.data.api

import android.net.Uri
import json.mapper.JsonMapper
import app.network2.toMap
import okhttp3.Headers
import org.json.JSONObject
import response.json.ResponseJsonParser
import java.util.Locale
import ru.pelraro.id.core.RateLimitException
import ru.pelraro.id.core.RequestException
import ru.pelraro.id.core.StaleTokenException
import ru.pelraro.id.core.UnidentifiedResponseException
import ru.pelraro.id.core.WrongCodeException
import ru.pelraro.id.core.WrongEmailException
import ru.pelraro.id.core.WrongPhoneException
import ru.pelraro.id.core.WrongTemplateException
import ru.pelraro.id.data.api.oko.QuotaApi
import ru.pelraro.id.interactor.PhoneAuthInteractor
import ru.pelraro.id.models.AuthResponse
import ru.pelraro.id.models.oauth.AuthReadyReponse
import ru.pelraro.id.models.oauth.AuthSuccessResponse
import ru.pelraro.id.models.oauth.CheckPhoneCodeResponse
import ru.pelraro.id.models.oauth.CreadentialHolder
import ru.pelraro.id.models.oauth.Empty
import ru.pelraro.id.models.oauth.Ratelimit
import ru.pelraro.id.models.oauth.SendEmailCodeStatus
import ru.pelraro.id.models.oauth.TestUser
import ru.pelraro.id.models.oauth.TokenResponse
import ru.pelraro.id.models.oauth.UserInfo

class PhoneAuthService(
    private val oko: QuotaApi = QuotaApi, private val parser: JsonMapper = JsonMapper
) {

    // Captures the value of the "act" cookie from a Set-Cookie header
    private val cookieRegex = "act\\s*=\\s*(\\S+?)\\s*?;.*".toRegex()
    /**
     * The Cookie header carries cookie.data, which getCookies fills with the whole Set-Cookie
     * value, attributes included, so the server receives text such as "act=abc; Path=/" unchanged.
     */
    private fun buildCookieHeaders(cookie: PhoneAuthInteractor.Cookie): List<Pair<String, String>> = listOf("Cookie" to cookie.data)

    /**
     * Lazy, so the endpoint is read from ApiUris on the first getCookies call rather than when the
     * service is constructed.
     */
    private val baseUri by lazy { defaultBaseUri() }

    /**
     * A getter rather than a stored value, so every sendEmailCode call uses the current default
     * locale; for example, a default locale of ru_RU yields "RU".
     */
    private val languageTag: String
        get() = Locale.getDefault().language.uppercase()

    companion object {
        // A shared, lazily built instance; the public constructor still allows other instances
        // with a different client or mapper.
        val instance by lazy { createInstance() }

        private fun defaultBaseUri(): Uri = ApiUris.getEndpointUri()

        private fun createInstance(): PhoneAuthService = PhoneAuthService(
            QuotaApi, JsonMapper
        )
    }

    /**
     * Branch order decides overlaps: a body of "token" becomes StaleTokenException even with
     * status 429, and a 429 is checked before the "code", "template", "phone" and "email" bodies.
     * On a 429 the body text is parsed as a JSON object into Ratelimit, so a 429 whose body is not
     * JSON object text makes the JSONObject constructor throw here. Any other status and body fall
     * through to RequestException, which keeps the raw body and a header map, or null when headers
     * is null.
     */
    private fun toApiException(status: Int, body: String?, headers: Headers?): Exception = when {
        body == "token" -> StaleTokenException(status, null, headers)
        status == 429 -> RateLimitException(status, ratelimit = parser.fromJson(JSONObject(body), RatelimitType().getTypeArgument()), headers = headers)
        body == "code" -> WrongCodeException(status, headers = headers)
        body == "template" -> WrongTemplateException(status, headers = headers)
        body == "phone" -> WrongPhoneException(status, headers = headers)
        body == "email" -> WrongEmailException(status)
        else -> RequestException(status, body, headers?.toMap())
    }

    /**
     * Reports success only by returning true; every failure arrives as an exception, so callers
     * never see false.
     */
    suspend fun checkEmailCode(
        token: String, code: String, cookie: PhoneAuthInteractor.Cookie
    ): Boolean {
        val uri = ApiUris.getApiV1UriBuilder().appendEncodedPath("auth/email/check").build()
        val params = mapOf(
            "token" to token,
            "code" to code,
            "act_token" to cookie.actToken,
        )
        val response = oko.post(uri, params, buildCookieHeaders(cookie), tag = "email_scheck")
        val json = ResponseJsonParser.toJsonObject(response)
        try {
            // The parsed value is discarded; only whether this parse throws decides between
            // success and the error path.
            parser.fromJson<AuthResponse<Empty>>(json, EmptyResponseType().getTypeArgument())
        } catch (ex: Throwable) {
            // The fallback shape puts an error code string in body; for example, status 400 with
            // body "code" becomes WrongCodeException.
            val status: AuthResponse<String> = try {
                parser.fromJson(json, StringResponseType().getTypeArgument())
            } catch (ignored: Throwable) {
                throw UnidentifiedResponseException(response.headers)
            }
            throw toApiException(status.status, status.body, response.headers)
        }
        return true
    }

    suspend fun checkPhone(
        phone: String, cookie: PhoneAuthInteractor.Cookie, token: String?
    ): UserInfo {
        val uri = ApiUris.getApiV1UriBuilder().appendEncodedPath("auth/phone/info").build()
        // skip_normalize is always sent as "true", and token is added only when the caller passes
        // one.
        val params = buildMap {
            put("skip_normalize", "true")
            put("phone", phone)
            put("act_token", cookie.actToken)
            if (token != null) put("token", token)
        }
        val response = oko.post(uri, params, buildCookieHeaders(cookie), tag = "phone_info")
        val json = ResponseJsonParser.toJsonObject(response)

        val typedResult: AuthResponse<UserInfo> = try {
            parser.fromJson(json, UserInfoResponseType().getTypeArgument())
        } catch (ex: Throwable) {
            val status: AuthResponse<String> = try {
                parser.fromJson(json, StringResponseType().getTypeArgument())
            } catch (ignored: Throwable) {
                throw UnidentifiedResponseException(response.headers)
            }
            throw toApiException(status.status, status.body, response.headers)
        }

        // A reply that parses but has a null body throws NullPointerException here instead of one
        // of the API exceptions.
        return typedResult.body!!
    }

    /**
     * Sends the verify token and verify session id as verify_token and verify_session_id alongside
     * the usual token and act_token.
     */
    suspend fun checkPhoneCodeLibverify(
        token: String,
        cookie: PhoneAuthInteractor.Cookie,
        verifyToken: String,
        verifySession: String
    ): CheckPhoneCodeResponse {
        val uri = ApiUris.getApiV1UriBuilder().appendEncodedPath("auth/phone/check").build()
        val params = mapOf(
            "token" to token,
            "act_token" to cookie.actToken,
            "verify_token" to verifyToken,
            "verify_session_id" to verifySession,
        )
        val response = oko.post(uri, params, buildCookieHeaders(cookie), tag = "phone_check")
        val json = ResponseJsonParser.toJsonObject(response)

        val typedResult: AuthResponse<CheckPhoneCodeResponse> = try {
            parser.fromJson(json, CheckPhoneCodeResponseType().getTypeArgument())
        } catch (ex: Throwable) {
            val status: AuthResponse<String> = try {
                parser.fromJson(json, StringResponseType().getTypeArgument())
            } catch (ignored: Throwable) {
                throw UnidentifiedResponseException(response.headers)
            }
            throw toApiException(status.status, status.body, response.headers)
        }
        return typedResult.body!!
    }

    /**
     * Posts to the base endpoint with no params and reads only the Set-Cookie header; response.use
     * closes the response whatever the outcome.
     */
    suspend fun getCookies(): PhoneAuthInteractor.Cookie? {
        val uri = baseUri
        val response = oko.post(uri, tag = "auth_token")
        // OkHttp's header() returns one value, the last one with that name, so any earlier
        // Set-Cookie headers are ignored. A missing header gives null.
        val data = response.use { it.header("Set-Cookie") } ?: return null
        // The regex must match the whole header and needs a ';' after the value. "act=abc123;
        // Path=/" captures "abc123", while "act=abc123" with no semicolon, or a header for another
        // cookie, gives null.
        return cookieRegex.matchEntire(data)?.groupValues?.getOrNull(1)?.let { PhoneAuthInteractor.Cookie(data, it) }
    }

    /**
     * Sends a GET to the caller's full URL with four fixed params and no cookie. The success shape
     * is AuthSuccessResponse itself rather than an AuthResponse wrapper, and only its oath field
     * is returned.
     */
    suspend fun getCredentials(url: String): CreadentialHolder {
        val uri = Uri.parse(url)
        val params = mapOf(
            "mp" to "android",
            "mmp" to "cloud",
            "oauth2" to "1",
            "simple" to "1",
        )
        val response = oko.get(uri, params)
        val json = ResponseJsonParser.toJsonObject(response)

        val typedResult: AuthSuccessResponse = try {
            parser.fromJson(json, AuthSuccessResponseType().getTypeArgument())
        } catch (ex: Throwable) {
            val status: AuthResponse<String> = try {
                parser.fromJson(json, StringResponseType().getTypeArgument())
            } catch (ignored: Throwable) {
                throw UnidentifiedResponseException(response.headers)
            }
            throw toApiException(status.status, status.body, response.headers)
        }

        return typedResult.oath
    }

    suspend fun getEmailAuth(
        token: String, cookie: PhoneAuthInteractor.Cookie, email: String? = null
    ): AuthReadyReponse {
        val uri = ApiUris.getApiV1UriBuilder().appendEncodedPath("auth/email/auth").build()
        // The map is mutable because email is added after construction, and only when it is
        // non-null.
        val params = mutableMapOf(
            "token" to token,
            "act_token" to cookie.actToken,
        )
        if (email != null) params["email"] = email
        val response = oko.post(uri, params, buildCookieHeaders(cookie), tag = "email_auth")
        val json = ResponseJsonParser.toJsonObject(response)

        val typedResult: AuthResponse<AuthReadyReponse> = try {
            parser.fromJson(json, EmailAuthReadyType().getTypeArgument())
        } catch (ex: Throwable) {
            val status: AuthResponse<String> = try {
                parser.fromJson(json, StringResponseType().getTypeArgument())
            } catch (ignored: Throwable) {
                throw UnidentifiedResponseException(response.headers)
            }
            throw toApiException(status.status, status.body, response.headers)
        }

        return typedResult.body!!
    }

    suspend fun getPhoneAuth(
        token: String, cookie: PhoneAuthInteractor.Cookie, isGdpr: Boolean
    ): AuthReadyReponse {
        val uri = ApiUris.getApiV1UriBuilder().appendEncodedPath("auth/phone/auth").build()
        // The base params and the flag are passed to ParamMaps.addGdprParams, and whatever map it
        // returns is posted unchanged.
        val params: Map<String, String> = ParamMaps.addGdprParams(
            mapOf(
                "token" to token,
                "act_token" to cookie.actToken,
            ), isGdpr
        )
        val response = oko.post(uri, params, buildCookieHeaders(cookie), tag = "phone_auth")
        val json = ResponseJsonParser.toJsonObject(response)

        val typedResult: AuthResponse<AuthReadyReponse> = try {
            parser.fromJson(json, PhoneAuthReadyType().getTypeArgument())
        } catch (ex: Throwable) {
            val status: AuthResponse<String> = try {
                parser.fromJson(json, StringResponseType().getTypeArgument())
            } catch (ignored: Throwable) {
                throw UnidentifiedResponseException(response.headers)
            }
            throw toApiException(status.status, status.body, response.headers)
        }

        return typedResult.body!!
    }

    suspend fun prepareTestUser(
        testUser: TestUser
    ): TokenResponse {
        val uri = ApiUris.getApiV1UriBuilder().appendEncodedPath("test/auth/phone/setup").build()
        // Calls the test setup path with params taken from testUser.toMap. No cookie header and no
        // act_token are sent.
        val response = oko.post(uri, testUser.toMap())
        val json = ResponseJsonParser.toJsonObject(response)

        val typedResult: AuthResponse<TokenResponse> = try {
            parser.fromJson(json, TokenResponseType().getTypeArgument())
        } catch (ex: Throwable) {
            val status: AuthResponse<String> = try {
                parser.fromJson(json, StringResponseType().getTypeArgument())
            } catch (ignored: Throwable) {
                throw UnidentifiedResponseException(response.headers)
            }
            throw toApiException(status.status, status.body, response.headers)
        }

        return typedResult.body!!
    }

    suspend fun sendEmailCode(emailId: Int?, token: String, cookie: PhoneAuthInteractor.Cookie): SendEmailCodeStatus {
        val uri = ApiUris.getApiV1UriBuilder().appendEncodedPath("auth/email/send").build()
        // The id param is present only when emailId is non-null; for example, 7 becomes "7". The
        // template value is fixed, and the right-hand map of + wins on key clashes, though none of
        // its keys overlap with id.
        val params = (emailId?.let { mapOf("id" to it.toString()) } ?: emptyMap()) + mapOf(
            "token" to token,
            "template" to "4339",
            "language" to languageTag,
            "act_token" to cookie.actToken
        )
        val response = oko.post(uri, params, buildCookieHeaders(cookie), tag = "email_send")
        val json = ResponseJsonParser.toJsonObject(response)

        val parseResult: AuthResponse<SendEmailCodeStatus> = try {
            parser.fromJson(json, SendEmailCodeStatusType().getTypeArgument())
        } catch (ex: Throwable) {
            val status: AuthResponse<String> = try {
                parser.fromJson(json, StringResponseType().getTypeArgument())
            } catch (ignored: Throwable) {
                throw UnidentifiedResponseException(response.headers)
            }
            throw toApiException(status.status, status.body, response.headers)
        }
        return parseResult.body!!
    }

    /**
     * Each subclass fixes one generic target type that parser.fromJson receives through
     * getTypeArgument. PhoneAuthReadyType and EmailAuthReadyType name the same target type.
     */
    class AuthSuccessResponseType : JsonMapper.TypeReference<AuthSuccessResponse>()

    class RatelimitType : JsonMapper.TypeReference<Ratelimit>()

    class SendEmailCodeStatusType : JsonMapper.TypeReference<AuthResponse<SendEmailCodeStatus>>()

    class PhoneAuthReadyType : JsonMapper.TypeReference<AuthResponse<AuthReadyReponse>>()

    class TokenResponseType : JsonMapper.TypeReference<AuthResponse<TokenResponse>>()

    class EmailAuthReadyType : JsonMapper.TypeReference<AuthResponse<AuthReadyReponse>>()

    class CheckPhoneCodeResponseType : JsonMapper.TypeReference<AuthResponse<CheckPhoneCodeResponse>>()

    class EmptyResponseType : JsonMapper.TypeReference<AuthResponse<Empty>>()

    class StringResponseType : JsonMapper.TypeReference<AuthResponse<String>>()

    class UserInfoResponseType : JsonMapper.TypeReference<AuthResponse<UserInfo>>()

}
