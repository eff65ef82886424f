package team.vk.cloud.ads.settings.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_AdSettingsLocalSourceFactory implements Factory<team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource> {
  private final team.vk.cloud.ads.settings.impl.di.DataModule module;

  private final dagger.internal.Provider<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> dataStoreProvider;

  private DataModule_AdSettingsLocalSourceFactory(team.vk.cloud.ads.settings.impl.di.DataModule module, dagger.internal.Provider<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> dataStoreProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource get() {
    return adSettingsLocalSource(module, dataStoreProvider.get());
  }

  public static team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource adSettingsLocalSource(team.vk.cloud.ads.settings.impl.di.DataModule instance, androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> dataStore) {
    return Preconditions.checkNotNullFromProvides(instance.adSettingsLocalSource(dataStore));
  }
}
