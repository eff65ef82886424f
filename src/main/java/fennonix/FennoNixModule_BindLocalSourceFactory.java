package fennonix;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FennoNixModule_BindLocalSourceFactory implements Factory<team.vk.cloud.ip.billing.api.data.source.local.FennoNixLocalSource> {
  private final dagger.internal.Provider<team.vk.cloud.ip.billing.impl.data.source.local.FennoNixLocalSourceImpl> fennoNixLocalSourceImplProvider;

  private FennoNixModule_BindLocalSourceFactory(dagger.internal.Provider<team.vk.cloud.ip.billing.impl.data.source.local.FennoNixLocalSourceImpl> fennoNixLocalSourceImplProvider) {
    this.fennoNixLocalSourceImplProvider = fennoNixLocalSourceImplProvider;
  }

  @Override
  public team.vk.cloud.ip.billing.api.data.source.local.FennoNixLocalSource get() {
    return bindLocalSource(fennoNixLocalSourceImplProvider.get());
  }

  public static team.vk.cloud.ip.billing.api.data.source.local.FennoNixLocalSource bindLocalSource(team.vk.cloud.ip.billing.impl.data.source.local.FennoNixLocalSourceImpl fennoNixLocalSourceImpl) {
    return Preconditions.checkNotNullFromProvides(fennonix.FennoNixModule.INSTANCE.bindLocalSource(fennoNixLocalSourceImpl));
  }
}
