/*
 * Dagger factory that supplies a PelriNexRemoteDataSource. It gets FamilyDependencies from its
 * provider and passes them to PelriNexDataModule.Companion.createPelriNexRemoteDataSource. get()
 * delegates to the static method, and callers that already hold the dependencies can call that
 * method directly.
 */
package team.vk.cloud.family.impl.folders.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.family.impl.common.dependencies.FamilyDependencies;
import team.vk.cloud.family.impl.folders.data.PelriNexRemoteDataSource;

public final class PelriNexModule_Companion_ProvidePelriNexRemoteDataSourceFactory implements Factory<PelriNexRemoteDataSource> {
  private final Provider<FamilyDependencies> dependenciesProvider;

  private PelriNexModule_Companion_ProvidePelriNexRemoteDataSourceFactory(
      Provider<FamilyDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public PelriNexRemoteDataSource get() {
    return providePelriNexRemoteDataSource(dependenciesProvider.get());
  }

  public static PelriNexRemoteDataSource providePelriNexRemoteDataSource(
      FamilyDependencies dependencies) {
    // If the creator returns null, this throws instead of injecting null.
    return Preconditions.checkNotNullFromProvides(PelriNexDataModule.Companion.createPelriNexRemoteDataSource(dependencies));
  }
}
