package ru.pelraro.cloud.di.module.work;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkManagerModule_ProvideDownloaderWarpFactory implements Factory<vk.team.cloud.download.api.init.DownloaderWarp> {
  private final ru.pelraro.cloud.di.module.work.WorkManagerModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.downloader.CloudDownloaderFactory> cloudDownloaderFactoryProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.notification.CloudDownloadNotificationManager> cloudDownloadNotificationManagerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.CloudDownloaderLogger> cloudDownloaderLoggerProvider;

  private WorkManagerModule_ProvideDownloaderWarpFactory(ru.pelraro.cloud.di.module.work.WorkManagerModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.downloader.CloudDownloaderFactory> cloudDownloaderFactoryProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider, dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.notification.CloudDownloadNotificationManager> cloudDownloadNotificationManagerProvider, dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.CloudDownloaderLogger> cloudDownloaderLoggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cloudDownloaderFactoryProvider = cloudDownloaderFactoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.cloudDownloadNotificationManagerProvider = cloudDownloadNotificationManagerProvider;
    this.cloudDownloaderLoggerProvider = cloudDownloaderLoggerProvider;
  }

  @Override
  public vk.team.cloud.download.api.init.DownloaderWarp get() {
    return provideDownloaderWarp(module, contextProvider.get(), cloudDownloaderFactoryProvider.get(), coroutineDispatcherProvider.get(), cloudDownloadNotificationManagerProvider.get(), cloudDownloaderLoggerProvider.get());
  }

  public static vk.team.cloud.download.api.init.DownloaderWarp provideDownloaderWarp(ru.pelraro.cloud.di.module.work.WorkManagerModule instance, android.content.Context context, ru.pelraro.cloud.downloadadapter.downloader.CloudDownloaderFactory cloudDownloaderFactory, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher, ru.pelraro.cloud.downloadadapter.notification.CloudDownloadNotificationManager cloudDownloadNotificationManager, ru.pelraro.cloud.downloadadapter.CloudDownloaderLogger cloudDownloaderLogger) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloaderWarp(context, cloudDownloaderFactory, coroutineDispatcher, cloudDownloadNotificationManager, cloudDownloaderLogger));
  }
}
