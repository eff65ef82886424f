package ru.pelraro.cloud.ui.splash.subscription_expired

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.utils.Preferences

/** The subscription-expired splash screen's use case over the overquota helper and preferences. */
@Module
@InstallIn(SingletonComponent::class)
object SubscriptionExpiredSplashScreenModule {

    @Provides
    fun provideSubscriptionExpiredSplashScreenUseCase(
        overquotaHelper: OverquotaHelper,
        preferences: Preferences,
    ): SubscriptionExpiredSplashScreenUseCase = SubscriptionExpiredSplashScreenUseCase(overquotaHelper, preferences)
}
