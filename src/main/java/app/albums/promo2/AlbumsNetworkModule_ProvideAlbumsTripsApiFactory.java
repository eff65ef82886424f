package app.albums.promo2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsNetworkModule_ProvideAlbumsTripsApiFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.TripsApi>> {
  private final dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider;

  private AlbumsNetworkModule_ProvideAlbumsTripsApiFactory(dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider) {
    this.albumsDependenciesProvider = albumsDependenciesProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.TripsApi> get() {
    return provideAlbumsTripsApi(albumsDependenciesProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.TripsApi> provideAlbumsTripsApi(ru.pelraro.cloud.albums.api.AlbumsDependencies albumsDependencies) {
    return Preconditions.checkNotNullFromProvides(app.albums.promo2.AlbumsNetworkModule.INSTANCE.provideAlbumsTripsApi(albumsDependencies));
  }
}
