package ru.pelraro.authorizationsdk.di.modules.feature

import app.auth.oauth2.OutlookOauthParamsFactory
import auth.mapping.NetResponseMapper
import auth.mapping.OAuthMapper
import common.urls.UrlsResolver
import java.io.File
import ru.pelraro.android_utils.extension.withPath
import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi
import ru.pelraro.authorizationsdk.feature.outlook.data.OutlookAccMailAuthRepository
import ru.pelraro.authorizationsdk.feature.outlook.data.OutlookAuthUrlRemoteSource
import ru.pelraro.authorizationsdk.feature.outlook.domain.OutlookAuthInteractorFactory

/**
 * Builds the Outlook external-account dependencies. The auth URL request carries the same
 * redirect URI as OutlookOauthParamsFactory puts into the OAuth params.
 */
internal class OutlookModule {

    fun provideOutlookAuthUrlMapper(): NetResponseMapper = NetResponseMapper()

    fun provideOutlookAuthUrlRemoteSource(
        urlsResolver: UrlsResolver,
        externalAccMailApi: CommonExternalAccMailApi,
        authUrlResponseMapper: NetResponseMapper,
    ): OutlookAuthUrlRemoteSource = OutlookAuthUrlRemoteSource(
        redirectPath = urlsResolver.oauthBaseUrl().withPath("cgi-bin/oauth2_outlook_callback"),
        externalAccMailApi = externalAccMailApi,
        authUrlResponseMapper = authUrlResponseMapper,
    )

    fun provideOutlookAuthRepository(
        remoteDatasource: OutlookAuthUrlRemoteSource,
        outlookMapper: OAuthMapper,
    ): OutlookAccMailAuthRepository = OutlookAccMailAuthRepository(remoteDatasource, outlookMapper)

    fun provideOutlookAuthUseCase(
        filesDir: File,
        oauthParamsRepository: OutlookOauthParamsFactory,
        repository: OutlookAccMailAuthRepository,
    ): OutlookAuthInteractorFactory = OutlookAuthInteractorFactory(filesDir, oauthParamsRepository, repository)
}
