package app.vpn.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VpnBindingsModule_ProvideUnstableNetworkModalControllerFactory implements Factory<com.vk.network.unstable.config.UnstableNetworkModalController> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.api.data.VpnRepository> vpnRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics> vpnAnalyticsProvider;

  private VpnBindingsModule_ProvideUnstableNetworkModalControllerFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.vpn.detect.api.data.VpnRepository> vpnRepositoryProvider, dagger.internal.Provider<team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics> vpnAnalyticsProvider) {
    this.providerProvider = providerProvider;
    this.vpnRepositoryProvider = vpnRepositoryProvider;
    this.vpnAnalyticsProvider = vpnAnalyticsProvider;
  }

  @Override
  public com.vk.network.unstable.config.UnstableNetworkModalController get() {
    return provideUnstableNetworkModalController(providerProvider.get(), vpnRepositoryProvider.get(), vpnAnalyticsProvider.get());
  }

  public static com.vk.network.unstable.config.UnstableNetworkModalController provideUnstableNetworkModalController(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.vpn.detect.api.data.VpnRepository vpnRepository, team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics vpnAnalytics) {
    return Preconditions.checkNotNullFromProvides(app.vpn.di.VpnBindingsModule.INSTANCE.provideUnstableNetworkModalController(provider, vpnRepository, vpnAnalytics));
  }
}
