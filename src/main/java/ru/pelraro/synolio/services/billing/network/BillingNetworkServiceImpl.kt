/*
 * Wraps a Ktor HTTP client for billing endpoints: fetching billing data, freemium info and a short
 * user profile, and sending a time zone id. Each public call runs through a chain: requestAndTrack
 * calls requestCatching, which calls executeRequest, and the response is then decoded by
 * serializeCatching with one shared Json setup. Tokens reach each request through an installed
 * auth plugin fed by tokenProvider. A 401 or 403 is retried once with a freshly refreshed token,
 * but only when refreshAuthToken is given. Every outcome is reported to analytics before the
 * result is returned or the mapped exception is rethrown.
 */
package ru.pelraro.synolio.services.billing.network

import io.ktor.client.HttpClient
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import ru.pelraro.synolio.services.billing.analytics.BillingServiceAnalyticsService
import ru.pelraro.synolio.services.billing.analytics.Event
import ru.pelraro.synolio.services.billing.models.AuthTokenData
import ru.pelraro.synolio.services.billing.models.NetworkErrorResponse
import ru.pelraro.synolio.services.billing.models.billingData.BillingData
import ru.pelraro.synolio.services.billing.models.billingFreemium.BillingFreemiumRequest
import ru.pelraro.synolio.services.billing.models.billingFreemium.BillingFreemiumResponse
import ru.pelraro.synolio.services.billing.models.configs.BillingServiceUrls
import ru.pelraro.synolio.services.billing.models.userShort.UserShort
import ru.pelraro.synolio.services.billing.models.userShort.UserShortResponse
import ru.pelraro.synolio.services.billing.network.plugins.AuthPluginBuilder
import ru.pelraro.synolio.services.billing.network.plugins.AuthTokenException
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Credentials and email are passed as functions rather than values, so they are read only when the
 * provider or plugin invokes them.
 */
