package ru.pelraro.cloud.utils.thumbs

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import prilarex.ThumbLoadTracker
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.thumbs.adapter.PreCacher
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.imageloader.CloudImageLoader
import team.vk.cloud.core.perfomance.TimeTracker
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/** The Compose image loader over the Fresco pre-cacher, with thumb load tracking. */
@Module
@InstallIn(SingletonComponent::class)
object CloudImageLoaderModule {

    @Provides
    fun provideCloudImageLoader(
        preCacher: PreCacher,
        thumbProcessor: ThumbProcessor,
        timeTrackerFactory: TimeTracker.Factory,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): CloudImageLoader = CloudImageLoaderImpl(
        preCacher,
        thumbProcessor,
        ThumbLoadTracker.Factory(timeTrackerFactory),
        remoteParamsProvider,
    )
}
