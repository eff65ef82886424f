/*
 * Wires the Yandex sign-in objects. It builds a Retrofit aimed at the external API base URL and
 * the YandexApi made from it. It also builds the remote sources, the repositories, the OAuth and
 * PKCE parameter providers, and the YandexAuthUrlInteractorFactory that gathers them. Data goes
 * from YandexApi through YandexRemoteSource into YandexRepository, and from
 * CommonExternalAccMailApi through YandexAuthUrlRemoteSource into YandexAccMailAuthRepository.
 * Each repository takes a TokenResultMapper built from ClientCredentials. Every method returns a
 * new instance, so callers decide what is shared and must create the dependencies before the
 * objects that take them.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import network.mapping.AuthUrlResponseMapper
import app.credentials.ClientCredentials
import java.io.File
import auth4.OAuthParamsProvider
import app.google.urls.GoogleUrls
import ru.pelraro.android_utils.extension.withPath
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.create
import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi
import ru.pelraro.authorizationsdk.feature.core.data.client.calladapter.ResultCallAdapterFactory
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexAccMailAuthRepository
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexAuthFactoryImpl
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexAuthUrlRemoteSource
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexRemoteSource
import ru.pelraro.authorizationsdk.feature.yandex.data.yandexapi.YandexApi
import ru.pelraro.authorizationsdk.feature.yandex.data.yandexapi.YandexRepository
import ru.pelraro.authorizationsdk.feature.yandex.domain.YandexAuthSessionFactory
import ru.pelraro.authorizationsdk.feature.yandex.domain.YandexAuthUrlInteractorFactory
import ru.pelraro.authorizationsdk.feature.yandexpkce.data.PkceOauthParamsRepository
import ru.pelraro.authorizationsdk.feature.yandexpkce.data.YandexPkceTokenRemoteSource
import ru.pelraro.network.utils.device.DeviceInfoProvider
import ru.pelraro.util.log.InternalLogger
import auth.oauth2.TokenExchanger
import common.urls.UrlsResolver
import auth.token4.TokenResultMapper

internal class YandexAuthModule {

    fun createYandexApi(retrofit: Retrofit): YandexApi {
        // create() takes YandexApi from the return type. The Retrofit passed in, such as the one
        // from createRetrofit, fixes the base URL and the call adapter.
        return retrofit.create()
    }

    fun createYandexAuthInteractor() =
        YandexAuthSessionFactory()

    /**
     * Returned as the TokenExchanger interface, which is the type
     * createYandexAuthInteractorWithParams accepts.
     */
    fun createPkceTokenRemoteSource(): TokenExchanger = YandexPkceTokenRemoteSource()

    fun createRetrofit(jsonConverter: Converter.Factory,
                                okHttpClient: OkHttpClient,
                                logger: InternalLogger,
                                urlsResolver: UrlsResolver,
                                ): Retrofit {
        // Retrofit.Builder.baseUrl rejects a URL whose path does not end in a slash, so
        // externalApiBaseUrl must supply one. ResultCallAdapterFactory gets a child logger tagged
        // ExternalNetworkResponseAdapterFactory, which keeps its output apart from other loggers.
        return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(urlsResolver.externalApiBaseUrl())
                .addConverterFactory(jsonConverter)
                .addCallAdapterFactory(ResultCallAdapterFactory(logger.createLogger("ExternalNetworkResponseAdapterFactory")))
                .build()
    }

    fun createYandexAccMailAuthRepository(remoteDatasource: YandexAuthUrlRemoteSource,
                                          yandexMapper: TokenResultMapper) =
            YandexAccMailAuthRepository(remoteDatasource, yandexMapper)

    fun createYandexAuthUrlRemoteSource(externalAccMailApi: CommonExternalAccMailApi,
                                        authUrlResponseMapper: AuthUrlResponseMapper) =
            YandexAuthUrlRemoteSource(externalAccMailApi, authUrlResponseMapper)

    fun createYandexAuthInteractorWithParams(oauthParamsRepository: OAuthParamsProvider,
                                             pkceOauthParamsRepository: PkceOauthParamsRepository,
                                             yandexAccMailAuthRepository: YandexAccMailAuthRepository,
                                             repository: YandexRepository,
                                             deviceProvider: DeviceInfoProvider,
                                             tokenExchange: TokenExchanger,
                                             filesDir: File,
                                             ) =
            YandexAuthUrlInteractorFactory(
                yandexUrlRepositoryFactory = YandexAuthFactoryImpl(),
                oauthParamsRepository = oauthParamsRepository,
                pkceOauthParamsRepository = pkceOauthParamsRepository,
                yandexAccMailAuthRepository = yandexAccMailAuthRepository,
                repository = repository,
                deviceProvider = deviceProvider,
                tokenExchange = tokenExchange,
                filesDir = filesDir,
            )

    fun createYandexMapper(secrets: ClientCredentials): TokenResultMapper =
        TokenResultMapper(secrets)

    fun createYandexOauthParamsRepository(secrets: ClientCredentials, urlsResolver: UrlsResolver): OAuthParamsProvider =
        OAuthParamsProvider(
                secrets,
                GoogleUrls(
                        oauthApiUrl = urlsResolver.oauthBaseUrl(),
                        baseCgiUrl = urlsResolver.yandexAuthUrl(),
                        userInfoUrl = urlsResolver.externalApiBaseUrl().withPath("info"),
                )
        )

    fun createPkceOauthParamsRepository(secrets: ClientCredentials, urlsResolver: UrlsResolver): PkceOauthParamsRepository =
        PkceOauthParamsRepository(
                secrets,
                GoogleUrls(
                        oauthApiUrl = urlsResolver.oauthBaseUrl(),
                        baseCgiUrl = urlsResolver.yandexAuthUrl(),
                        userInfoUrl = urlsResolver.externalApiBaseUrl().withPath("info"),
                )
        )

    fun createYandexRemoteSource(api: YandexApi) = YandexRemoteSource(api)

    /**
     * Uses the same TokenResultMapper type as YandexAccMailAuthRepository, so both repositories
     * turn token results into the same output.
     */
    fun createYandexRepository(yandexRemoteSource: YandexRemoteSource, yandexMapper: TokenResultMapper) =
        YandexRepository(yandexRemoteSource, yandexMapper)

}
