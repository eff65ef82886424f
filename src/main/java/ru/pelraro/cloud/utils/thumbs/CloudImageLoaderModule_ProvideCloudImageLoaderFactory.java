package ru.pelraro.cloud.utils.thumbs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for the Compose image loader.
 */
public final class CloudImageLoaderModule_ProvideCloudImageLoaderFactory implements Factory<team.vk.cloud.core.imageloader.CloudImageLoader> {
  private final Provider<ru.pelraro.cloud.utils.thumbs.adapter.PreCacher> preCacherProvider;

  private final Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider;

  private final Provider<team.vk.cloud.core.perfomance.TimeTracker.Factory> timeTrackerFactoryProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider;

  private CloudImageLoaderModule_ProvideCloudImageLoaderFactory(Provider<ru.pelraro.cloud.utils.thumbs.adapter.PreCacher> preCacherProvider, Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider, Provider<team.vk.cloud.core.perfomance.TimeTracker.Factory> timeTrackerFactoryProvider, Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider) {
    this.preCacherProvider = preCacherProvider;
    this.thumbProcessorProvider = thumbProcessorProvider;
    this.timeTrackerFactoryProvider = timeTrackerFactoryProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
  }

  @Override
  public team.vk.cloud.core.imageloader.CloudImageLoader get() {
    return provideCloudImageLoader(preCacherProvider.get(), thumbProcessorProvider.get(), timeTrackerFactoryProvider.get(), remoteParamsProviderProvider.get());
  }

  public static CloudImageLoaderModule_ProvideCloudImageLoaderFactory create(Provider<ru.pelraro.cloud.utils.thumbs.adapter.PreCacher> preCacherProvider, Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider, Provider<team.vk.cloud.core.perfomance.TimeTracker.Factory> timeTrackerFactoryProvider, Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider) {
    return new CloudImageLoaderModule_ProvideCloudImageLoaderFactory(preCacherProvider, thumbProcessorProvider, timeTrackerFactoryProvider, remoteParamsProviderProvider);
  }

  public static team.vk.cloud.core.imageloader.CloudImageLoader provideCloudImageLoader(ru.pelraro.cloud.utils.thumbs.adapter.PreCacher preCacher, ru.pelraro.cloud.utils.ThumbProcessor thumbProcessor, team.vk.cloud.core.perfomance.TimeTracker.Factory timeTrackerFactory, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> remoteParamsProvider) {
    return Preconditions.checkNotNullFromProvides(CloudImageLoaderModule.INSTANCE.provideCloudImageLoader(preCacher, thumbProcessor, timeTrackerFactory, remoteParamsProvider));
  }
}
