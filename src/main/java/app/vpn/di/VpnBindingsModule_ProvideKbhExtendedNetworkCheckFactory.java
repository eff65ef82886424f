package app.vpn.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VpnBindingsModule_ProvideKbhExtendedNetworkCheckFactory implements Factory<team.vk.cloud.vpn.detect.impl.data.KbhExtendedNetworkCheck> {
  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.data.datasource.VpnCheckRemoteDataSource> vpnCheckRemoteDataSourceProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private VpnBindingsModule_ProvideKbhExtendedNetworkCheckFactory(dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.data.datasource.VpnCheckRemoteDataSource> vpnCheckRemoteDataSourceProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.vpnCheckRemoteDataSourceProvider = vpnCheckRemoteDataSourceProvider;
    this.providerProvider = providerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public team.vk.cloud.vpn.detect.impl.data.KbhExtendedNetworkCheck get() {
    return provideKbhExtendedNetworkCheck(vpnCheckRemoteDataSourceProvider.get(), providerProvider.get(), contextProvider.get());
  }

  public static team.vk.cloud.vpn.detect.impl.data.KbhExtendedNetworkCheck provideKbhExtendedNetworkCheck(team.vk.cloud.vpn.detect.impl.data.datasource.VpnCheckRemoteDataSource vpnCheckRemoteDataSource, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(app.vpn.di.VpnBindingsModule.INSTANCE.provideKbhExtendedNetworkCheck(vpnCheckRemoteDataSource, provider, context));
  }
}
