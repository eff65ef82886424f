/*
 * Builds the UserAlbumsRepository for a Dagger graph. It gathers six inputs and passes them to
 * createUserAlbumsRepository on the held AlbumsRepositoryModule: the remote and local data
 * sources, AlbumsDependencies, AlbumsAnalytics, and two wrapped handles for AlbumApi and AlbumsDb.
 * The handles are team.vk.cloud.core.arch.provider.Provider objects, and they are passed through
 * without being resolved. The static provideUserAlbumsRepository does the module call and the null
 * check; get() only collects the arguments.
 */
package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.albums.api.AlbumsDependencies;
import ru.pelraro.cloud.albums.data.db.AlbumsDb;
import ru.pelraro.cloud.albums.data.db.UserAlbumsLocalDataSource;
import ru.pelraro.cloud.albums.data.network.AlbumApi;
import ru.pelraro.cloud.albums.data.network.UserAlbumsRemoteDataSource;

import team.vk.cloud.albums.api.analytics.AlbumsAnalytics;
import team.vk.cloud.albums.api.domain.UserAlbumsRepository;

public final class AlbumsRepositoryModule_ProvideUserAlbumsRepositoryFactory implements Factory<UserAlbumsRepository> {
  private final AlbumsRepositoryModule module;

  private final Provider<UserAlbumsRemoteDataSource> remoteSourceProvider;

  private final Provider<UserAlbumsLocalDataSource> localSourceProvider;

  /**
   * Resolving this Dagger provider yields an arch Provider for AlbumApi, not an AlbumApi. The
   * repository gets the wrapper itself, and this class never calls it.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<AlbumApi>> networkServiceProvider;

  /**
   * This works like networkServiceProvider: the result is an arch Provider for AlbumsDb, passed on
   * as is, so this factory never reaches the database object itself.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<AlbumsDb>> databaseProvider;

  private final Provider<AlbumsDependencies> dependenciesProvider;

  private final Provider<AlbumsAnalytics> analyticsProvider;

  private AlbumsRepositoryModule_ProvideUserAlbumsRepositoryFactory(AlbumsRepositoryModule module,
      Provider<UserAlbumsRemoteDataSource> remoteSourceProvider,
      Provider<UserAlbumsLocalDataSource> localSourceProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<AlbumApi>> networkServiceProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<AlbumsDb>> databaseProvider,
      Provider<AlbumsDependencies> dependenciesProvider,
      Provider<AlbumsAnalytics> analyticsProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.databaseProvider = databaseProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public UserAlbumsRepository get() {
    // The arguments are resolved left to right: remote source, local source, network wrapper,
    // database wrapper, dependencies, analytics. Every get() repeats all six lookups and the
    // module call.
    return provideUserAlbumsRepository(module, remoteSourceProvider.get(), localSourceProvider.get(), networkServiceProvider.get(), databaseProvider.get(), dependenciesProvider.get(), analyticsProvider.get());
  }

  public static UserAlbumsRepository provideUserAlbumsRepository(AlbumsRepositoryModule instance,
      UserAlbumsRemoteDataSource remoteSource, UserAlbumsLocalDataSource localSource,
      team.vk.cloud.core.arch.provider.Provider<AlbumApi> networkService,
      team.vk.cloud.core.arch.provider.Provider<AlbumsDb> database,
      AlbumsDependencies dependencies, AlbumsAnalytics analytics) {
    // If createUserAlbumsRepository returns null, checkNotNullFromProvides throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createUserAlbumsRepository(remoteSource, localSource, networkService, database, dependencies, analytics));
  }
}
