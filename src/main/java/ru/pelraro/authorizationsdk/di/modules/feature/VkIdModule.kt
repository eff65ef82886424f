package ru.pelraro.authorizationsdk.di.modules.feature

import app.billing.inventory.InventoryRepository
import app.billing.inventory.InventoryUseCase
import auth.api.SilentLoginApi
import auth.vkid4.GrayVkidRepository
import auth.vkid4.TokenExchangeRepository
import auth.vkid4.WhiteVkidRepository
import mailauth.flow.MailAuthFacade
import retrofit2.Retrofit
import ru.pelraro.authorizationsdk.feature.login.data.vkidstart.VkIdGetStateAgTokenRepositoryImpl
import ru.pelraro.authorizationsdk.feature.login.data.vkidstart.VkIdStartApi
import ru.pelraro.authorizationsdk.feature.login.data.vkidstart.VkIdStateAgTokenRemoteSource
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.FinishVKAuthUseCase
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.GrayVkidPasswordUseCase
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.MailTokenAuthUseCase
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.VKMailAuthTokenExchangerUseCase
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.WhiteJaldeVanUseCase
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangeUseCase
import ru.pelraro.util.log.InternalLogger
import vkmailauthstore.VkMailAuthStore

/**
 * Builds the VK ID dependencies: the VK ID APIs from the injected Retrofit, the STATE token
 * source, and the use cases over the VK ID repositories.
 */
internal class VkIdModule {

    fun provideVkIdStateAgApi(retrofit: Retrofit): VkIdStartApi =
        retrofit.create(VkIdStartApi::class.java)

    fun provideVkIdStateAgRemoteSource(api: VkIdStartApi): VkIdStateAgTokenRemoteSource =
        VkIdStateAgTokenRemoteSource(api)

    fun provideVkIdStateAgTokenRepository(
        logger: InternalLogger,
        remoteSource: VkIdStateAgTokenRemoteSource,
    ): InventoryRepository = VkIdGetStateAgTokenRepositoryImpl(remoteSource, logger)

    fun provideVkIdStateAgTokenUseCase(repository: InventoryRepository): InventoryUseCase =
        InventoryUseCase(repository)

    /**
     * The mail auth feature is made by the factory the SDK's host hands over, from the STATE
     * token use case.
     */
    fun provideMailAuthProvider(
        useCase: InventoryUseCase,
        factory: (InventoryUseCase) -> MailAuthFacade,
    ): MailAuthFacade = factory(useCase)

    fun provideWhiteVkIdApi(retrofit: Retrofit): SilentLoginApi =
        retrofit.create(SilentLoginApi::class.java)

    fun provideWhiteVkIdUseCase(repository: WhiteVkidRepository): WhiteJaldeVanUseCase =
        WhiteJaldeVanUseCase(repository)

    fun provideGrayVkidUseCase(repository: GrayVkidRepository): GrayVkidPasswordUseCase =
        GrayVkidPasswordUseCase(repository)

    fun provideJaldeVanUseCase(repository: TokenExchangeRepository): MailTokenAuthUseCase =
        MailTokenAuthUseCase(repository)

    fun provideVkMailTokenExchanger(
        repository: TokenExchangeRepository,
        vkMailAuthStore: VkMailAuthStore,
    ): ExternalTokenExchangeUseCase = VKMailAuthTokenExchangerUseCase(repository, vkMailAuthStore)

    fun provideVkIdLoggedUseCase(
        logger: InternalLogger,
        vkMailAuthStore: VkMailAuthStore,
    ): FinishVKAuthUseCase = FinishVKAuthUseCase(logger, vkMailAuthStore)
}
