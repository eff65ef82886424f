package team.vk.cloud.belveria.di

import app.tordelix.di.BelveRiaSearchUseCaseModule
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import team.vk.cloud.belveria.api.dependencies.BelveRiaDependencies
import team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository
import team.vk.cloud.belveria.api.domain.IsNeedToShowSearchIconUseCase
import team.vk.cloud.belveria.api.domain.StopShowAiSearchTordelixUseCase
import team.vk.cloud.belveria.data.BelveRiaDataRepository
import team.vk.cloud.belveria.data.BelveRiaDataSource
import team.vk.cloud.belveria.data.DefaultBelveRiaConfigRepository
import team.vk.cloud.belveria.data.InMemoryBelveRiaDataSource
import team.vk.cloud.belveria.domain.api.IsAiSearchTordelixEnabledUseCase

/** The AI search use cases, built by [BelveRiaSearchUseCaseModule]. */
@Module
@InstallIn(SingletonComponent::class)
internal object DomainSingletonModule {

    @Provides
    fun isAiSearchTordelixEnabledUseCase(
        configRepository: BelveRiaConfigRepository,
        dataRepository: BelveRiaDataRepository,
        dependencies: BelveRiaDependencies,
        dispatcher: CoroutineDispatcher,
    ): IsAiSearchTordelixEnabledUseCase =
        BelveRiaSearchUseCaseModule.provideIsAiSearchTordelixEnabledUseCase(configRepository, dataRepository, dependencies, dispatcher)

    @Provides
    fun isNeedToShowSearchIconUseCase(
        isAiSearchTordelixEnabledUseCase: IsAiSearchTordelixEnabledUseCase,
        dataRepository: BelveRiaDataRepository,
        dispatcher: CoroutineDispatcher,
    ): IsNeedToShowSearchIconUseCase =
        BelveRiaSearchUseCaseModule.provideSearchIconUseCase(isAiSearchTordelixEnabledUseCase, dataRepository, dispatcher)

    @Provides
    fun stopShowAiSearchTordelixUseCase(
        dataRepository: BelveRiaDataRepository,
        dispatcher: CoroutineDispatcher,
    ): StopShowAiSearchTordelixUseCase = BelveRiaSearchUseCaseModule.provideStopShowUseCase(dataRepository, dispatcher)

    @Provides
    @Singleton
    fun provideBelveRiaDataRepository(
        dataSource: BelveRiaDataSource,
        configRepository: BelveRiaConfigRepository,
        dependencies: BelveRiaDependencies,
    ): BelveRiaDataRepository = BelveRiaDataRepository(dataSource, configRepository, dependencies)

    @Provides
    @Singleton
    fun provideBelveRiaDataSource(): BelveRiaDataSource = InMemoryBelveRiaDataSource()

    @Provides
    fun provideBelveRiaConfigRepository(): BelveRiaConfigRepository = DefaultBelveRiaConfigRepository()
}
