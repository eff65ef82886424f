package team.vk.cloud.vpn.detect.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;

public final class KbhModalController_Factory implements Factory<KbhModalController> {
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;

  private final Provider<VpnRepository> vpnRepositoryProvider;

  private final Provider<VpnAnalytics> analyticsProvider;

  private KbhModalController_Factory(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider,
      Provider<VpnRepository> vpnRepositoryProvider, Provider<VpnAnalytics> analyticsProvider) {
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.vpnRepositoryProvider = vpnRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public KbhModalController get() {
    return newInstance(remoteParamsProviderProvider.get(), vpnRepositoryProvider.get(), analyticsProvider.get());
  }

  public static KbhModalController_Factory create(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider,
      Provider<VpnRepository> vpnRepositoryProvider, Provider<VpnAnalytics> analyticsProvider) {
    return new KbhModalController_Factory(remoteParamsProviderProvider, vpnRepositoryProvider, analyticsProvider);
  }

  public static KbhModalController newInstance(
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      VpnRepository vpnRepository, VpnAnalytics analytics) {
    return new KbhModalController(remoteParamsProvider, vpnRepository, analytics);
  }
}
