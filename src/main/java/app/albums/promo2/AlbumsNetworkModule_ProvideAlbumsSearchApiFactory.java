package app.albums.promo2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsNetworkModule_ProvideAlbumsSearchApiFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.FamilyAlbumsApi>> {
  private final dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider;

  private AlbumsNetworkModule_ProvideAlbumsSearchApiFactory(dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider) {
    this.albumsDependenciesProvider = albumsDependenciesProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.FamilyAlbumsApi> get() {
    return provideAlbumsSearchApi(albumsDependenciesProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.FamilyAlbumsApi> provideAlbumsSearchApi(ru.pelraro.cloud.albums.api.AlbumsDependencies albumsDependencies) {
    return Preconditions.checkNotNullFromProvides(app.albums.promo2.AlbumsNetworkModule.INSTANCE.provideAlbumsSearchApi(albumsDependencies));
  }
}
