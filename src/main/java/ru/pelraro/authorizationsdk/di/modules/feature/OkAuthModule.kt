package ru.pelraro.authorizationsdk.di.modules.feature

import retrofit2.Retrofit
import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi
import ru.pelraro.authorizationsdk.data.externalaccount.OkTokenApi
import ru.pelraro.authorizationsdk.feature.ok.data.OKAuthRemoteSource
import ru.pelraro.authorizationsdk.feature.ok.data.OKAuthRepository
import ru.pelraro.authorizationsdk.feature.ok.data.OKAuthRequestMapper
import ru.pelraro.authorizationsdk.feature.ok.domain.OKAuthInteractor
import ru.pelraro.util.log.InternalLogger

/**
 * Builds the OK sign-in dependencies: the external account and token APIs from the injected
 * Retrofit, and the remote source, repository and interactor over them.
 */
internal class OkAuthModule {

    fun createExternalAccMailApi(retrofit: Retrofit): CommonExternalAccMailApi =
        retrofit.create(CommonExternalAccMailApi::class.java)

    fun createOAuthTokenApi(retrofit: Retrofit): OkTokenApi =
        retrofit.create(OkTokenApi::class.java)

    fun provideOKAuthMapper(): OKAuthRequestMapper = OKAuthRequestMapper()

    fun provideOKAuthRemoteSource(
        externalAccMailApi: CommonExternalAccMailApi,
        oauthTokenApi: OkTokenApi,
        logger: InternalLogger,
    ): OKAuthRemoteSource = OKAuthRemoteSource(externalAccMailApi, oauthTokenApi, logger)

    fun provideOKAuthRepository(
        remoteSource: OKAuthRemoteSource,
        mapper: OKAuthRequestMapper,
    ): OKAuthRepository = OKAuthRepository(remoteSource, mapper)

    fun provideOKAuthInteractor(repository: OKAuthRepository): OKAuthInteractor =
        OKAuthInteractor(repository)
}
