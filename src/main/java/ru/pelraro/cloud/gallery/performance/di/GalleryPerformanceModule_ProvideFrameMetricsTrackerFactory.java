package ru.pelraro.cloud.gallery.performance.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GalleryPerformanceModule_ProvideFrameMetricsTrackerFactory implements Factory<ru.pelraro.cloud.gallery.performance.FrameMetricsTracker> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private GalleryPerformanceModule_ProvideFrameMetricsTrackerFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.gallery.performance.FrameMetricsTracker get() {
    return provideFrameMetricsTracker(providerProvider.get());
  }

  public static ru.pelraro.cloud.gallery.performance.FrameMetricsTracker provideFrameMetricsTracker(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.gallery.performance.di.GalleryPerformanceModule.INSTANCE.provideFrameMetricsTracker(provider));
  }
}
