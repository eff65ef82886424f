package team.vk.sharing.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharingAnalyticsModule_Companion_ProvideSharingAnalyticsFactory implements Factory<team.vk.sharing.impl.analytics.SharingAnalyticsImpl> {
  private final dagger.internal.Provider<team.vk.sharing.impl.analytics.SharingInternalAnalytics> sharingInternalAnalyticsProvider;

  private SharingAnalyticsModule_Companion_ProvideSharingAnalyticsFactory(dagger.internal.Provider<team.vk.sharing.impl.analytics.SharingInternalAnalytics> sharingInternalAnalyticsProvider) {
    this.sharingInternalAnalyticsProvider = sharingInternalAnalyticsProvider;
  }

  @Override
  public team.vk.sharing.impl.analytics.SharingAnalyticsImpl get() {
    return provideSharingAnalytics(sharingInternalAnalyticsProvider.get());
  }

  public static team.vk.sharing.impl.analytics.SharingAnalyticsImpl provideSharingAnalytics(team.vk.sharing.impl.analytics.SharingInternalAnalytics sharingInternalAnalytics) {
    return Preconditions.checkNotNullFromProvides(team.vk.sharing.impl.di.singleton.SharingAnalyticsModule.Companion.provideSharingAnalytics(sharingInternalAnalytics));
  }
}
