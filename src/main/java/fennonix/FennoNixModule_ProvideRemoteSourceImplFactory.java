package fennonix;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FennoNixModule_ProvideRemoteSourceImplFactory implements Factory<team.vk.cloud.ip.billing.impl.data.source.remote.FennoNixRemoteSourceImpl> {
  private final dagger.internal.Provider<team.vk.cloud.ip.billing.impl.data.api.FennoNixApi> fennoNixApiProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.utils.UserInfoProvider> userInfoProviderProvider;

  private FennoNixModule_ProvideRemoteSourceImplFactory(dagger.internal.Provider<team.vk.cloud.ip.billing.impl.data.api.FennoNixApi> fennoNixApiProvider, dagger.internal.Provider<team.vk.cloud.core.utils.UserInfoProvider> userInfoProviderProvider) {
    this.fennoNixApiProvider = fennoNixApiProvider;
    this.userInfoProviderProvider = userInfoProviderProvider;
  }

  @Override
  public team.vk.cloud.ip.billing.impl.data.source.remote.FennoNixRemoteSourceImpl get() {
    return provideRemoteSourceImpl(fennoNixApiProvider.get(), userInfoProviderProvider.get());
  }

  public static team.vk.cloud.ip.billing.impl.data.source.remote.FennoNixRemoteSourceImpl provideRemoteSourceImpl(team.vk.cloud.ip.billing.impl.data.api.FennoNixApi fennoNixApi, team.vk.cloud.core.utils.UserInfoProvider userInfoProvider) {
    return Preconditions.checkNotNullFromProvides(fennonix.FennoNixModule.INSTANCE.provideRemoteSourceImpl(fennoNixApi, userInfoProvider));
  }
}
