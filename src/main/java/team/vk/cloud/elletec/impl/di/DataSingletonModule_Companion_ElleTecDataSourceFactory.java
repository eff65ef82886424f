/*
 * Supplies a preferences DataStore, created by ConfigModule.ConfigProviders.provideConfigDataStore
 * from an Android Context. The onboarding data source factory in this package takes a
 * DataStore<Preferences> provider as its input.
 */
package team.vk.cloud.elletec.impl.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataSingletonModule_Companion_ElleTecDataSourceFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  private DataSingletonModule_Companion_ElleTecDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // The Context is fetched on every call. Whether repeated calls share one DataStore is decided
    // by the provider method and the binding's scope, not here.
    return elleTecDataSource(contextProvider.get());
  }

  public static DataStore<Preferences> elleTecDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(ConfigModule.ConfigProviders.provideConfigDataStore(context));
  }
}
