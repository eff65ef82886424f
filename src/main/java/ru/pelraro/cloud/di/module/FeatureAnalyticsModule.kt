package ru.pelraro.cloud.di.module

import ru.pelraro.cloud.analytics.OfferAnalytics
import ru.pelraro.cloud.analytics.OfferAnalyticsImpl
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.utils.Preferences

/**
 * OfferAnalytics gets a Preferences provider rather than an instance, so it reads current
 * preferences at use time.
 */
class FeatureAnalyticsModule {
    fun provideOfferAnalytics(
        preferencesProvider: team.vk.cloud.core.arch.provider.Provider<Preferences>,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
    ): OfferAnalytics = OfferAnalyticsImpl(
        preferencesProvider,
        autoUploadSettingsRepository
    )
}
