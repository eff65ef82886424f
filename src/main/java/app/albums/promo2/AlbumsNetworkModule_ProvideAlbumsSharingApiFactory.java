package app.albums.promo2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsNetworkModule_ProvideAlbumsSharingApiFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.PlacesApi>> {
  private final dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider;

  private AlbumsNetworkModule_ProvideAlbumsSharingApiFactory(dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider) {
    this.albumsDependenciesProvider = albumsDependenciesProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.PlacesApi> get() {
    return provideAlbumsSharingApi(albumsDependenciesProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.PlacesApi> provideAlbumsSharingApi(ru.pelraro.cloud.albums.api.AlbumsDependencies albumsDependencies) {
    return Preconditions.checkNotNullFromProvides(app.albums.promo2.AlbumsNetworkModule.INSTANCE.provideAlbumsSharingApi(albumsDependencies));
  }
}
