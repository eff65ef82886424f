package team.vk.cloud.vpn.detect.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VpnAnalyticsModule_ProvideVpnAnalyticsFactory implements Factory<team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics> {
  private VpnAnalyticsModule_ProvideVpnAnalyticsFactory() {
  }

  @Override
  public team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics get() {
    return provideVpnAnalytics();
  }

  public static team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics provideVpnAnalytics() {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.vpn.detect.impl.di.VpnAnalyticsModule.INSTANCE.provideVpnAnalytics());
  }
}
