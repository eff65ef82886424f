/*
 * Builds the external-auth chain: a Retrofit on the auth activity URL with an extra call adapter,
 * an ExternalAuthAllowanceApi created from it, a repository over that API, and an interactor that
 * combines the repository with a config flag. The call adapter decides how the API's return types
 * are wrapped, so an API created from a Retrofit without it would be adapted differently.
 */
package app.di.factory

import auth.config2.AuthConfig
import common.urls.UrlsResolver
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import ru.pelraro.authorizationsdk.data.client.calladapter.SuccessBodyAdapterFactory
import ru.pelraro.authorizationsdk.feature.authactivity.data.external.ExternalAuthAllowanceApi
import ru.pelraro.authorizationsdk.feature.authactivity.data.external.ExternalAuthAllowanceRepositoryImpl
import ru.pelraro.authorizationsdk.feature.authactivity.domain.external.ExternalAuthInteractor
import ru.pelraro.authorizationsdk.feature.authactivity.domain.external.ExternalAuthInteractorImpl
import ru.pelraro.authorizationsdk.feature.authactivity.domain.external.ExternalAuthRepository
import ru.pelraro.util.log.InternalLogger

class ExternalAuthModule {
    fun provideExternalAuthApi(
        retrofit: Retrofit
    ): ExternalAuthAllowanceApi {
        return retrofit.create(ExternalAuthAllowanceApi::class.java)
    }

    fun provideExternalAuthAllowanceRepository(
        api: ExternalAuthAllowanceApi
    ): ExternalAuthRepository {
        return ExternalAuthAllowanceRepositoryImpl(api)
    }

    /**
     * The flag is read from config when this method runs and is handed to the interactor as it
     * stands.
     */
    fun provideExternalAuthInteractor(
        repository: ExternalAuthRepository,
        config: AuthConfig,
    ): ExternalAuthInteractor {
        // The repository is consulted only when the new external auth flow is switched on.
        return ExternalAuthInteractorImpl(
            isNewExternalAuthEnabled = config.commonConfig.isNewExternalAuthEnabled,
            repository = repository
        )
    }

    fun provideAuthActivityRetrofit(
        jsonConverter: Converter.Factory,
        okHttpClient: OkHttpClient,
        logger: InternalLogger,
        urlsResolver: UrlsResolver,
    ): Retrofit {
        // Retrofit tries added call adapter factories in order before its built-in ones, so
        // SuccessBodyAdapterFactory gets first pick of each service method's return type; its
        // logger is a child tagged with the literal shown.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(urlsResolver.getAuthActivityUrl())
            .addConverterFactory(jsonConverter)
            .addCallAdapterFactory(
                SuccessBodyAdapterFactory(
                    logger = logger.createLogger("NetworkResponseAdapterFactory")
                )
            )
            .build()
    }
}
