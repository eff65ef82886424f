package team.vk.cloud.elletec.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.elletec.impl.data.ElleTecOnboardingDataSource;
import team.vk.cloud.elletec.impl.data.ElleTecOnboardingRepositoryImpl;

@ScopeMetadata
@QualifierMetadata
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
public final class DataModule_DataProviders_ProvideOnboardingRepositoryFactory implements Factory<ElleTecOnboardingRepositoryImpl> {
  private final Provider<ElleTecOnboardingDataSource> dataSourceProvider;

  public DataModule_DataProviders_ProvideOnboardingRepositoryFactory(
      Provider<ElleTecOnboardingDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ElleTecOnboardingRepositoryImpl get() {
    return provideOnboardingRepository(dataSourceProvider.get());
  }

  public static DataModule_DataProviders_ProvideOnboardingRepositoryFactory create(
      Provider<ElleTecOnboardingDataSource> dataSourceProvider) {
    return new DataModule_DataProviders_ProvideOnboardingRepositoryFactory(dataSourceProvider);
  }

  public static ElleTecOnboardingRepositoryImpl provideOnboardingRepository(
      ElleTecOnboardingDataSource dataSource) {
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.provideOnboardingRepository(dataSource));
  }
}
