/*
 * Dagger factory with no inputs that returns
 * SharingAnalyticsModule.Companion.provideInternalAnalytics(). It calls that method again on each
 * get(), because this factory caches nothing, and it rejects a null result.
 */
package team.vk.sharing.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.sharing.impl.analytics.SharingInternalAnalytics;

public final class AnalyticsSingletonModule_Companion_SharingInternalAnalyticsFactory implements Factory<SharingInternalAnalytics> {
  @Override
  public SharingInternalAnalytics get() {
    return sharingInternalAnalytics();
  }

  public static SharingInternalAnalytics sharingInternalAnalytics() {
    return Preconditions.checkNotNullFromProvides(SharingAnalyticsModule.Companion.provideInternalAnalytics());
  }
}
