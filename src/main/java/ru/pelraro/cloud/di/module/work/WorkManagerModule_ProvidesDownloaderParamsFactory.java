/*
 * Creates the DownloaderWarp by handing an Android Context, a CloudDownloaderFactory, a coroutine
 * dispatcher, a CloudDownloadNotificationManager and a CloudDownloaderLogger to
 * WorkManagerModule.downloaderParams. The method names here speak of downloader params, while the
 * bound and returned type is DownloaderWarp. Each get() resolves all five providers in constructor
 * order and forwards them. The static method can be called directly with ready values.
 */
package ru.pelraro.cloud.di.module.work;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.cloud.downloadadapter.CloudDownloaderLogger;
import ru.pelraro.cloud.downloadadapter.downloader.CloudDownloaderFactory;
import ru.pelraro.cloud.downloadadapter.notification.CloudDownloadNotificationManager;

import vk.team.cloud.download.api.init.DownloaderWarp;

public final class WorkManagerModule_ProvidesDownloaderParamsFactory implements Factory<DownloaderWarp> {
  private final WorkManagerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CloudDownloaderFactory> downloaderFactoryProvider;

  /**
   * The CoroutineDispatcher comes from whatever binding the graph offers for that type. Nothing in
   * this class picks a particular dispatcher.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<CloudDownloadNotificationManager> notificationManagerProvider;

  private final Provider<CloudDownloaderLogger> loggerProvider;

  private WorkManagerModule_ProvidesDownloaderParamsFactory(WorkManagerModule module,
      Provider<Context> contextProvider,
      Provider<CloudDownloaderFactory> downloaderFactoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CloudDownloadNotificationManager> notificationManagerProvider,
      Provider<CloudDownloaderLogger> loggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.downloaderFactoryProvider = downloaderFactoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DownloaderWarp get() {
    // Arguments are evaluated left to right, so the Context is obtained first. A failure in any
    // provider stops the later ones from being called, and no DownloaderWarp is produced.
    return providesDownloaderParams(module, contextProvider.get(), downloaderFactoryProvider.get(), dispatcherProvider.get(), notificationManagerProvider.get(), loggerProvider.get());
  }

  public static DownloaderWarp providesDownloaderParams(WorkManagerModule module, Context context,
      CloudDownloaderFactory downloaderFactory, CoroutineDispatcher dispatcher,
      CloudDownloadNotificationManager notificationManager, CloudDownloaderLogger logger) {
    // The module method is named downloaderParams, not providesDownloaderParams. Its result is
    // checked so that a null return throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.downloaderParams(context, downloaderFactory, dispatcher, notificationManager, logger));
  }
}
