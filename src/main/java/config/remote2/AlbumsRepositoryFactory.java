/*
 * Supplies AlbumsRepository through Dagger's Factory by delegating to
 * RepositoryModule.provideAlbumsRepository. get() resolves the remote data source, the local data
 * source, the gallery snapshot and the Context from their providers, in that order. It passes them
 * to the static provide, which calls the module. The module instance is held directly rather than
 * through a provider.
 */
package config.remote2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.albums.data.db.AutomaticAlbumsLocalDataSource;
import ru.pelraro.cloud.albums.data.network.AutomaticAlbumsRemoteDataSource;
import ru.pelraro.cloud.di.module.data.RepositoryModule;
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot;
import ru.pelraro.cloud.repositories.albums.AlbumsRepository;

public final class AlbumsRepositoryFactory implements Factory<AlbumsRepository> {
  private final RepositoryModule module;

  private final Provider<AutomaticAlbumsRemoteDataSource> remoteProvider;

  private final Provider<AutomaticAlbumsLocalDataSource> localProvider;

  private final Provider<GallerySnapshot> snapshotProvider;

  private final Provider<Context> contextProvider;

  private AlbumsRepositoryFactory(RepositoryModule module,
      Provider<AutomaticAlbumsRemoteDataSource> remoteProvider,
      Provider<AutomaticAlbumsLocalDataSource> localProvider,
      Provider<GallerySnapshot> snapshotProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
    this.snapshotProvider = snapshotProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlbumsRepository get() {
    // All four providers are asked again on every get(), so repeated calls can yield different
    // repositories unless the module or the providers reuse instances.
    return provide(module, remoteProvider.get(), localProvider.get(), snapshotProvider.get(), contextProvider.get());
  }

  public static AlbumsRepository provide(RepositoryModule instance,
      AutomaticAlbumsRemoteDataSource remote, AutomaticAlbumsLocalDataSource local,
      GallerySnapshot snapshot, Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so this factory never
    // hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideAlbumsRepository(remote, local, snapshot, context));
  }
}
