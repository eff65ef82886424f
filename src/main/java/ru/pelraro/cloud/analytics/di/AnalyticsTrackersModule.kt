package ru.pelraro.cloud.analytics.di

import androidx.media3.exoplayer.upstream.BandwidthMeter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.analytics.MenuHelpAnalytics
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker
import ru.pelraro.cloud.stories.analytics.StoryContentLoadingEventSender
import ru.pelraro.cloud.stories.analytics.StoryViewerStateHolder
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import team.vk.cloud.core.perfomance.TimeTracker

@Module
@InstallIn(SingletonComponent::class)
object AnalyticsTrackersModule {

    @Provides
    fun provideMenuHelpAnalytics(): MenuHelpAnalytics = MenuHelpAnalytics()

    @Provides
    fun provideImageViewerOpeningMetricsTracker(timeTrackerFactory: TimeTracker.Factory): ImageViewerOpeningMetricsTracker =
        ImageViewerOpeningMetricsTracker(timeTrackerFactory)

    @Provides
    fun provideStoryViewerStateHolder(): StoryViewerStateHolder = StoryViewerStateHolder()

    @Provides
    fun provideStoryContentLoadingEventSender(
        bandwidthMeter: BandwidthMeter,
        storyRemoteParams: StoryRemoteParams,
    ): StoryContentLoadingEventSender = StoryContentLoadingEventSender(bandwidthMeter, storyRemoteParams)
}
