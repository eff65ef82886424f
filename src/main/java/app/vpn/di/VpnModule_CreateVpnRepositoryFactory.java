package app.vpn.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VpnModule_CreateVpnRepositoryFactory implements Factory<team.vk.cloud.vpn.detect.api.data.VpnRepository> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<javax.inject.Provider<team.vk.cloud.vpn.detect.impl.data.repository.VpnRepositoryImpl>> provider1Provider;

  private final dagger.internal.Provider<javax.inject.Provider<team.vk.cloud.vpn.detect.impl.data.repository.KbhVpnRepositoryImpl>> provider2Provider;

  private VpnModule_CreateVpnRepositoryFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<javax.inject.Provider<team.vk.cloud.vpn.detect.impl.data.repository.VpnRepositoryImpl>> provider1Provider, dagger.internal.Provider<javax.inject.Provider<team.vk.cloud.vpn.detect.impl.data.repository.KbhVpnRepositoryImpl>> provider2Provider) {
    this.providerProvider = providerProvider;
    this.provider1Provider = provider1Provider;
    this.provider2Provider = provider2Provider;
  }

  @Override
  public team.vk.cloud.vpn.detect.api.data.VpnRepository get() {
    return createVpnRepository(providerProvider.get(), provider1Provider.get(), provider2Provider.get());
  }

  public static team.vk.cloud.vpn.detect.api.data.VpnRepository createVpnRepository(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, javax.inject.Provider<team.vk.cloud.vpn.detect.impl.data.repository.VpnRepositoryImpl> provider1, javax.inject.Provider<team.vk.cloud.vpn.detect.impl.data.repository.KbhVpnRepositoryImpl> provider2) {
    return Preconditions.checkNotNullFromProvides(app.vpn.di.VpnModule.INSTANCE.createVpnRepository(provider, provider1, provider2));
  }
}
