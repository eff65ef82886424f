package team.vk.cloud.elletec.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ConfigProviders_ProvideConfigDataStoreFactory implements Factory<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private ConfigModule_ConfigProviders_ProvideConfigDataStoreFactory(dagger.internal.Provider<android.content.Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> get() {
    return provideConfigDataStore(contextProvider.get());
  }

  public static androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> provideConfigDataStore(android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.elletec.impl.di.ConfigModule.ConfigProviders.provideConfigDataStore(context));
  }
}
