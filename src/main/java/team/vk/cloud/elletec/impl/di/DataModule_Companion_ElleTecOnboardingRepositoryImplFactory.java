/*
 * Builds an ElleTecOnboardingRepositoryImpl for Dagger. It takes an onboarding data source from
 * its provider and passes it to DataModule.DataProviders.provideOnboardingRepository.
 */
package team.vk.cloud.elletec.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.elletec.impl.data.ElleTecOnboardingDataSource;
import team.vk.cloud.elletec.impl.data.ElleTecOnboardingRepositoryImpl;

public final class DataModule_Companion_ElleTecOnboardingRepositoryImplFactory implements Factory<ElleTecOnboardingRepositoryImpl> {
  private final Provider<ElleTecOnboardingDataSource> dataSourceProvider;

  private DataModule_Companion_ElleTecOnboardingRepositoryImplFactory(
      Provider<ElleTecOnboardingDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ElleTecOnboardingRepositoryImpl get() {
    // The data source is requested again on every get(). Whether repositories share one source
    // depends on how dataSourceProvider is scoped, not on this factory.
    return elleTecOnboardingRepositoryImpl(dataSourceProvider.get());
  }

  public static ElleTecOnboardingRepositoryImpl elleTecOnboardingRepositoryImpl(
      ElleTecOnboardingDataSource dataSource) {
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.provideOnboardingRepository(dataSource));
  }
}
