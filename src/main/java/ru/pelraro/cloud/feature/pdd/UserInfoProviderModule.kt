package ru.pelraro.cloud.feature.pdd

import access.SourceAccessGate
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.utils.UserInfoProvider

/**
 * Binds the user info the feature modules read to its default implementation.
 */
@Module
@InstallIn(SingletonComponent::class)
object UserInfoProviderModule {

    @Provides
    fun provideUserInfoProvider(
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        isUserPaidUseCase: SourceAccessGate,
        billing: Billing,
    ): UserInfoProvider = UserInfoProviderDefaultImpl(preferencesProvider, isUserPaidUseCase, billing)
}