@Suppress("TooManyFunctions")
internal class BillingNetworkServiceImpl(
    private val authToken: suspend () -> String,
    private val email: () -> String,
    private val userAgent: String,
    private val analyticsService: BillingServiceAnalyticsService,
    private val refreshAuthToken: (suspend () -> String)? = null,
    private val authTokenData: (suspend () -> AuthTokenData)? = null,
    urls: BillingServiceUrls? = null,
) : BillingNetworkService {
    /**
     * A null urls argument falls back to a default-constructed BillingServiceUrls.
     */
    private val urls: BillingServiceUrls = urls ?: BillingServiceUrls()

    internal companion object {
        // Put in the url slot of an AuthRefresh event with status "0", which separates
        // cached-token expiry from a 401/403 refresh, where the real url and status code are
        // recorded.
        const val CACHED_TOKEN_EXPIRED = "cachedTokenExpired"
    }

    private val authPluginBuilder: AuthPluginBuilder = AuthPluginBuilder()

    /**
     * The auth plugin asks this provider for the token; onExpiredRefresh reports cached-token
     * expiry to analytics.
     */
    internal val tokenProvider = AuthTokenProvider(
        authToken = authToken,
        refreshAuthToken = refreshAuthToken,
        authTokenData = authTokenData,
        onExpiredRefresh = { analyticsService.track(Event.Network.AuthRefresh(CACHED_TOKEN_EXPIRED, "0")) },
    )

    /**
     * Shared by ContentNegotiation for request bodies and by serializeCatching for responses.
     * ignoreUnknownKeys tolerates extra server fields, and encodeDefaults keeps default-valued
     * properties in sent bodies.
     */
    private val json: Json by lazy {
        Json {
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = true
            prettyPrint = false
        }
    }

    private val client: HttpClient = HttpClient {
        // Makes Ktor throw ResponseException subclasses for non-2xx replies, which executeRequest
        // depends on to map errors by status class.
        expectSuccess = true

        install(ContentNegotiation) {
            json(json)
        }
        install(authPluginBuilder.createAuthPlugin(email) { tokenProvider.provideToken() })
        install(UserAgent) {
            agent = userAgent
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun executeRequest(
        url: String,
        requestBuilder: HttpRequestBuilder.() -> Unit = {},
        overrideToken: String? = null,
    ): HttpResponse {
        try {
            return HttpStatement(
                builder = HttpRequestBuilder().apply {
                    url(url)
                    requestBuilder()
                    if (overrideToken != null) {
                        // Hands the refreshed token to the auth plugin through request attributes,
                        // for the retry only.
                        attributes.put(AuthPluginBuilder.OVERRIDE_TOKEN, overrideToken)
                    }
                },
                client = client,
            ).execute()
        } catch (e: ResponseException) {
            // Reading the body can itself fail, so a fallback text makes sure each mapped
            // exception still carries a body.
            val body = runCatching { e.response.bodyAsText() }.getOrNull() ?: "noBodyParsed"
            val code = e.response.status.value
            // Mapping by status class, for example a 404 arrives as ClientRequestException and
            // becomes NetworkException.Request(404, body).
            when (e) {
                is RedirectResponseException -> throw NetworkException.Redirect(code, body)
                is ClientRequestException -> throw NetworkException.Request(code, body)
                is ServerResponseException -> throw NetworkException.Server(code, body)
                else -> throw e
            }
        } catch (_: ConnectTimeoutException) {
            // Caught ahead of the general IOException branch, so a timeout is reported as Timeout
            // rather than Connection.
            throw NetworkException.Timeout
        } catch (_: SocketTimeoutException) {
            throw NetworkException.Timeout
        } catch (e: IOException) {
            // Falls back to toString when the IOException has no message, so the description is
            // never null.
            throw NetworkException.Connection(e.message ?: e.toString())
        }
    }

    @Throws(NetworkException.Request::class, AuthTokenException::class)
    private suspend fun requestCatching(
        url: String,
        requestBuilder: HttpRequestBuilder.() -> Unit = {},
    ): HttpResponse {
        try {
            return executeRequest(
                url = url,
                requestBuilder = requestBuilder,
            )
        } catch (e: NetworkException.Request) {
            // Without a refresh function, every Request error, 401 and 403 included, is simply
            // rethrown.
            if (refreshAuthToken != null) {
                if (e.statusCode == HttpStatusCode.Unauthorized.value ||
                    e.statusCode == HttpStatusCode.Forbidden.value
                ) {
                    // Records the real url and status, for example "401", unlike the cached-expiry
                    // event, which uses CACHED_TOKEN_EXPIRED and "0".
                    analyticsService.track(Event.Network.AuthRefresh(url, e.statusCode.toString()))
                    val token = try {
                        refreshAuthToken.invoke()
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown as is, so coroutine cancellation is not wrapped
                        // into AuthTokenException.
                        throw e
                    } catch (e: Throwable) {
                        throw AuthTokenException(e)
                    }

                    // Exactly one retry: any failure of this second attempt propagates without
                    // another refresh.
                    return executeRequest(
                        url = url,
                        requestBuilder = requestBuilder,
                        overrideToken = token,
                    )
                }
            }
            throw e
        }
    }

    @Throws(SerializationException.Decoding::class, SerializationException.MissingField::class)
    private suspend inline fun <reified T> serializeCatching(response: HttpResponse): T {
        // The body is read once as text, so the same string can be decoded, parsed again as an
        // error and kept for reporting.
        val body = response.bodyAsText()
        try {
            return json.decodeFromString<T>(body)
        } catch (e: kotlinx.serialization.SerializationException) {
            // Tries to read a server error envelope from the body; statusCode stays null when the
            // body is not in that form.
            val parsedError = runCatching { json.decodeFromString<NetworkErrorResponse>(body) }.getOrNull()
            val statusCode = parsedError?.status

            // Example: a 200 reply missing a required field becomes MissingField with the missing
            // names, 200, the body status or null, and the raw body.
            throw if (e is MissingFieldException) {
                SerializationException.MissingField(e.missingFields, response.status.value, statusCode, body)
            } else {
                SerializationException.Decoding(e.message, response.status.value, statusCode, body)
            }
        }
    }

    private suspend inline fun <reified T> requestAndTrack(
        url: String,
        noinline requestBuilder: HttpRequestBuilder.() -> Unit = {},
    ): T {
        // Each call tracks exactly one analytics event, either Success after decoding or one Fail
        // kind, and then rethrows the caught exception unchanged.
        try {
            val response = requestCatching(
                url = url,
                requestBuilder = requestBuilder,
            )
            val body: T = serializeCatching(response)
            analyticsService.track(Event.Network.Success(url, response.status.value.toString()))
            return body
        } catch (e: CancellationException) {
            // Rethrown before the generic Exception branch, so cancellation is neither tracked as
            // Unknown nor wrapped.
            throw e
        } catch (e: SerializationException) {
            analyticsService.track(
                Event.Network.Fail.Serialization(
                    url = url,
                    rawBody = e.rawBody,
                    statusCodeFromResponse = e.statusCodeFromResponse.toString(),
                    statusCodeFromBody = e.statusCodeFromBody.toString(),
                ),
            )
            throw e
        } catch (e: AuthTokenException) {
            analyticsService.track(Event.Network.Fail.Auth(url, e.message))
            throw e
        } catch (e: NetworkException.Connection) {
            // Checked before the general NetworkException branch, so connection failures report
            // their description instead of a body and status.
            analyticsService.track(Event.Network.Fail.Connection(url, e.description))
            throw e
        } catch (e: NetworkException) {
            analyticsService.track(Event.Network.Fail.Request(url, e.rawBody, e.statusCode.toString()))
            throw e
        } catch (e: Exception) {
            // Any other failure is reported as its class simple name and message, then rethrown.
            analyticsService.track(Event.Network.Fail.Unknown(url, "${e::class.simpleName}: ${e.message}"))
            throw e
        }
    }

    //region Billing data
    @Throws(
        NetworkException::class,
        AuthTokenException::class,
        SerializationException::class,
    )
    private suspend fun requestFullBillingData(): BillingData {
        return requestAndTrack(urls.billingDataFull)
    }

    @Throws(
        NetworkException::class,
        AuthTokenException::class,
        SerializationException::class,
    )
    private suspend fun requestPaidInfo(): BillingData {
        return requestAndTrack(urls.billingDataPaidInfo)
    }

    @Throws(
        NetworkException::class,
        AuthTokenException::class,
        SerializationException::class,
    )
    override suspend fun requestBillingData(
        needSubscriptions: Boolean,
    ): BillingData {
        // Both endpoints decode into the same BillingData; needSubscriptions only picks the full
        // endpoint over the paid-info one.
        return if (needSubscriptions) {
            requestFullBillingData()
        } else {
            requestPaidInfo()
        }
    }
    //endregion

    //region Billing freemium
    @Throws(
        NetworkException::class,
        AuthTokenException::class,
        SerializationException::class,
    )
    override suspend fun requestBillingFreemium(billingFreemiumRequest: BillingFreemiumRequest): BillingFreemiumResponse {
        // The request object is sent as JSON through ContentNegotiation, using the shared Json
        // settings.
        return requestAndTrack(urls.billingFreemium) {
            method = HttpMethod.Post
            contentType(ContentType.Application.Json)

            setBody(billingFreemiumRequest)
        }
    }
    //endregion

    @Throws(
        NetworkException::class,
        AuthTokenException::class,
        SerializationException::class,
    )
    override suspend fun requestUserShort(): UserShort {
        // The reply wraps the user in a body field, which is unwrapped here.
        return requestAndTrack<UserShortResponse>(urls.userShort).body
    }

    @Throws(
        NetworkException::class,
        AuthTokenException::class,
        SerializationException::class,
    )
    override suspend fun syncTimeZone(timezoneId: Int) {
        // Sends {"timezone_id": id} as JSON; the reply goes through the same decoding and tracking
        // with Unit as the target type.
        return requestAndTrack<Unit>(urls.syncTimeZone) {
            method = HttpMethod.Post
            contentType(ContentType.Application.Json)
            setBody(mapOf("timezone_id" to timezoneId))
        }
    }
}
