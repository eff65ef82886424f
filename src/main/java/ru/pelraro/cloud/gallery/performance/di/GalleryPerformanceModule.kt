package ru.pelraro.cloud.gallery.performance.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.gallery.performance.FrameMetricsTracker
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
object GalleryPerformanceModule {

    @Provides
    fun provideFrameMetricsTracker(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): FrameMetricsTracker = FrameMetricsTracker(remoteParamsProvider)
}
