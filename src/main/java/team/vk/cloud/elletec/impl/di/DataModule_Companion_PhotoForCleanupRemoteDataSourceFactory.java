/*
 * Supplies a PhotoForCleanupRemoteDataSource to Dagger.
 * DataModule.DataProviders.providePhotoForCleanupRemoteDataSource builds it from the
 * ElleTecDependencies object held behind dependenciesProvider.
 */
package team.vk.cloud.elletec.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.elletec.impl.data.PhotoForCleanupRemoteDataSource;
import team.vk.cloud.elletec.impl.dependencies.ElleTecDependencies;

public final class DataModule_Companion_PhotoForCleanupRemoteDataSourceFactory implements Factory<PhotoForCleanupRemoteDataSource> {
  private final Provider<ElleTecDependencies> dependenciesProvider;

  private DataModule_Companion_PhotoForCleanupRemoteDataSourceFactory(
      Provider<ElleTecDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public PhotoForCleanupRemoteDataSource get() {
    // dependenciesProvider is read here rather than in the constructor, so the dependencies object
    // is only resolved when a data source is requested.
    return photoForCleanupRemoteDataSource(dependenciesProvider.get());
  }

  public static PhotoForCleanupRemoteDataSource photoForCleanupRemoteDataSource(
      ElleTecDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.providePhotoForCleanupRemoteDataSource(dependencies));
  }
}
