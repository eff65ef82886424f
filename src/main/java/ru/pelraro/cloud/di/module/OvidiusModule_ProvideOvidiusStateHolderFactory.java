package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OvidiusModule_ProvideOvidiusStateHolderFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder>> {
  private final ru.pelraro.cloud.di.module.OvidiusModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.ovidius.DownloadedFileRepository> downloadedFileRepositoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.ovidius.FileDownloader> fileDownloaderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> viewerConfigProviderProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private OvidiusModule_ProvideOvidiusStateHolderFactory(ru.pelraro.cloud.di.module.OvidiusModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.ovidius.DownloadedFileRepository> downloadedFileRepositoryProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.ovidius.FileDownloader> fileDownloaderProvider, dagger.internal.Provider<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> viewerConfigProviderProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.downloadedFileRepositoryProvider = downloadedFileRepositoryProvider;
    this.fileDownloaderProvider = fileDownloaderProvider;
    this.viewerConfigProviderProvider = viewerConfigProviderProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder> get() {
    return provideOvidiusStateHolder(module, contextProvider.get(), downloadedFileRepositoryProvider.get(), fileDownloaderProvider.get(), viewerConfigProviderProvider.get(), coroutineScopeProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder> provideOvidiusStateHolder(ru.pelraro.cloud.di.module.OvidiusModule instance, android.content.Context context, ru.pelraro.cloud.utils.ovidius.DownloadedFileRepository downloadedFileRepository, ru.pelraro.cloud.utils.ovidius.FileDownloader fileDownloader, ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider viewerConfigProvider, kotlinx.coroutines.CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(instance.provideOvidiusStateHolder(context, downloadedFileRepository, fileDownloader, viewerConfigProvider, coroutineScope));
  }
}
