/*
 * Supplies a ThumbnailConfigProvider to Dagger. On each get call it fetches both dependencies from
 * their providers and passes them, with the module instance, to the module's
 * createThumbnailConfigProvider. The static method lets callers build the value without a factory
 * instance and rejects a null result.
 */
package team.vk.cloud.files.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.files.impl.common.dependencies.FilesAnalyticsDependencies;
import team.vk.cloud.files.impl.common.dependencies.FilesRemoteParamsDependencies;
import team.vk.cloud.files.impl.thumbnail.ThumbnailConfigProvider;

public final class FilesDataModule_ProvideThumbnailConfigProviderFactory implements Factory<ThumbnailConfigProvider> {
  private final FilesDataModule module;

  private final Provider<FilesRemoteParamsDependencies> remoteParamsDependenciesProvider;

  private final Provider<FilesAnalyticsDependencies> analyticsDependenciesProvider;

  private FilesDataModule_ProvideThumbnailConfigProviderFactory(FilesDataModule module,
      Provider<FilesRemoteParamsDependencies> remoteParamsDependenciesProvider,
      Provider<FilesAnalyticsDependencies> analyticsDependenciesProvider) {
    this.module = module;
    this.remoteParamsDependenciesProvider = remoteParamsDependenciesProvider;
    this.analyticsDependenciesProvider = analyticsDependenciesProvider;
  }

  @Override
  public ThumbnailConfigProvider get() {
    // Both providers are asked again on every call, so this factory holds no instance; any reuse
    // must come from the providers or the component.
    return provideThumbnailConfigProvider(module, remoteParamsDependenciesProvider.get(), analyticsDependenciesProvider.get());
  }

  public static ThumbnailConfigProvider provideThumbnailConfigProvider(FilesDataModule instance,
      FilesRemoteParamsDependencies remoteParamsDependencies,
      FilesAnalyticsDependencies analyticsDependencies) {
    // checkNotNullFromProvides throws if createThumbnailConfigProvider returns null, so a null
    // never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.createThumbnailConfigProvider(remoteParamsDependencies, analyticsDependencies));
  }
}
