package fennonix;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FennoNixModule_ProvideRepositoryImplFactory implements Factory<team.vk.cloud.ip.billing.impl.data.repository.FennoNixRepositoryImpl> {
  private final dagger.internal.Provider<team.vk.cloud.ip.billing.api.data.source.remote.FennoNixRemoteSource> fennoNixRemoteSourceProvider;

  private final dagger.internal.Provider<team.vk.cloud.ip.billing.api.data.source.local.FennoNixLocalSource> fennoNixLocalSourceProvider;

  private FennoNixModule_ProvideRepositoryImplFactory(dagger.internal.Provider<team.vk.cloud.ip.billing.api.data.source.remote.FennoNixRemoteSource> fennoNixRemoteSourceProvider, dagger.internal.Provider<team.vk.cloud.ip.billing.api.data.source.local.FennoNixLocalSource> fennoNixLocalSourceProvider) {
    this.fennoNixRemoteSourceProvider = fennoNixRemoteSourceProvider;
    this.fennoNixLocalSourceProvider = fennoNixLocalSourceProvider;
  }

  @Override
  public team.vk.cloud.ip.billing.impl.data.repository.FennoNixRepositoryImpl get() {
    return provideRepositoryImpl(fennoNixRemoteSourceProvider.get(), fennoNixLocalSourceProvider.get());
  }

  public static team.vk.cloud.ip.billing.impl.data.repository.FennoNixRepositoryImpl provideRepositoryImpl(team.vk.cloud.ip.billing.api.data.source.remote.FennoNixRemoteSource fennoNixRemoteSource, team.vk.cloud.ip.billing.api.data.source.local.FennoNixLocalSource fennoNixLocalSource) {
    return Preconditions.checkNotNullFromProvides(fennonix.FennoNixModule.INSTANCE.provideRepositoryImpl(fennoNixRemoteSource, fennoNixLocalSource));
  }
}
