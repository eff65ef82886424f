package team.vk.sharing.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharingAnalyticsModule_Companion_ProvideInternalAnalyticsFactory implements Factory<team.vk.sharing.impl.analytics.SharingInternalAnalytics> {
  private SharingAnalyticsModule_Companion_ProvideInternalAnalyticsFactory() {
  }

  @Override
  public team.vk.sharing.impl.analytics.SharingInternalAnalytics get() {
    return provideInternalAnalytics();
  }

  public static team.vk.sharing.impl.analytics.SharingInternalAnalytics provideInternalAnalytics() {
    return Preconditions.checkNotNullFromProvides(team.vk.sharing.impl.di.singleton.SharingAnalyticsModule.Companion.provideInternalAnalytics());
  }
}
