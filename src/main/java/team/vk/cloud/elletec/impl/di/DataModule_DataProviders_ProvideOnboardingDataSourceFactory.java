package team.vk.cloud.elletec.impl.di;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.elletec.impl.data.ElleTecOnboardingDataSource;

@ScopeMetadata
@QualifierMetadata("team.vk.cloud.elletec.impl.di.ElleTecConfigDataStore")
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DataModule_DataProviders_ProvideOnboardingDataSourceFactory implements Factory<ElleTecOnboardingDataSource> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public DataModule_DataProviders_ProvideOnboardingDataSourceFactory(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ElleTecOnboardingDataSource get() {
    return provideOnboardingDataSource(dataStoreProvider.get());
  }

  public static DataModule_DataProviders_ProvideOnboardingDataSourceFactory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new DataModule_DataProviders_ProvideOnboardingDataSourceFactory(dataStoreProvider);
  }

  public static ElleTecOnboardingDataSource provideOnboardingDataSource(
      DataStore<Preferences> dataStore) {
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.provideOnboardingDataSource(dataStore));
  }
}
