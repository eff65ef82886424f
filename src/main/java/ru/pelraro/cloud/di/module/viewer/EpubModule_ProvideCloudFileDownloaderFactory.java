/*
 * Binds the CloudFileDownloader interface used by the viewer core to the app's
 * CloudFileDownloaderImpl through EpubModule.provideCloudFileDownloader. Each get() call resolves
 * the implementation provider and passes the result to the module, whose return value is exposed
 * as the interface type.
 */
package ru.pelraro.cloud.di.module.viewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub.CloudFileDownloaderImpl;

import team.vk.viewer.core.data.filedownload.CloudFileDownloader;

public final class EpubModule_ProvideCloudFileDownloaderFactory implements Factory<CloudFileDownloader> {
  private final EpubModule module;

  /**
   * Typed to the concrete implementation, so consumers depend only on CloudFileDownloader while
   * this binding needs the impl type.
   */
  private final Provider<CloudFileDownloaderImpl> cloudFileDownloaderImplProvider;

  private EpubModule_ProvideCloudFileDownloaderFactory(EpubModule module,
      Provider<CloudFileDownloaderImpl> cloudFileDownloaderImplProvider) {
    this.module = module;
    this.cloudFileDownloaderImplProvider = cloudFileDownloaderImplProvider;
  }

  @Override
  public CloudFileDownloader get() {
    return provideCloudFileDownloader(module, cloudFileDownloaderImplProvider.get());
  }

  public static CloudFileDownloader provideCloudFileDownloader(EpubModule module,
      CloudFileDownloaderImpl cloudFileDownloaderImpl) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideCloudFileDownloader(cloudFileDownloaderImpl));
  }
}
