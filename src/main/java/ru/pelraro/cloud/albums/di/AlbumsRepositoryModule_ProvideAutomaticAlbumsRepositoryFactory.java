/*
 * Builds an AutomaticAlbumsRepository for a Dagger graph. It resolves four inputs (remote source,
 * local source, analytics and AlbumsDependencies) and hands them to
 * createAutomaticAlbumsRepository on a held AlbumsRepositoryModule. get() only resolves the
 * providers and delegates to the static provideAutomaticAlbumsRepository. That static method does
 * the module call and the null check, and it can also be called with ready-made arguments.
 */
package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.albums.api.AlbumsDependencies;
import ru.pelraro.cloud.albums.data.db.AutomaticAlbumsLocalDataSource;
import ru.pelraro.cloud.albums.data.network.AutomaticAlbumsRemoteDataSource;
import ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository;

import team.vk.cloud.albums.api.analytics.AlbumsAnalytics;

public final class AlbumsRepositoryModule_ProvideAutomaticAlbumsRepositoryFactory implements Factory<AutomaticAlbumsRepository> {
  /**
   * The construction call is made on this module object, not on a companion, so each factory is
   * bound to the module instance it was given.
   */
  private final AlbumsRepositoryModule module;

  private final Provider<AutomaticAlbumsRemoteDataSource> remoteSourceProvider;

  private final Provider<AutomaticAlbumsLocalDataSource> localSourceProvider;

  private final Provider<AlbumsAnalytics> analyticsProvider;

  private final Provider<AlbumsDependencies> dependenciesProvider;

  private AlbumsRepositoryModule_ProvideAutomaticAlbumsRepositoryFactory(AlbumsRepositoryModule module,
      Provider<AutomaticAlbumsRemoteDataSource> remoteSourceProvider,
      Provider<AutomaticAlbumsLocalDataSource> localSourceProvider,
      Provider<AlbumsAnalytics> analyticsProvider,
      Provider<AlbumsDependencies> dependenciesProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
    this.analyticsProvider = analyticsProvider;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public AutomaticAlbumsRepository get() {
    // Java evaluates the arguments left to right, so the providers are resolved in this order:
    // remote source, local source, analytics, dependencies. All four are resolved and the module
    // is called anew on every get().
    return provideAutomaticAlbumsRepository(module, remoteSourceProvider.get(), localSourceProvider.get(), analyticsProvider.get(), dependenciesProvider.get());
  }

  public static AutomaticAlbumsRepository provideAutomaticAlbumsRepository(
      AlbumsRepositoryModule instance, AutomaticAlbumsRemoteDataSource remoteSource,
      AutomaticAlbumsLocalDataSource localSource, AlbumsAnalytics analytics,
      AlbumsDependencies dependencies) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createAutomaticAlbumsRepository(remoteSource, localSource, analytics, dependencies));
  }
}
