/*
 * Supplies PellaVexRemoteDataSource by passing the PellaVexDependencies object to
 * PellaVexModule.Companion.providePellaVexRemoteDataSource. get() asks the dependencies provider
 * and the module method again on each call, so any reuse of one data source comes from scoping
 * elsewhere.
 */
package team.vk.cloud.pellavex.cloud.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.pellavex.cloud.integration.PellaVexDependencies;
import team.vk.cloud.pellavex.sdk.data.PellaVexRemoteDataSource;

public final class PellaVexModule_Companion_ProvidePellaVexRemoteDataSourceFactory implements Factory<PellaVexRemoteDataSource> {
  private final Provider<PellaVexDependencies> dependenciesProvider;

  private PellaVexModule_Companion_ProvidePellaVexRemoteDataSourceFactory(
      Provider<PellaVexDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public PellaVexRemoteDataSource get() {
    return providePellaVexRemoteDataSource(dependenciesProvider.get());
  }

  public static PellaVexRemoteDataSource providePellaVexRemoteDataSource(
      PellaVexDependencies dependencies) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(PellaVexModule.Companion.providePellaVexRemoteDataSource(dependencies));
  }
}
