/*
 * Supplies PellaVexLocalDataSource by passing the PellaVexDependencies object to
 * PellaVexModule.Companion.providePellaVexLocalDataSource. get() asks the dependencies provider
 * and the module method again on each call, so any reuse of one data source comes from scoping
 * elsewhere.
 */
package team.vk.cloud.pellavex.cloud.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.pellavex.cloud.integration.PellaVexDependencies;
import team.vk.cloud.pellavex.sdk.data.PellaVexLocalDataSource;

public final class PellaVexModule_Companion_ProvidePellaVexLocalDataSourceFactory implements Factory<PellaVexLocalDataSource> {
  private final Provider<PellaVexDependencies> dependenciesProvider;

  private PellaVexModule_Companion_ProvidePellaVexLocalDataSourceFactory(
      Provider<PellaVexDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public PellaVexLocalDataSource get() {
    return providePellaVexLocalDataSource(dependenciesProvider.get());
  }

  public static PellaVexLocalDataSource providePellaVexLocalDataSource(
      PellaVexDependencies dependencies) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(PellaVexModule.Companion.providePellaVexLocalDataSource(dependencies));
  }
}
