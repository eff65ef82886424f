package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FacesDataSourceModule_ProvideFacesRemoteDataSourceFactory implements Factory<ru.pelraro.cloud.albums.data.network.FacesRemoteDataSource> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.FacesApi>> providerProvider;

  private FacesDataSourceModule_ProvideFacesRemoteDataSourceFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.FacesApi>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.albums.data.network.FacesRemoteDataSource get() {
    return provideFacesRemoteDataSource(providerProvider.get());
  }

  public static ru.pelraro.cloud.albums.data.network.FacesRemoteDataSource provideFacesRemoteDataSource(team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.FacesApi> provider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.albums.di.FacesDataSourceModule.INSTANCE.provideFacesRemoteDataSource(provider));
  }
}
