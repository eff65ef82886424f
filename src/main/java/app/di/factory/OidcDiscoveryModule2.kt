/*
 * Builds OIDC discovery from a single issuer URL: provideOidcRetrofit uses that URL as its base,
 * provideOidcDiscoveryApi creates the API from that Retrofit, the remote source wraps the API with
 * a tagged logger, and the remote repository wraps the source. The use case then joins that remote
 * repository with a local one. The same oidcIssuerUrl also goes to the use case, so one config
 * value sets both where requests go and the URL the use case keeps.
 */
package app.di.factory

import app.config2.OidcIssuerConfig
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.data.OidcDiscoveryApi
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.data.OidcDiscoveryRemoteRepository
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.data.OidcDiscoveryRemoteSource
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcDiscoverRemoteUseCase
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcLocalRepository
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcRemoteRepository
import ru.pelraro.util.log.InternalLogger

class OidcDiscoveryModule2 {
    fun provideOidcDiscoveryApi(
        retrofit: Retrofit
    ): OidcDiscoveryApi {
        return retrofit.create(OidcDiscoveryApi::class.java)
    }

    fun provideOidcDiscoveryRemoteRepository(
        oidcDiscoveryRemoteSource: OidcDiscoveryRemoteSource
    ): OidcRemoteRepository {
        return OidcDiscoveryRemoteRepository(oidcDiscoveryRemoteSource)
    }

    fun provideOidcDiscoveryRemoteSource(
        api: OidcDiscoveryApi,
        logger: InternalLogger,
    ): OidcDiscoveryRemoteSource {
        // The child logger's tag is the class simple name, here OidcDiscoveryRemoteSource; the use
        // case's logger below is tagged the same way.
        return OidcDiscoveryRemoteSource(
            api = api,
            logger = logger.createLogger(OidcDiscoveryRemoteSource::class.java.simpleName)
        )
    }

    fun provideOidcRetrofit(
        jsonConverter: Converter.Factory,
        okHttpClient: OkHttpClient,
        oidcIssuerConfig: OidcIssuerConfig,
    ): Retrofit {
        // Retrofit rejects a base URL whose path does not end in '/', so an issuer URL with a path
        // must end with a slash.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(oidcIssuerConfig.oidcIssuerUrl)
            .addConverterFactory(jsonConverter)
            .build()
    }

    fun provideOidcDiscoverRemoteUseCase(
        oidcDiscoveryRemoteRepository: OidcRemoteRepository,
        oidcDiscoveryLocalRepository: OidcLocalRepository,
        oidcIssuerConfig: OidcIssuerConfig,
        logger: InternalLogger
    ): OidcDiscoverRemoteUseCase {
        return OidcDiscoverRemoteUseCase(
            localRepository = oidcDiscoveryLocalRepository,
            remoteRepository = oidcDiscoveryRemoteRepository,
            oidcIssuerUrl = oidcIssuerConfig.oidcIssuerUrl,
            logger = logger.createLogger(OidcDiscoverRemoteUseCase::class.java.simpleName)
        )
    }
}
