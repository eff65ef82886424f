/*
 * Wires the Yahoo sign-in flow: a Retrofit instance based on the Yahoo auth URL backs YahooApi,
 * while the account auth repository and the OAuth parameter provider draw their URLs from
 * UrlsResolver. The interactor factory then combines the credentials, the files directory and
 * these repositories. The module keeps no fields, so the OkHttpClient, converter and resolver
 * passed in decide the networking setup.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import app.credentials.ClientCredentials
import java.io.File
import oauth2.YahooOauth2ParamsProvider
import app.google.urls.GoogleUrls
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import ru.pelraro.android_utils.extension.withPath
import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi
import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooAccMailAuthRepository
import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooApi
import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooRepository
import ru.pelraro.authorizationsdk.feature.yahoo.domain.YahooInteractorFactory
import ru.pelraro.authorizationsdk.feature.yahoo.domain.YahooInteractorImpl
import common.urls.UrlsResolver

internal class YahooModule {
    /**
     * filesDir is handed to the factory as filesDirectory.
     */
    fun provideYahooInteractor(
        secrets: ClientCredentials,
        filesDir: File,
        yahooAccMailAuthRepository: YahooAccMailAuthRepository,
        oauthParamsRepository: YahooOauth2ParamsProvider,
        repository: YahooRepository,
    ): YahooInteractorFactory = YahooInteractorImpl.Factory2(
        filesDirectory = filesDir,
        secrets = secrets,
        yahooAccMailAuthRepository = yahooAccMailAuthRepository,
        oauthParamsRepository = oauthParamsRepository,
        repository = repository,
    )

    fun provideYahooAccMailAuthRepository(
        urlsResolver: UrlsResolver,
        externalAccMailApi: CommonExternalAccMailApi
    ): YahooAccMailAuthRepository {
        // The callback redirect is the OAuth base URL with the path
        // "cgi-bin/oauth2_yahoo_callback" added by withPath, built once when the repository is
        // created.
        return YahooAccMailAuthRepository(
            yahooAuthUrlApi = externalAccMailApi,
            redirectUri = urlsResolver.oauthBaseUrl().withPath("cgi-bin/oauth2_yahoo_callback")
        )
    }

    fun provideYahooApi(
        retrofit: Retrofit
    ): YahooApi {
        // The endpoints resolve against the base URL of the Retrofit passed in;
        // provideYahooRetrofit builds one based on yahooAuthUrl().
        return retrofit.create(YahooApi::class.java)
    }

    fun provideYahooRetrofit(
        jsonConverter: Converter.Factory,
        okHttpClient: OkHttpClient,
        urlsResolver: UrlsResolver
    ): Retrofit {
        // Unlike the common auth Retrofit, the base URL here is urlsResolver.yahooAuthUrl(); the
        // builder throws IllegalArgumentException if that URL cannot be parsed or has a path not
        // ending in a slash.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(urlsResolver.yahooAuthUrl())
            .addConverterFactory(jsonConverter)
            .build()
    }

    fun provideOAuthParamsRepository(
        secrets: ClientCredentials,
        urlsResolver: UrlsResolver
    ): YahooOauth2ParamsProvider {
        // A GoogleUrls value carries the resolver's OAuth base, token and user-info URLs into the
        // Yahoo parameter provider, under the field names oauthApiUrl, baseCgiUrl and userInfoUrl.
        val googleUrls = GoogleUrls(
            oauthApiUrl = urlsResolver.oauthBaseUrl(),
            baseCgiUrl = urlsResolver.tokenUrl(),
            userInfoUrl = urlsResolver.userInfoUrl()
        )
        return YahooOauth2ParamsProvider(
            secrets,
            googleUrls
        )
    }

}
