package team.vk.sharing.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharingAnalyticsModule_Companion_ProvideTechAnalyticsFactory implements Factory<team.vk.sharing.impl.analytics.SharingTechAnalytics> {
  private final dagger.internal.Provider<team.vk.sharing.impl.analytics.SharingInternalAnalytics> sharingInternalAnalyticsProvider;

  private SharingAnalyticsModule_Companion_ProvideTechAnalyticsFactory(dagger.internal.Provider<team.vk.sharing.impl.analytics.SharingInternalAnalytics> sharingInternalAnalyticsProvider) {
    this.sharingInternalAnalyticsProvider = sharingInternalAnalyticsProvider;
  }

  @Override
  public team.vk.sharing.impl.analytics.SharingTechAnalytics get() {
    return provideTechAnalytics(sharingInternalAnalyticsProvider.get());
  }

  public static team.vk.sharing.impl.analytics.SharingTechAnalytics provideTechAnalytics(team.vk.sharing.impl.analytics.SharingInternalAnalytics sharingInternalAnalytics) {
    return Preconditions.checkNotNullFromProvides(team.vk.sharing.impl.di.singleton.SharingAnalyticsModule.Companion.provideTechAnalytics(sharingInternalAnalytics));
  }
}
