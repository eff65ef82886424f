/*
 * Supplies a preferences DataStore by passing an Android Context to
 * MigrationDataStores.INSTANCE.createDataStore. It has the same shape as the elletec DataStore
 * factory but goes through a different creator, so the two DataStore<Preferences> bindings are
 * built by separate code.
 */
package team.vk.cloud.telegram.migration.core.impl.data;

import app.migration.MigrationDataStores;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataStoreModule_ProvideDataSourceFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  private DataStoreModule_ProvideDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // The Context is resolved on every call. Any sharing of the store across calls comes from the
    // creator or the binding's scope, not from this factory.
    return provideDataSource(contextProvider.get());
  }

  public static DataStore<Preferences> provideDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(MigrationDataStores.INSTANCE.createDataStore(context));
  }
}
