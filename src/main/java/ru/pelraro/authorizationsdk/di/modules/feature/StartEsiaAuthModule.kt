/*
 * Builds the Retrofit services, the SettingsStore and ConfigStore instances, the
 * StartEsiaAuthRepositoryImpl and the two use cases that sit on top of it. Both APIs, both stores,
 * a CSRF token string and a logger go into the repository. The repository is returned as
 * AuthRepository2 and is then passed to VkidExchangeUseCase and SessionLoader, so it has to be
 * built before either of them. Each method returns a new instance on every call.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import oauth4.AuthApi
import oauth4.SocialApi
import auth.vkid3.SessionLoader
import auth.vkid3.VkidExchangeUseCase
import esiamapper.ConfigStore
import esiamapper.SettingsStore
import esiarepository.AuthRepository2
import retrofit2.Retrofit
import retrofit2.create
import ru.pelraro.authorizationsdk.feature.bindemail.data.StartEsiaAuthRepositoryImpl
import ru.pelraro.util.log.InternalLogger

internal class StartEsiaAuthModule {

    fun createStartEsiaAuthApi(retrofit: Retrofit): SocialApi {
        // retrofit2's reified create() takes SocialApi from the declared return type.
        return retrofit.create()
    }

    fun createStartEsiaAuthRepository(
            startEsiaAuthApi: SocialApi,
            esiaExchangeApi: AuthApi,
            startEsiaAuthResponseMapper: SettingsStore,
            exchangeEsiaAccountMapper: ConfigStore,
            csrfToken: String,
            logger: InternalLogger
    ): AuthRepository2 {
        // The arguments are passed by position, so their order must match the
        // StartEsiaAuthRepositoryImpl constructor.
        return StartEsiaAuthRepositoryImpl(
                startEsiaAuthApi,
                esiaExchangeApi,
                startEsiaAuthResponseMapper,
                exchangeEsiaAccountMapper,
                csrfToken,
                logger
        )
    }

    fun createEsiaExchangeApi(retrofit: Retrofit): AuthApi {
        return retrofit.create()
    }

    fun createExchangeEsiaAccountMapper() =
            ConfigStore()


    fun createStartEsiaAuthInteractor(
            repository: AuthRepository2
    ) = VkidExchangeUseCase(repository)

    fun createStartEsiaAuthResponseMapper() = SettingsStore()

    fun createExchangeEsiaAccountInteractor(repository: AuthRepository2) =
            SessionLoader(repository)
}
