package app.albums.promo2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentsMovedPromoModule_CreateDataStoreFactory implements Factory<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private DocumentsMovedPromoModule_CreateDataStoreFactory(dagger.internal.Provider<android.content.Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> get() {
    return createDataStore(contextProvider.get());
  }

  public static androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> createDataStore(android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(app.albums.promo2.DocumentsMovedPromoModule.INSTANCE.createDataStore(context));
  }
}
