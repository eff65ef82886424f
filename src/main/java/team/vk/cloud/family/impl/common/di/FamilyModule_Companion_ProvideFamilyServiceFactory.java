/*
 * Supplies the FamilyRemoteDataSource that the repository factory takes as its first argument.
 * FamilyModule.Companion.createRemoteDataSource builds it from the FamilyDependencies resolved on
 * each get() call, and a null return throws NullPointerException.
 */
package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.family.impl.common.data.FamilyRemoteDataSource;
import team.vk.cloud.family.impl.common.dependencies.FamilyDependencies;

public final class FamilyModule_Companion_ProvideFamilyServiceFactory implements Factory<FamilyRemoteDataSource> {
  private final Provider<FamilyDependencies> dependenciesProvider;

  private FamilyModule_Companion_ProvideFamilyServiceFactory(
      Provider<FamilyDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public FamilyRemoteDataSource get() {
    return provideFamilyService(dependenciesProvider.get());
  }

  /**
   * The method name says service, but the value it builds and checks is a FamilyRemoteDataSource.
   */
  public static FamilyRemoteDataSource provideFamilyService(FamilyDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(FamilyModule.Companion.createRemoteDataSource(dependencies));
  }
}
