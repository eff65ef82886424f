/*
 * Combines a PellaVexLocalDataSource and a PellaVexRemoteDataSource into a PellaVexRepository
 * through PellaVexModule.Companion.providePellaVexRepository. On every get(), the local source is
 * requested first and the remote source second, before the module method runs. The static method
 * rejects a null repository, so consumers never receive one.
 */
package team.vk.cloud.pellavex.cloud.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.pellavex.sdk.data.PellaVexLocalDataSource;
import team.vk.cloud.pellavex.sdk.data.PellaVexRemoteDataSource;
import team.vk.cloud.pellavex.sdk.domain.PellaVexRepository;

public final class PellaVexModule_Companion_ProvidePellaVexRepositoryFactory implements Factory<PellaVexRepository> {
  private final Provider<PellaVexLocalDataSource> localDataSourceProvider;

  private final Provider<PellaVexRemoteDataSource> remoteDataSourceProvider;

  private PellaVexModule_Companion_ProvidePellaVexRepositoryFactory(
      Provider<PellaVexLocalDataSource> localDataSourceProvider,
      Provider<PellaVexRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public PellaVexRepository get() {
    // Arguments follow the module method's order, local then remote; because their types differ,
    // swapping them would fail to compile instead of silently mixing them up.
    return providePellaVexRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static PellaVexRepository providePellaVexRepository(
      PellaVexLocalDataSource localDataSource,
      PellaVexRemoteDataSource remoteDataSource) {
    // A null repository from the module method throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(PellaVexModule.Companion.providePellaVexRepository(localDataSource, remoteDataSource));
  }
}
