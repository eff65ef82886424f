/*
 * Builds PlayerAnalyticsViewModel instances for Dagger. get pulls the analytics, the bandwidth
 * meter and the waiting-time counter from their providers into the constructor, then sets the
 * files analytics interactor through field injection. Every get call asks each provider again, so
 * whether any dependency is shared depends on how that provider is scoped.
 */
package ru.pelraro.cloud.video.videoplayer.exo;

import androidx.media3.exoplayer.upstream.BandwidthMeter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.pelraro.cloud.analytics.PlayerAnalytics;
import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;

public final class PlayerAnalyticsViewModel_Factory implements Factory<PlayerAnalyticsViewModel> {
  private final Provider<PlayerAnalytics> analyticsProvider;

  private final Provider<BandwidthMeter> bandwidthMeterProvider;

  private final Provider<VideoLoadingWaitingTimeCounter> counterProvider;

  private final Provider<FilesAnalyticsInteractor> interactorProvider;

  private PlayerAnalyticsViewModel_Factory(Provider<PlayerAnalytics> analyticsProvider,
      Provider<BandwidthMeter> bandwidthMeterProvider,
      Provider<VideoLoadingWaitingTimeCounter> counterProvider,
      Provider<FilesAnalyticsInteractor> interactorProvider) {
    this.analyticsProvider = analyticsProvider;
    this.bandwidthMeterProvider = bandwidthMeterProvider;
    this.counterProvider = counterProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public PlayerAnalyticsViewModel get() {
    // Constructor arguments come first, because the interactor is a field and can only be set once
    // the object exists.
    PlayerAnalyticsViewModel instance = newInstance(analyticsProvider.get(), bandwidthMeterProvider.get(), counterProvider.get());
    // Without this step, filesAnalyticsInteractor is left unset on the returned view model.
    PlayerAnalyticsViewModel_MembersInjector.injectFilesAnalyticsInteractor(instance, interactorProvider.get());
    return instance;
  }

  public static PlayerAnalyticsViewModel newInstance(PlayerAnalytics analytics,
      BandwidthMeter bandwidthMeter, VideoLoadingWaitingTimeCounter counter) {
    return new PlayerAnalyticsViewModel(analytics, bandwidthMeter, counter);
  }
}
