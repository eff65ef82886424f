package ru.pelraro.cloud.di.module.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideAlbumsRepositoryFactory implements Factory<ru.pelraro.cloud.repositories.albums.AlbumsRepository> {
  private final ru.pelraro.cloud.di.module.data.RepositoryModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.data.network.AutomaticAlbumsRemoteDataSource> automaticAlbumsRemoteDataSourceProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.data.db.AutomaticAlbumsLocalDataSource> automaticAlbumsLocalDataSourceProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot> gallerySnapshotProvider;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private RepositoryModule_ProvideAlbumsRepositoryFactory(ru.pelraro.cloud.di.module.data.RepositoryModule module, dagger.internal.Provider<ru.pelraro.cloud.albums.data.network.AutomaticAlbumsRemoteDataSource> automaticAlbumsRemoteDataSourceProvider, dagger.internal.Provider<ru.pelraro.cloud.albums.data.db.AutomaticAlbumsLocalDataSource> automaticAlbumsLocalDataSourceProvider, dagger.internal.Provider<ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot> gallerySnapshotProvider, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.automaticAlbumsRemoteDataSourceProvider = automaticAlbumsRemoteDataSourceProvider;
    this.automaticAlbumsLocalDataSourceProvider = automaticAlbumsLocalDataSourceProvider;
    this.gallerySnapshotProvider = gallerySnapshotProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ru.pelraro.cloud.repositories.albums.AlbumsRepository get() {
    return provideAlbumsRepository(module, automaticAlbumsRemoteDataSourceProvider.get(), automaticAlbumsLocalDataSourceProvider.get(), gallerySnapshotProvider.get(), contextProvider.get());
  }

  public static ru.pelraro.cloud.repositories.albums.AlbumsRepository provideAlbumsRepository(ru.pelraro.cloud.di.module.data.RepositoryModule instance, ru.pelraro.cloud.albums.data.network.AutomaticAlbumsRemoteDataSource automaticAlbumsRemoteDataSource, ru.pelraro.cloud.albums.data.db.AutomaticAlbumsLocalDataSource automaticAlbumsLocalDataSource, ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot gallerySnapshot, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlbumsRepository(automaticAlbumsRemoteDataSource, automaticAlbumsLocalDataSource, gallerySnapshot, context));
  }
}
