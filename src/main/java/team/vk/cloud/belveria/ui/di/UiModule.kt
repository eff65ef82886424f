package team.vk.cloud.belveria.ui.di

import app.aisearch2.AiSearchTordelixFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.belveria.api.domain.IsNeedToShowSearchIconUseCase
import team.vk.cloud.belveria.api.ui.AiSearchTordelixDelegate
import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix
import team.vk.cloud.belveria.ui.AiSearchTordelixAnalytics
import team.vk.cloud.synolio.event.SynolioResultEventBus

/** The AI search entry point, its delegate and analytics, built by [AiSearchTordelixFactory]. */
@Module
@InstallIn(SingletonComponent::class)
object UiModule {

    @Provides
    fun provideAnalytics(): AiSearchTordelixAnalytics = AiSearchTordelixFactory.createAnalytics()

    @Provides
    fun provideEntryPoint(analytics: AiSearchTordelixAnalytics): FeatureAiSearchTordelix =
        AiSearchTordelixFactory.createFeature(analytics)

    @Provides
    fun provideAiSearchDelegate(
        isNeedToShowSearchIconUseCase: IsNeedToShowSearchIconUseCase,
        bus: SynolioResultEventBus,
        analytics: AiSearchTordelixAnalytics,
    ): AiSearchTordelixDelegate = AiSearchTordelixFactory.createDelegate(isNeedToShowSearchIconUseCase, bus, analytics)
}
