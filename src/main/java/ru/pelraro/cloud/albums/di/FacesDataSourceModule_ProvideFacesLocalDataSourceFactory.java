package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FacesDataSourceModule_ProvideFacesLocalDataSourceFactory implements Factory<ru.pelraro.cloud.albums.data.db.FacesLocalDataSource> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.FaceItemDao>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider;

  private FacesDataSourceModule_ProvideFacesLocalDataSourceFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.FaceItemDao>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider) {
    this.providerProvider = providerProvider;
    this.albumsDependenciesProvider = albumsDependenciesProvider;
  }

  @Override
  public ru.pelraro.cloud.albums.data.db.FacesLocalDataSource get() {
    return provideFacesLocalDataSource(providerProvider.get(), albumsDependenciesProvider.get());
  }

  public static ru.pelraro.cloud.albums.data.db.FacesLocalDataSource provideFacesLocalDataSource(team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.db.dao.FaceItemDao> provider, ru.pelraro.cloud.albums.api.AlbumsDependencies albumsDependencies) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.albums.di.FacesDataSourceModule.INSTANCE.provideFacesLocalDataSource(provider, albumsDependencies));
  }
}
