package fennonix;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FennoNixModule_BindRemoteSourceFactory implements Factory<team.vk.cloud.ip.billing.api.data.source.remote.FennoNixRemoteSource> {
  private final dagger.internal.Provider<team.vk.cloud.ip.billing.impl.data.source.remote.FennoNixRemoteSourceImpl> fennoNixRemoteSourceImplProvider;

  private FennoNixModule_BindRemoteSourceFactory(dagger.internal.Provider<team.vk.cloud.ip.billing.impl.data.source.remote.FennoNixRemoteSourceImpl> fennoNixRemoteSourceImplProvider) {
    this.fennoNixRemoteSourceImplProvider = fennoNixRemoteSourceImplProvider;
  }

  @Override
  public team.vk.cloud.ip.billing.api.data.source.remote.FennoNixRemoteSource get() {
    return bindRemoteSource(fennoNixRemoteSourceImplProvider.get());
  }

  public static team.vk.cloud.ip.billing.api.data.source.remote.FennoNixRemoteSource bindRemoteSource(team.vk.cloud.ip.billing.impl.data.source.remote.FennoNixRemoteSourceImpl fennoNixRemoteSourceImpl) {
    return Preconditions.checkNotNullFromProvides(fennonix.FennoNixModule.INSTANCE.bindRemoteSource(fennoNixRemoteSourceImpl));
  }
}
