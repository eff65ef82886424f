package team.vk.cloud.screenshot.detection.impl.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.screenshot.detection.api.ScreenshotDetectionFeatureApi
import team.vk.cloud.screenshot.detection.impl.ScreenshotDetectionFeatureApiImpl

@Module
@InstallIn(SingletonComponent::class)
object ScreenshotDetectionFeatureModule {

    @Provides
    fun provideScreenshotDetectionFeatureApi(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): ScreenshotDetectionFeatureApi = ScreenshotDetectionFeatureApiImpl(remoteParamsProvider)
}
