package app.albums.promo2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TripsPromoModule_CreateRepositoryFactory implements Factory<app.trips.ExtendedTimeSource> {
  private final dagger.internal.Provider<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> dataStoreProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider;

  private TripsPromoModule_CreateRepositoryFactory(dagger.internal.Provider<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> dataStoreProvider, dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsDependencies> albumsDependenciesProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.albumsDependenciesProvider = albumsDependenciesProvider;
  }

  @Override
  public app.trips.ExtendedTimeSource get() {
    return createRepository(dataStoreProvider.get(), albumsDependenciesProvider.get());
  }

  public static app.trips.ExtendedTimeSource createRepository(androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> dataStore, ru.pelraro.cloud.albums.api.AlbumsDependencies albumsDependencies) {
    return Preconditions.checkNotNullFromProvides(app.albums.promo2.TripsPromoModule.INSTANCE.createRepository(dataStore, albumsDependencies));
  }
}
