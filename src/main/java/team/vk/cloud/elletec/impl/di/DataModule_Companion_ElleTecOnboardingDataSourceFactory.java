/*
 * Supplies an ElleTecOnboardingDataSource to Dagger. It takes a preferences DataStore from its
 * provider and hands it to DataModule.DataProviders.provideOnboardingDataSource. The static method
 * builds the same value without a factory instance.
 */
package team.vk.cloud.elletec.impl.di;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.elletec.impl.data.ElleTecOnboardingDataSource;

public final class DataModule_Companion_ElleTecOnboardingDataSourceFactory implements Factory<ElleTecOnboardingDataSource> {
  private final Provider<DataStore<Preferences>> storeProvider;

  private DataModule_Companion_ElleTecOnboardingDataSourceFactory(
      Provider<DataStore<Preferences>> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public ElleTecOnboardingDataSource get() {
    return elleTecOnboardingDataSource(storeProvider.get());
  }

  public static ElleTecOnboardingDataSource elleTecOnboardingDataSource(
      DataStore<Preferences> store) {
    // checkNotNullFromProvides throws a NullPointerException if the provider method returns null,
    // so get() cannot yield null.
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.provideOnboardingDataSource(store));
  }
}
