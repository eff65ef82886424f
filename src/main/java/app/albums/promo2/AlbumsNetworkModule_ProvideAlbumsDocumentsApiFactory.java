package app.albums.promo2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsNetworkModule_ProvideAlbumsDocumentsApiFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.AlbumApi>> {
  private final dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider;

  private AlbumsNetworkModule_ProvideAlbumsDocumentsApiFactory(dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider) {
    this.albumsDependenciesProvider = albumsDependenciesProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.AlbumApi> get() {
    return provideAlbumsDocumentsApi(albumsDependenciesProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.AlbumApi> provideAlbumsDocumentsApi(ru.pelraro.cloud.albums.api.AlbumsDependencies albumsDependencies) {
    return Preconditions.checkNotNullFromProvides(app.albums.promo2.AlbumsNetworkModule.INSTANCE.provideAlbumsDocumentsApi(albumsDependencies));
  }
}
