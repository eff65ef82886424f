/*
 * Builds the auth networking stack: request interceptors, OkHttp clients with three different
 * interceptor lists, Retrofit instances, the API interfaces Retrofit creates, and the repositories
 * that wrap those APIs. Data flows in a fixed order: the resolver and converter factory, together
 * with one of the OkHttp clients, feed a Retrofit builder, and that Retrofit is passed to a
 * provide…Api method whose result goes into a repository. The module holds no fields, so any
 * sharing of instances is left to the caller.
 */
package app.di.factory

import net.torbeto.RequestAnalytics as AnalyticsTracker
import android.content.Context
import zensabex.AnalyticsSdk
import zensabex.ZensaBex
import converter.asConverterFactory
import http.OkhttpClientFactory
import network.interceptor.AuthRequestInterceptor
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json
import app.solbenex.SensitiveFormats
import network.mapping.AuthUrlResponseMapper
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import request.DeviceParamsBuilder
import retrofit2.Converter
import retrofit2.Retrofit
import net.torbeto.RetryInterceptorFactory
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.data.client.calladapter.SuccessBodyAdapterFactory
import ru.pelraro.authorizationsdk.data.common.AuthService2
import ru.pelraro.authorizationsdk.data.common.CommonAuthorizationRepository
import ru.pelraro.authorizationsdk.data.externalaccount.AuthRequestParams
import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi
import ru.pelraro.authorizationsdk.data.externalaccount.ExternalAccMailAuthorizationRepository
import ru.pelraro.authorizationsdk.data.externalaccount.GoogleTokenApi
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcLocalSettings
import ru.pelraro.hitman.HitmanManager
import ru.pelraro.network.utils.sign.SignInterceptor
import ru.pelraro.util.log.InternalLogger
import ru.pelraro.util.log.LogFilter
import app.network.interceptors.SwaStatusInterceptor
import common.urls.ServerEndpoints
import common.urls.UrlsResolver

class AuthNetworkModule {

    fun providePlatformParamsInterceptor(
        context: Context,
        platformParams: DeviceParamsBuilder,
        authCsrfHeader: String,
        userAgent: String
    ): AuthRequestInterceptor {
        return AuthRequestInterceptor(context, platformParams, authCsrfHeader, userAgent)
    }

    /**
     * Builds the same interceptor type from the same arguments as
     * providePlatformParamsInterceptor. A second provider lets a caller obtain a separate
     * instance, possibly from different inputs.
     */
    fun providePlatformParamsInterceptorSecondary(
        context: Context,
        platformParams: DeviceParamsBuilder,
        authCsrfHeader: String,
        userAgent: String
    ): AuthRequestInterceptor {
        return AuthRequestInterceptor(context, platformParams, authCsrfHeader, userAgent)
    }

    /**
     * Gives the retry logic its own logger tagged "RetryInterceptor", derived from the shared
     * InternalLogger.
     */
    fun provideRetryInterceptor(
        logger: InternalLogger,
        analytics: AnalyticsTracker
    ): Interceptor {
        return RetryInterceptorFactory
            .create(logger.createLogger("RetryInterceptor"), analytics)
    }

    /**
     * Hands createClient the list logging, platform params, SignInterceptor, retry, in that order,
     * plus an empty second list. Retry comes last here, whereas provideFullOkHttpClient places it
     * before the platform params and signing.
     */
    fun provideOkHttpClientWithPlatformParams(
        logger: InternalLogger,
        baseOkHttpClient: OkHttpClient,
        logInterceptor: HttpLoggingInterceptor,
        platformParamsInterceptor: AuthRequestInterceptor,
        retryInterceptor: Interceptor
    ): OkHttpClient {
        return OkhttpClientFactory(logger).createClient(
            baseOkHttpClient,
            listOf(
                logInterceptor,
                platformParamsInterceptor,
                SignInterceptor(),
                retryInterceptor
            ),
            emptyList()
        )
    }

    /**
     * No call adapter factory is added, so APIs built from this Retrofit use Retrofit's built-in
     * adapters. The base URL is read once, at build time, and Retrofit rejects a base URL whose
     * path does not end in '/'.
     */
    fun provideRetrofit(
        jsonConverter: Converter.Factory,
        okHttpClient: OkHttpClient,
        urlsResolver: UrlsResolver
    ): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(urlsResolver.getCommonAuthBaseUrl())
        .addConverterFactory(jsonConverter)
        .build()

    /**
     * Differs from provideRetrofit in two ways: it uses the external-account base URL, and it adds
     * SuccessBodyAdapterFactory. Retrofit consults that factory before its built-in adapters.
     */
    fun provideRetrofitWithResponseAdapter(
        jsonConverter: Converter.Factory,
        okHttpClient: OkHttpClient,
        urlsResolver: UrlsResolver,
        logger: InternalLogger
    ): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(urlsResolver.getExternalAccountBaseUrl())
        .addConverterFactory(jsonConverter)
        .addCallAdapterFactory(
            SuccessBodyAdapterFactory(logger.createLogger("NetworkResponseAdapterFactory"))
        )
        .build()

    /**
     * Creates a new AuthUrlResponseMapper on every call; nothing is cached here.
     */
    fun provideRequestStateHolder(): AuthUrlResponseMapper {
        return AuthUrlResponseMapper()
    }

    /**
     * Identical to provideRetrofitWithResponseAdapter except the base URL comes from
     * getAltBaseUrl. Both builders use the logger tag "NetworkResponseAdapterFactory", so their
     * adapter logs cannot be told apart by tag.
     */
    fun provideRetrofitWithResponseAdapterAlt(
        jsonConverter: Converter.Factory,
        okHttpClient: OkHttpClient,
        urlsResolver: UrlsResolver,
        logger: InternalLogger
    ): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(urlsResolver.getAltBaseUrl())
        .addConverterFactory(jsonConverter)
        .addCallAdapterFactory(
            SuccessBodyAdapterFactory(logger.createLogger("NetworkResponseAdapterFactory"))
        )
        .build()

