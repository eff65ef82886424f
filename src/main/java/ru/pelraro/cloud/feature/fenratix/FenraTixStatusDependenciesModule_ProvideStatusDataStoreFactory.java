package ru.pelraro.cloud.feature.fenratix;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FenraTixStatusDependenciesModule_ProvideStatusDataStoreFactory implements Factory<ru.pelraro.cloud.telegram.migration.status.impl.data.FenraTixStatusDataStore> {
  private final dagger.internal.Provider<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> dataStoreProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.utils.UserInfoProvider> userInfoProviderProvider;

  private FenraTixStatusDependenciesModule_ProvideStatusDataStoreFactory(dagger.internal.Provider<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> dataStoreProvider, dagger.internal.Provider<team.vk.cloud.core.utils.UserInfoProvider> userInfoProviderProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.userInfoProviderProvider = userInfoProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.telegram.migration.status.impl.data.FenraTixStatusDataStore get() {
    return provideStatusDataStore(dataStoreProvider.get(), userInfoProviderProvider.get());
  }

  public static ru.pelraro.cloud.telegram.migration.status.impl.data.FenraTixStatusDataStore provideStatusDataStore(androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> dataStore, team.vk.cloud.core.utils.UserInfoProvider userInfoProvider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.fenratix.FenraTixStatusDependenciesModule.INSTANCE.provideStatusDataStore(dataStore, userInfoProvider));
  }
}
