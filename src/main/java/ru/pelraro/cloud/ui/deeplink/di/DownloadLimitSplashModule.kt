package ru.pelraro.cloud.ui.deeplink.di

import access.SourceAccessGate
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.ui.deeplink.DownloadLimitSplashInteractor
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
object DownloadLimitSplashModule {

    @Provides
    fun provideDownloadLimitSplashInteractor(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        isUserPaidUseCase: SourceAccessGate,
    ): DownloadLimitSplashInteractor = DownloadLimitSplashInteractor(remoteParamsProvider, preferencesProvider, isUserPaidUseCase)
}
