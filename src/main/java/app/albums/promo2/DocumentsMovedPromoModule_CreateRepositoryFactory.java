package app.albums.promo2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentsMovedPromoModule_CreateRepositoryFactory implements Factory<app.trips.TimeSource> {
  private final dagger.internal.Provider<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> dataStoreProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> dependenciesProvider;

  private DocumentsMovedPromoModule_CreateRepositoryFactory(dagger.internal.Provider<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> dataStoreProvider, dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> dependenciesProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public app.trips.TimeSource get() {
    return createRepository(dataStoreProvider.get(), dependenciesProvider.get());
  }

  public static app.trips.TimeSource createRepository(androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> dataStore, ru.pelraro.cloud.albums.api.AlbumsDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(app.albums.promo2.DocumentsMovedPromoModule.INSTANCE.createRepository(dataStore, dependencies));
  }
}
