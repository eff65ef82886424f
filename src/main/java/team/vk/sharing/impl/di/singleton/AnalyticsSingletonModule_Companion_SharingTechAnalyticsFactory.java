/*
 * Dagger factory that builds SharingTechAnalytics from a SharingInternalAnalytics via
 * SharingAnalyticsModule.Companion.provideTechAnalytics. It takes the same input type as the
 * SharingAnalyticsImpl factory, so both analytics objects are built on whatever internal analytics
 * the graph supplies.
 */
package team.vk.sharing.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.sharing.impl.analytics.SharingInternalAnalytics;
import team.vk.sharing.impl.analytics.SharingTechAnalytics;

public final class AnalyticsSingletonModule_Companion_SharingTechAnalyticsFactory implements Factory<SharingTechAnalytics> {
  private final Provider<SharingInternalAnalytics> internalAnalyticsProvider;

  private AnalyticsSingletonModule_Companion_SharingTechAnalyticsFactory(
      Provider<SharingInternalAnalytics> internalAnalyticsProvider) {
    this.internalAnalyticsProvider = internalAnalyticsProvider;
  }

  @Override
  public SharingTechAnalytics get() {
    return sharingTechAnalytics(internalAnalyticsProvider.get());
  }

  public static SharingTechAnalytics sharingTechAnalytics(
      SharingInternalAnalytics internalAnalytics) {
    // Null results from provideTechAnalytics are rejected here.
    return Preconditions.checkNotNullFromProvides(SharingAnalyticsModule.Companion.provideTechAnalytics(internalAnalytics));
  }
}
