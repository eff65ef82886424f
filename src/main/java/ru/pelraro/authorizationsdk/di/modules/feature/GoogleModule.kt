/*
 * Wires Google sign-in. An OAuthApi is created from a Retrofit and used both by the native token
 * exchange and by GoogleRemoteSource, which in turn backs GoogleRepository. A single ErrorMapper
 * built from the client credentials is handed to each repository that maps errors. A separate
 * Retrofit on externalBaseUrl with ResultCallAdapterFactory serves external calls. The cloud code
 * path runs from CloudGoogleGetCodeRemoteSource to CloudGoogleGetCodeRepository to
 * CloudGoogleMailAuthRepositoryImpl, and that last step exists only under
 * CloudAuthConfig.CloudConfig. GoogleAuthUseCase brings together the files directory, both
 * repositories, the OAuth params factory and the native exchange, and takes the same cloud-flavor
 * flag as the params factory.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import accounts2.AccountProvider
import app.auth.mapping2.ErrorMapper
import app.cloud.config.CloudAuthConfig
import app.credentials.ClientCredentials
import network.mapping.AuthUrlResponseMapper
import network.mapping.CloudGoogleResponseMapper
import googleurls.GoogleUrls
import app.oauth.OAuthApi
import common.urls.UrlsResolver
import oauth.OauthParamsProviderFactory
import java.io.File
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi
import ru.pelraro.authorizationsdk.data.externalaccount.GoogleTokenApi
import ru.pelraro.authorizationsdk.data.externalaccount.OkTokenApi
import ru.pelraro.authorizationsdk.feature.core.data.client.calladapter.ResultCallAdapterFactory
import ru.pelraro.authorizationsdk.feature.google.common.data.GoogleAccMailAuthRepository
import ru.pelraro.authorizationsdk.feature.google.common.data.GoogleAuthUrlRemoteSource
import ru.pelraro.authorizationsdk.feature.google.common.data.GoogleRemoteSource
import ru.pelraro.authorizationsdk.feature.google.common.data.GoogleRepository
import ru.pelraro.authorizationsdk.feature.google.common.data.cloud.CloudGoogleGetCodeRemoteSource
import ru.pelraro.authorizationsdk.feature.google.common.data.cloud.CloudGoogleGetCodeRepository
import ru.pelraro.authorizationsdk.feature.google.common.data.cloud.CloudGoogleMailAuthRepository
import ru.pelraro.authorizationsdk.feature.google.common.data.cloud.CloudGoogleMailAuthRepositoryImpl
import ru.pelraro.authorizationsdk.feature.google.common.data.cloud.CloudGoogleNativeTokenExchange
import ru.pelraro.authorizationsdk.feature.google.common.data.cloud.CloudGoogleNativeTokenExchangeImpl
import ru.pelraro.authorizationsdk.feature.google.common.domain.GoogleAuthUseCase
import ru.pelraro.util.log.InternalLogger

internal class GoogleModule {

    fun provideGoogleApi(
        retrofit: Retrofit,
    ): OAuthApi {
        // The endpoints depend on whichever Retrofit the graph supplies. This method adds no base
        // URL or adapter of its own.
        return retrofit.create(OAuthApi::class.java)
    }

    fun provideCloudNativeTokenExchange(
        googleApi: OAuthApi,
    ): CloudGoogleNativeTokenExchange {
        return CloudGoogleNativeTokenExchangeImpl(googleApi)
    }

    fun provideGoogleOauthParamsFactory(
        secrets: ClientCredentials,
        urlsResolver: UrlsResolver,
        googleAccountProvider: AccountProvider,
        flavorConfig: CloudAuthConfig,
    ): OauthParamsProviderFactory {
        // GoogleUrls is built positionally from authUrl, which is a property, and from tokenUrl()
        // and userInfoUrl(), which are calls. The order must match the GoogleUrls constructor,
        // because all three are likely the same type and a swap would not be caught.
        val googleUrls = with(urlsResolver) { GoogleUrls(authUrl, tokenUrl(), userInfoUrl()) }
        // isCloudFlavor is true only when flavorConfig is a CloudAuthConfig.CloudConfig (or a
        // subtype of it). Every other flavor gives false.
        return OauthParamsProviderFactory(
            secrets = secrets,
            oauthUrls = googleUrls,
            googleAccountProvider = googleAccountProvider,
            isCloudFlavor = flavorConfig is CloudAuthConfig.CloudConfig,
        )
    }

    fun provideCloudRetrofit(
        urlsResolver: UrlsResolver,
        jsonConverter: Converter.Factory,
        okHttpClient: OkHttpClient,
        logger: InternalLogger,
    ): Retrofit {
        // Uses externalBaseUrl, and ResultCallAdapterFactory instead of the
        // SuccessBodyAdapterFactory used by the VK ID Retrofit, so calls through this Retrofit go
        // through a different adapter.
        val baseUrl = urlsResolver.externalBaseUrl
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(jsonConverter)
            .addCallAdapterFactory(
                ResultCallAdapterFactory(
                    logger = logger.createLogger("ExternalNetworkResponseAdapterFactory")
                )
            )
            .build()
    }

    fun provideCloudGoogleGetCodeRemoteSource(
        cloudGoogleApi: GoogleTokenApi,
    ): CloudGoogleGetCodeRemoteSource {
        // A new CloudGoogleResponseMapper is made on each call. It is not shared between remote
        // sources.
        val responseMapper = CloudGoogleResponseMapper()
        return CloudGoogleGetCodeRemoteSource(
            cloudGoogleApi = cloudGoogleApi,
            cloudGoogleResponseMapper = responseMapper,
        )
    }

    fun provideCloudGoogleGetCodeRepository(
        remoteDatasource: CloudGoogleGetCodeRemoteSource,
        googleMapper: ErrorMapper,
    ): CloudGoogleGetCodeRepository {
        // googleMapper is the ErrorMapper from provideGoogleMapper, which is also given to the
        // Google and account-mail repositories.
        return CloudGoogleGetCodeRepository(
            remoteDatasource = remoteDatasource,
            googleMapper = googleMapper,
        )
    }

    fun provideGoogleAccMailAuthRepository(
        remoteDatasource: GoogleAuthUrlRemoteSource,
        googleMapper: ErrorMapper,
    ): GoogleAccMailAuthRepository {
        return GoogleAccMailAuthRepository(
            remoteDatasource = remoteDatasource,
            googleMapper = googleMapper,
        )
    }

    fun provideGoogleAuthUrlRemoteSource(
        externalAccMailApi: CommonExternalAccMailApi,
    ): GoogleAuthUrlRemoteSource {
        // The AuthUrlResponseMapper is built here and not injected, so it cannot be replaced
        // through the graph.
        return GoogleAuthUrlRemoteSource(
            externalAccMailApi = externalAccMailApi,
            authUrlResponseMapper = AuthUrlResponseMapper(),
        )
    }

    // Only the cloud configuration provides a repository; otherwise null
    fun provideCloudGoogleMailAuthRepository(
        cloudGoogleGetCodeRepository: CloudGoogleGetCodeRepository,
        oauthTokenApi: OkTokenApi,
        flavorConfig: CloudAuthConfig,
    ): CloudGoogleMailAuthRepository? {
        // The as? cast gives null for any non-cloud config, and that null skips the let block.
        // With a CloudConfig, its o2client, appClientSecret and externalOauthRedirectUri become
        // the client, secret and redirect URI of the repository. The get-code repository and token
        // API are still requested as parameters even when the result is null.
        return (flavorConfig as? CloudAuthConfig.CloudConfig)?.let {
            CloudGoogleMailAuthRepositoryImpl(
                repository = cloudGoogleGetCodeRepository,
                oauthTokenApi = oauthTokenApi,
                o2Client = it.o2client,
                clientSecret = it.appClientSecret,
                redirectUri = it.externalOauthRedirectUri,
            )
        }
    }

    fun provideGoogleDomainAuthInteractor(
        filesDirectory: File,
        repository: GoogleAccMailAuthRepository,
        googleOauthParamsRepositoryFactory: OauthParamsProviderFactory,
        googleRepository: GoogleRepository,
        flavorConfig: CloudAuthConfig,
        nativeTokenExchange: CloudGoogleNativeTokenExchange,
    ): GoogleAuthUseCase {
        // isCloudFlavor uses the same type check as the OAuth params factory, so both agree for a
        // given config.
        return GoogleAuthUseCase(
            filesDirectory = filesDirectory,
            repository = repository,
            googleOauthParamsRepositoryFactory = googleOauthParamsRepositoryFactory,
            googleRepository = googleRepository,
            isCloudFlavor = flavorConfig is CloudAuthConfig.CloudConfig,
            nativeTokenExchange = nativeTokenExchange,
        )
    }

    fun provideGoogleMapper(secrets: ClientCredentials): ErrorMapper {
        // The mapper depends only on the client credentials, so one instance can serve every
        // repository that gets it.
        return ErrorMapper(secrets)
    }

    fun provideGoogleRemoteSource(
        api: OAuthApi,
    ): GoogleRemoteSource {
        // GoogleRemoteSource shares the same OAuthApi given to the native token exchange.
        return GoogleRemoteSource(api)
    }

    fun provideGoogleRepository(
        googleRemoteSource: GoogleRemoteSource,
        googleMapper: ErrorMapper,
    ): GoogleRepository {
        return GoogleRepository(
            googleRemoteSource = googleRemoteSource,
            googleMapper = googleMapper,
        )
    }
}
