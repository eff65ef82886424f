package ru.pelraro.cloud.analytics.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsTrackersModule_ProvideStoryContentLoadingEventSenderFactory implements Factory<ru.pelraro.cloud.stories.analytics.StoryContentLoadingEventSender> {
  private final dagger.internal.Provider<androidx.media3.exoplayer.upstream.BandwidthMeter> bandwidthMeterProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.external.StoryRemoteParams> storyRemoteParamsProvider;

  private AnalyticsTrackersModule_ProvideStoryContentLoadingEventSenderFactory(dagger.internal.Provider<androidx.media3.exoplayer.upstream.BandwidthMeter> bandwidthMeterProvider, dagger.internal.Provider<ru.pelraro.cloud.stories.external.StoryRemoteParams> storyRemoteParamsProvider) {
    this.bandwidthMeterProvider = bandwidthMeterProvider;
    this.storyRemoteParamsProvider = storyRemoteParamsProvider;
  }

  @Override
  public ru.pelraro.cloud.stories.analytics.StoryContentLoadingEventSender get() {
    return provideStoryContentLoadingEventSender(bandwidthMeterProvider.get(), storyRemoteParamsProvider.get());
  }

  public static ru.pelraro.cloud.stories.analytics.StoryContentLoadingEventSender provideStoryContentLoadingEventSender(androidx.media3.exoplayer.upstream.BandwidthMeter bandwidthMeter, ru.pelraro.cloud.stories.external.StoryRemoteParams storyRemoteParams) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.analytics.di.AnalyticsTrackersModule.INSTANCE.provideStoryContentLoadingEventSender(bandwidthMeter, storyRemoteParams));
  }
}
