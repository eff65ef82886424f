/*
 * Creates token exchangers and token providers for several external sign-in flows. Each store type
 * is used twice: once by an exchanger and once by a provider. ExchangeResultStore serves the ESIA
 * pair, VkidResultStore the autologin pair, ExchangeResultHolder the restore pair, and
 * ExchangeVkidRepository the VK ID pair. Three exchangers share TokenExchangeRepository and return
 * the same interface, ExternalTokenExchangeUseCase. The ESIA exchanger instead takes
 * VkidExchangeUseCase and a logger and is returned as its concrete type.
 */
package app.di.factory

import autologin.AutologinTokenProvider
import auth.vkid3.VkidExchangeUseCase
import app.ralnolin.exchange.EsiaExchangeInteractor
import auth.vkid4.TokenExchangeRepository
import authsdk.vkid.VkidResultHolder
import vkid.exchange.ExchangeResultHolder
import ru.pelraro.authorizationsdk.feature.authactivity.vk.VkAuthResultHandler
import ru.pelraro.authorizationsdk.feature.login.domain.vkid.tokenexchanger.VkIdTokenExchangerUseCase
import ru.pelraro.authorizationsdk.feature.restorevkpassword.data.RestoreVkTokenExchanger
import ru.pelraro.authorizationsdk.feature.socialauth.autologin.tokenexchanger.AutologinTokenExchangerUseCase
import ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.data.EsiaVkTokenExchanger
import ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.data.ExchangeResultStore
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangeUseCase
import ru.pelraro.util.log.InternalLogger
import app.vkid.store.VkidResultStore
import vkid.ExchangeVkidRepository

class TokenExchangerModule {

    /**
     * Unlike the other exchangers, this one is built on VkidExchangeUseCase rather than
     * TokenExchangeRepository, and it also gets the logger.
     */
    fun esiaVkTokenExchanger(
        exchangeEsiaAccountUseCase: VkidExchangeUseCase,
        esiaVkDataStoreRepository: ExchangeResultStore,
        logger: InternalLogger,
    ): EsiaVkTokenExchanger = EsiaVkTokenExchanger(
        exchangeEsiaAccountUseCase,
        esiaVkDataStoreRepository,
        logger,
    )

    /**
     * Returns the shared interface type, so it is told apart from the restore and VK ID exchangers
     * only by method, not by return type.
     */
    fun autologinTokenExchanger(
        repository: TokenExchangeRepository,
        autologinDataStoreRepository: VkidResultStore,
    ): ExternalTokenExchangeUseCase = AutologinTokenExchangerUseCase(
        repository,
        autologinDataStoreRepository,
    )

    /**
     * Uses the same store type, ExchangeResultHolder, that restoreVkTokenProvider wraps.
     */
    fun restoreVkTokenExchanger(
        repository: TokenExchangeRepository,
        restoreVkDataStoreRepository: ExchangeResultHolder,
    ): ExternalTokenExchangeUseCase = RestoreVkTokenExchanger(repository, restoreVkDataStoreRepository)

    /**
     * Uses the same store type, ExchangeVkidRepository, that vkTokenProvider wraps.
     */
    fun vkIdTokenExchanger(
        repository: TokenExchangeRepository,
        vkIdFullComposeDataStoreRepository: ExchangeVkidRepository,
    ): ExternalTokenExchangeUseCase = VkIdTokenExchangerUseCase(
        repository,
        vkIdFullComposeDataStoreRepository,
    )

    /**
     * Wraps the same store type that esiaVkTokenExchanger receives.
     */
    fun esiaVkTokenProvider(
        repository: ExchangeResultStore,
    ): EsiaExchangeInteractor = EsiaExchangeInteractor(repository)

    fun restoreVkTokenProvider(
        repository: ExchangeResultHolder,
    ): VkidResultHolder = VkidResultHolder(repository)

    /**
     * Wraps the same store type that autologinTokenExchanger receives.
     */
    fun autologinTokenProvider(
        repository: VkidResultStore,
    ): AutologinTokenProvider = AutologinTokenProvider(repository)

    fun vkTokenProvider(
        repository: ExchangeVkidRepository,
    ): VkAuthResultHandler = VkAuthResultHandler(repository)
}
