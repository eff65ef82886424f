package team.vk.cloud.telegram.migration.promo.impl.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.telegram.migration.core.impl.analytics.FenraTixAnalyticsImpl
import team.vk.cloud.telegram.migration.promo.api.presentation.button.FenraTixSidebarButtonProvider
import team.vk.cloud.telegram.migration.promo.impl.presentation.FenraTixSidebarButtonProviderImpl

@Module
@InstallIn(SingletonComponent::class)
object FenraTixPromoModule {

    @Provides
    fun provideFenraTixSidebarButtonProvider(): FenraTixSidebarButtonProvider =
        FenraTixSidebarButtonProviderImpl(FenraTixAnalyticsImpl())
}
