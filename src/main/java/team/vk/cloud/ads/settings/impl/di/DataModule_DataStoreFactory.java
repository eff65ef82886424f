package team.vk.cloud.ads.settings.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_DataStoreFactory implements Factory<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> {
  private final team.vk.cloud.ads.settings.impl.di.DataModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private DataModule_DataStoreFactory(team.vk.cloud.ads.settings.impl.di.DataModule module, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> get() {
    return dataStore(module, contextProvider.get());
  }

  public static androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> dataStore(team.vk.cloud.ads.settings.impl.di.DataModule instance, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.dataStore(context));
  }
}
