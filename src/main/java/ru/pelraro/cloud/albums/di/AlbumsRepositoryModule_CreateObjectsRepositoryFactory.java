package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsRepositoryModule_CreateObjectsRepositoryFactory implements Factory<ru.pelraro.cloud.albums.domain.ObjectsRepository> {
  private final ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.data.network.ObjectsRemoteDataSource> objectsRemoteDataSourceProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.data.db.ObjectsLocalDataSource> objectsLocalDataSourceProvider;

  private AlbumsRepositoryModule_CreateObjectsRepositoryFactory(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module, dagger.internal.Provider<ru.pelraro.cloud.albums.data.network.ObjectsRemoteDataSource> objectsRemoteDataSourceProvider, dagger.internal.Provider<ru.pelraro.cloud.albums.data.db.ObjectsLocalDataSource> objectsLocalDataSourceProvider) {
    this.module = module;
    this.objectsRemoteDataSourceProvider = objectsRemoteDataSourceProvider;
    this.objectsLocalDataSourceProvider = objectsLocalDataSourceProvider;
  }

  @Override
  public ru.pelraro.cloud.albums.domain.ObjectsRepository get() {
    return createObjectsRepository(module, objectsRemoteDataSourceProvider.get(), objectsLocalDataSourceProvider.get());
  }

  public static ru.pelraro.cloud.albums.domain.ObjectsRepository createObjectsRepository(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule instance, ru.pelraro.cloud.albums.data.network.ObjectsRemoteDataSource objectsRemoteDataSource, ru.pelraro.cloud.albums.data.db.ObjectsLocalDataSource objectsLocalDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.createObjectsRepository(objectsRemoteDataSource, objectsLocalDataSource));
  }
}
