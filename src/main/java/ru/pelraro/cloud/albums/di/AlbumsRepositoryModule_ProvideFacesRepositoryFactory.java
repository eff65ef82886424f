/*
 * Builds a FacesRepository for a Dagger graph. It resolves a remote source, a local source and
 * AlbumsAnalytics and passes them to createFacesRepository on the held AlbumsRepositoryModule.
 * get() resolves the providers and delegates to the static provideFacesRepository, which does the
 * module call and the null check.
 */
package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.albums.data.db.FacesLocalDataSource;
import ru.pelraro.cloud.albums.data.network.FacesRemoteDataSource;
import ru.pelraro.cloud.albums.domain.FacesRepository;

import team.vk.cloud.albums.api.analytics.AlbumsAnalytics;

public final class AlbumsRepositoryModule_ProvideFacesRepositoryFactory implements Factory<FacesRepository> {
  private final AlbumsRepositoryModule module;

  private final Provider<FacesRemoteDataSource> remoteSourceProvider;

  private final Provider<FacesLocalDataSource> localSourceProvider;

  private final Provider<AlbumsAnalytics> analyticsProvider;

  private AlbumsRepositoryModule_ProvideFacesRepositoryFactory(AlbumsRepositoryModule module,
      Provider<FacesRemoteDataSource> remoteSourceProvider,
      Provider<FacesLocalDataSource> localSourceProvider,
      Provider<AlbumsAnalytics> analyticsProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FacesRepository get() {
    // The three providers are resolved left to right, remote first, and a new module call happens
    // on each get(); this class caches nothing.
    return provideFacesRepository(module, remoteSourceProvider.get(), localSourceProvider.get(), analyticsProvider.get());
  }

  public static FacesRepository provideFacesRepository(AlbumsRepositoryModule instance,
      FacesRemoteDataSource remoteSource, FacesLocalDataSource localSource,
      AlbumsAnalytics analytics) {
    // A null returned by createFacesRepository is turned into a NullPointerException by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.createFacesRepository(remoteSource, localSource, analytics));
  }
}