    /**
     * The Retrofit passed in fixes the API's base URL and whether responses go through
     * SuccessBodyAdapterFactory. The same applies to the two API providers below.
     */
    fun provideExternalAccountApi(retrofit: Retrofit): CommonExternalAccMailApi {
        return retrofit.create(CommonExternalAccMailApi::class.java)
    }

    /**
     * Each call returns a new AuthRequestParams built with its no-argument constructor.
     */
    fun provideExternalAccountParams() = AuthRequestParams()

    fun provideExternalAccountOauthApi(retrofit: Retrofit): GoogleTokenApi {
        return retrofit.create(GoogleTokenApi::class.java)
    }

    fun provideCommonAuthorizationApi(retrofit: Retrofit): AuthService2 {
        return retrofit.create(AuthService2::class.java)
    }

    /**
     * Passes every dependency positionally to the constructor, in declaration order. A null
     * clientId is forwarded unchanged.
     */
    fun provideCommonAuthorizationRepository(
        ioDispatcher: CoroutineDispatcher,
        commonAuthorizationMailApi: AuthService2,
        basePasswordOauthParams: AuthRequestParams,
        zensaBex: ZensaBex,
        urlsResolver: UrlsResolver,
        clientId: String?
    ) = CommonAuthorizationRepository(
        ioDispatcher,
        commonAuthorizationMailApi,
        basePasswordOauthParams,
        zensaBex,
        urlsResolver,
        clientId
    )

    fun provideExternalAccountRepository(
        ioDispatcher: CoroutineDispatcher,
        commonExternalAccMailApi: CommonExternalAccMailApi,
        zensaBex: ZensaBex,
        clientId: String?
    ): ExternalAccMailAuthorizationRepository {
        return ExternalAccMailAuthorizationRepository(
            ioDispatcher,
            commonExternalAccMailApi,
            zensaBex,
            clientId
        )
    }

    /**
     * The lightest client: only logging and retry. It has no platform-params interceptor and no
     * SignInterceptor, unlike the other two client builders.
     */
    fun provideOkHttpClient(
        logger: InternalLogger,
        baseOkHttpClient: OkHttpClient,
        logInterceptor: HttpLoggingInterceptor,
        retryInterceptor: Interceptor
    ): OkHttpClient {
        return OkhttpClientFactory(logger).createClient(
            baseOkHttpClient,
            listOf(
                logInterceptor,
                retryInterceptor
            ),
            emptyList()
        )
    }

    fun provideFilesDir(context: Context): File {
        return context.filesDir
    }

    /**
     * The Retrofit converter's Json only ignores unknown keys; unlike provideJson, it keeps the
     * default handling of defaults and nulls. toMediaType throws IllegalArgumentException if the
     * content-type string cannot be parsed.
     */
    fun provideConverterFactory() = Json { ignoreUnknownKeys = true }.asConverterFactory(
        "application/json; charset=UTF8".toMediaType()
    )

    /**
     * encodeDefaults writes properties even when they equal their defaults. explicitNulls = false
     * leaves null properties out of the output and decodes absent nullable fields as null.
     */
    fun provideJson() = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    /**
     * The second constructor argument is true when either flag is set. For example, isMiniMail =
     * false and isTest = true passes true.
     */
    fun provideUrlsResolver(
        resources: Resources,
        isMiniMail: Boolean,
        isTest: Boolean,
        oidcDiscoveryLocalUseCase: OidcLocalSettings
    ): UrlsResolver {
        return ServerEndpoints(
            resources,
            isMiniMail || isTest,
            oidcDiscoveryLocalUseCase
        )
    }

    /**
     * The fullest chain: HitmanManager's interceptor first, then logging, retry, platform params,
     * SwaStatusInterceptor and SignInterceptor. The list order is the order handed to
     * createClient.
     */
    fun provideFullOkHttpClient(
        logger: InternalLogger,
        baseOkHttpClient: OkHttpClient,
        logInterceptor: HttpLoggingInterceptor,
        retryInterceptor: Interceptor,
        platformParamsInterceptor: AuthRequestInterceptor
    ): OkHttpClient {
        return OkhttpClientFactory(logger).createClient(
            baseOkHttpClient,
            listOf(
                HitmanManager.createInterceptor(),
                logInterceptor,
                retryInterceptor,
                platformParamsInterceptor,
                SwaStatusInterceptor(),
                SignInterceptor()
            ),
            emptyList()
        )
    }

    fun provideZensaBex(
        analyticsSdk: AnalyticsSdk,
        resources: Resources,
        baseLogger: InternalLogger
    ) = ZensaBex(analyticsSdk, resources, baseLogger)

    /**
     * The spread needs an array, so the formats list is converted with toTypedArray. An empty list
     * leaves the filter with no token constraints.
     */
    fun provideLogFilter(): LogFilter {
        return LogFilter().apply {
            addTokenConstraints(
                *SensitiveFormats.formats.toTypedArray()
            )
        }
    }

    /**
     * BASIC logs only request and response lines (method, URL, status, timing and body size),
     * never headers or bodies. Each line goes to debug output of a logger tagged "AuthNetwork".
     */
    fun provideHttpLoggingInterceptor(
        logger: InternalLogger
    ): HttpLoggingInterceptor {
        val authLogger = logger.createLogger("AuthNetwork")
        return HttpLoggingInterceptor { message -> authLogger.d(message) }
            .setLevel(HttpLoggingInterceptor.Level.BASIC)
    }
}
