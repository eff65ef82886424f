package ru.pelraro.cloud.limited.autoupload

import access.SourceAccessGate
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
object LimitedAutoUploadModule {

    @Provides
    fun provideLimitedAutoUploadHelper(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferences: Preferences,
        billing: Billing,
        isUserPaidUseCase: SourceAccessGate,
    ): LimitedAutoUploadHelper = LimitedAutoUploadHelper(remoteParamsProvider, preferences, billing, isUserPaidUseCase)
}
