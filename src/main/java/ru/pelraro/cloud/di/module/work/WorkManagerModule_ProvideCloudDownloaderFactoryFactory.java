package ru.pelraro.cloud.di.module.work;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkManagerModule_ProvideCloudDownloaderFactoryFactory implements Factory<ru.pelraro.cloud.downloadadapter.downloader.CloudDownloaderFactory> {
  private final ru.pelraro.cloud.di.module.work.WorkManagerModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.downloader.DeviceFilesRepository> deviceFilesRepositoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.downloader.SafFileProvider> safFileProviderProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private WorkManagerModule_ProvideCloudDownloaderFactoryFactory(ru.pelraro.cloud.di.module.work.WorkManagerModule module, dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.downloader.DeviceFilesRepository> deviceFilesRepositoryProvider, dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.downloader.SafFileProvider> safFileProviderProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.contextProvider = contextProvider;
    this.deviceFilesRepositoryProvider = deviceFilesRepositoryProvider;
    this.safFileProviderProvider = safFileProviderProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.downloadadapter.downloader.CloudDownloaderFactory get() {
    return provideCloudDownloaderFactory(module, userAgentProviderProvider.get(), contextProvider.get(), deviceFilesRepositoryProvider.get(), safFileProviderProvider.get(), coroutineDispatcherProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.downloadadapter.downloader.CloudDownloaderFactory provideCloudDownloaderFactory(ru.pelraro.cloud.di.module.work.WorkManagerModule instance, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider, android.content.Context context, ru.pelraro.cloud.downloadadapter.downloader.DeviceFilesRepository deviceFilesRepository, ru.pelraro.cloud.downloadadapter.downloader.SafFileProvider safFileProvider, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideCloudDownloaderFactory(userAgentProvider, context, deviceFilesRepository, safFileProvider, coroutineDispatcher, provider));
  }
}
