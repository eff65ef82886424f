/*
 * Produces a Provider of OvidiusStateHolder from five inputs: an Android Context, a
 * DownloadedFileRepository, a FileDownloader, a ViewerConfigProvider and a CoroutineScope. get()
 * resolves each of them from its Dagger provider in that order and hands them to the static
 * provideOvidiusStateHolderProvider. That method calls OvidiusModule.provideOvidiusStateHolder and
 * throws a NullPointerException if it returns null. The module is called again on every get(), and
 * nothing is cached in this factory.
 */
package ru.pelraro.cloud.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.utils.ovidius.DownloadedFileRepository;
import ru.pelraro.cloud.utils.ovidius.FileDownloader;
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder;
import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider;

import team.vk.cloud.core.arch.provider.Provider;

public final class OvidiusModule_ProvideOvidiusStateHolderProviderFactory implements Factory<Provider<OvidiusStateHolder>> {
  private final OvidiusModule module;

  private final dagger.internal.Provider<Context> contextProvider;

  private final dagger.internal.Provider<DownloadedFileRepository> downloadedFileRepositoryProvider;

  private final dagger.internal.Provider<FileDownloader> fileDownloaderProvider;

  private final dagger.internal.Provider<ViewerConfigProvider> viewerConfigProvider;

  /**
   * Supplies the CoroutineScope handed to the module; which scope that is depends on the binding
   * behind this provider.
   */
  private final dagger.internal.Provider<CoroutineScope> coroutineScopeProvider;

  private OvidiusModule_ProvideOvidiusStateHolderProviderFactory(OvidiusModule module,
      dagger.internal.Provider<Context> contextProvider,
      dagger.internal.Provider<DownloadedFileRepository> downloadedFileRepositoryProvider,
      dagger.internal.Provider<FileDownloader> fileDownloaderProvider,
      dagger.internal.Provider<ViewerConfigProvider> viewerConfigProvider,
      dagger.internal.Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.downloadedFileRepositoryProvider = downloadedFileRepositoryProvider;
    this.fileDownloaderProvider = fileDownloaderProvider;
    this.viewerConfigProvider = viewerConfigProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public Provider<OvidiusStateHolder> get() {
    // All five dependencies are resolved before the module runs, so a failure in any of them stops
    // the state holder provider from being created.
    return provideOvidiusStateHolderProvider(this.module, this.contextProvider.get(), this.downloadedFileRepositoryProvider.get(), this.fileDownloaderProvider.get(), this.viewerConfigProvider.get(), this.coroutineScopeProvider.get());
  }

  /**
   * Parameters are forwarded in the order received, matching provideOvidiusStateHolder: context,
   * repository, downloader, viewer config, scope.
   */
  public static Provider<OvidiusStateHolder> provideOvidiusStateHolderProvider(
      OvidiusModule instance, Context context,
      DownloadedFileRepository downloadedFileRepository, FileDownloader fileDownloader,
      ViewerConfigProvider viewerConfigProvider, CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(instance.provideOvidiusStateHolder(context, downloadedFileRepository, fileDownloader, viewerConfigProvider, coroutineScope));
  }
}
