/*
 * Assembles a PhotoForCleanupRepositoryImpl from four collaborators: the remote data source, the
 * viewed-interval mapper, the list cursor data source and the photo mapper. get() resolves each
 * provider in turn and passes the results to the static method. That method forwards them in the
 * same order to DataModule.DataProviders.providePhotoForCleanupRepository. A null result from the
 * provider method surfaces as a NullPointerException.
 */
package team.vk.cloud.elletec.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.elletec.impl.data.PhotoForCleanupRemoteDataSource;
import team.vk.cloud.elletec.impl.data.PhotoForCleanupRepositoryImpl;
import team.vk.cloud.elletec.impl.data.PhotosListCursorDataSource;
import team.vk.cloud.elletec.impl.data.mapper.PhotoForCleanupMapper;
import team.vk.cloud.elletec.impl.data.mapper.PhotosViewedIntervalMapper;

public final class DataModule_Companion_PhotoForCleanupRepositoryImplFactory implements Factory<PhotoForCleanupRepositoryImpl> {
  private final Provider<PhotoForCleanupRemoteDataSource> remoteDataSourceProvider;

  private final Provider<PhotosViewedIntervalMapper> viewedIntervalMapperProvider;

  private final Provider<PhotosListCursorDataSource> cursorDataSourceProvider;

  private final Provider<PhotoForCleanupMapper> photoMapperProvider;

  private DataModule_Companion_PhotoForCleanupRepositoryImplFactory(
      Provider<PhotoForCleanupRemoteDataSource> remoteDataSourceProvider,
      Provider<PhotosViewedIntervalMapper> viewedIntervalMapperProvider,
      Provider<PhotosListCursorDataSource> cursorDataSourceProvider,
      Provider<PhotoForCleanupMapper> photoMapperProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.viewedIntervalMapperProvider = viewedIntervalMapperProvider;
    this.cursorDataSourceProvider = cursorDataSourceProvider;
    this.photoMapperProvider = photoMapperProvider;
  }

  @Override
  public PhotoForCleanupRepositoryImpl get() {
    // The providers are called in argument order, from the remote source to the photo mapper. Each
    // call happens on every get(), so this factory caches none of the collaborators.
    return photoForCleanupRepositoryImpl(remoteDataSourceProvider.get(), viewedIntervalMapperProvider.get(), cursorDataSourceProvider.get(), photoMapperProvider.get());
  }

  public static PhotoForCleanupRepositoryImpl photoForCleanupRepositoryImpl(
      PhotoForCleanupRemoteDataSource remoteDataSource,
      PhotosViewedIntervalMapper viewedIntervalMapper, PhotosListCursorDataSource cursorDataSource,
      PhotoForCleanupMapper photoMapper) {
    // The arguments are passed through unchanged; the only check here is on the returned
    // repository.
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.providePhotoForCleanupRepository(remoteDataSource, viewedIntervalMapper, cursorDataSource, photoMapper));
  }
}
