/*
 * Binds the OfferAnalytics interface to OfferAnalyticsImpl in the app-wide Hilt component. The
 * implementation is built from a Preferences Provider and the auto-upload settings repository, and
 * since the binding is unscoped, each injection gets a new implementation.
 */
package ru.pelraro.cloud.di.module

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.analytics.OfferAnalytics
import ru.pelraro.cloud.analytics.OfferAnalyticsImpl
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.utils.Preferences

@Module
@InstallIn(SingletonComponent::class)
class FeatureAnalyticsModule {
    @Provides
    fun provideOfferAnalytics(
        preferencesProvider: @JvmSuppressWildcards team.vk.cloud.core.arch.provider.Provider<Preferences>,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
    ): OfferAnalytics = OfferAnalyticsImpl(
        preferencesProvider,
        autoUploadSettingsRepository
    )
}
