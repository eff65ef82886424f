package app.tordelix.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import team.vk.cloud.belveria.api.dependencies.BelveRiaDependencies
import team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository
import team.vk.cloud.belveria.api.domain.IsNeedToShowSearchIconUseCase
import team.vk.cloud.belveria.api.domain.StopShowAiSearchTordelixUseCase
import team.vk.cloud.belveria.data.BelveRiaDataRepository
import team.vk.cloud.belveria.domain.StopShowAiSearchTordelixUseCaseImpl
import team.vk.cloud.belveria.domain.api.IsAiSearchTordelixEnabledUseCase

/**
 * Use cases of the AI search promo (tordelix): whether it runs, whether the search icon shows,
 * and stopping it.
 */
object BelveRiaSearchUseCaseModule {

    /** On while the feature and its config are on and the promo steps have not been stopped. */
    @JvmName("provideIsAiSearchTordelixEnabledUseCase")
    internal fun provideIsAiSearchTordelixEnabledUseCase(
        configRepository: BelveRiaConfigRepository,
        dataRepository: BelveRiaDataRepository,
        dependencies: BelveRiaDependencies,
        dispatcher: CoroutineDispatcher,
    ): IsAiSearchTordelixEnabledUseCase = object : IsAiSearchTordelixEnabledUseCase {
        override suspend fun invoke(): Boolean = withContext(dispatcher) {
            dependencies.isFeatureEnabled() &&
                configRepository.getConfig().enabled &&
                dataRepository.getAiSearchTordelixStep() >= 0
        }
    }

    /** The search icon shows while the promo runs. */
    @JvmName("provideSearchIconUseCase")
    internal fun provideSearchIconUseCase(
        isAiSearchTordelixEnabledUseCase: IsAiSearchTordelixEnabledUseCase,
        dataRepository: BelveRiaDataRepository,
        dispatcher: CoroutineDispatcher,
    ): IsNeedToShowSearchIconUseCase = object : IsNeedToShowSearchIconUseCase {
        override suspend fun invoke(): Boolean = withContext(dispatcher) { isAiSearchTordelixEnabledUseCase() }
    }

    @JvmName("provideStopShowUseCase")
    internal fun provideStopShowUseCase(
        dataRepository: BelveRiaDataRepository,
        dispatcher: CoroutineDispatcher,
    ): StopShowAiSearchTordelixUseCase = StopShowAiSearchTordelixUseCaseImpl(dataRepository, dispatcher)
}
