/*
 * Builds an ObjectsRepository for a Dagger graph. It resolves a remote and a local data source and
 * passes both to createObjectsRepository on the held AlbumsRepositoryModule. get() resolves the
 * providers and delegates to the static provideObjectsRepository, which makes the module call and
 * null-checks the result.
 */
package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.albums.data.db.ObjectsLocalDataSource;
import ru.pelraro.cloud.albums.data.network.ObjectsRemoteDataSource;
import ru.pelraro.cloud.albums.domain.ObjectsRepository;

public final class AlbumsRepositoryModule_ProvideObjectsRepositoryFactory implements Factory<ObjectsRepository> {
  private final AlbumsRepositoryModule module;

  private final Provider<ObjectsRemoteDataSource> remoteSourceProvider;

  private final Provider<ObjectsLocalDataSource> localSourceProvider;

  private AlbumsRepositoryModule_ProvideObjectsRepositoryFactory(AlbumsRepositoryModule module,
      Provider<ObjectsRemoteDataSource> remoteSourceProvider,
      Provider<ObjectsLocalDataSource> localSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public ObjectsRepository get() {
    // The remote source is resolved before the local one because arguments are evaluated left to
    // right. Both are resolved again, and the module called again, on every get().
    return provideObjectsRepository(module, remoteSourceProvider.get(), localSourceProvider.get());
  }

  public static ObjectsRepository provideObjectsRepository(AlbumsRepositoryModule instance,
      ObjectsRemoteDataSource remoteSource, ObjectsLocalDataSource localSource) {
    // A null from createObjectsRepository causes checkNotNullFromProvides to throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createObjectsRepository(remoteSource, localSource));
  }
}
