package app.albums.promo2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsNetworkModule_ProvideAlbumsApiFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.ListsApi>> {
  private final dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider;

  private AlbumsNetworkModule_ProvideAlbumsApiFactory(dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider) {
    this.albumsDependenciesProvider = albumsDependenciesProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.ListsApi> get() {
    return provideAlbumsApi(albumsDependenciesProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.ListsApi> provideAlbumsApi(ru.pelraro.cloud.albums.api.AlbumsDependencies albumsDependencies) {
    return Preconditions.checkNotNullFromProvides(app.albums.promo2.AlbumsNetworkModule.INSTANCE.provideAlbumsApi(albumsDependencies));
  }
}
