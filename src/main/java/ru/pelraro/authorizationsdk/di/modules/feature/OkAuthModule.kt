package ru.pelraro.authorizationsdk.di.modules.feature

import android.content.Context
import app.cloud.config.CloudAuthConfig
import retrofit2.Retrofit
import ru.ok.android.sdk.c_2
import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi
import ru.pelraro.authorizationsdk.data.externalaccount.OkTokenApi
import ru.pelraro.authorizationsdk.feature.ok.data.OKAuthRemoteSource
import ru.pelraro.authorizationsdk.feature.ok.data.OKAuthRepository
import ru.pelraro.authorizationsdk.feature.ok.data.OKAuthRequestMapper
import ru.pelraro.authorizationsdk.feature.ok.domain.OKAuthInteractor
import ru.pelraro.authorizationsdk.feature.ok.presentation.OKZensaBex
import ru.pelraro.util.log.InternalLogger
import ru.pelraro.util.log.Logger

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

    // Only the cloud configuration creates the OK SDK; otherwise null
    fun provideOKAuthSdk(context: Context, config: CloudAuthConfig, logger: InternalLogger): c_2? =
        (config as? CloudAuthConfig.CloudConfig)?.let { c_2.a(context, it.okAppId, it.okAppKey) }

    /**
     * The OK app id, client and secret come from the CloudConfig; the redirect URI is "okauth://" plus the OK app id.
     * Other configs have no OK values and no SDK, so their delegate never starts a sign-in.
     */
    fun provideOKZensaBex(okSdk: c_2?, logger: Logger, config: CloudAuthConfig): OKZensaBex {
        val cloudConfig = config as? CloudAuthConfig.CloudConfig
        return OKZensaBex(
            appId = cloudConfig?.okAppId.orEmpty(),
            redirectUri = cloudConfig?.let { "okauth://${it.okAppId}" }.orEmpty(),
            o2Client = cloudConfig?.o2client.orEmpty(),
            clientSecret = cloudConfig?.appClientSecret.orEmpty(),
            okSdkInstance = okSdk,
            baseLogger = logger,
        )
    }
}
