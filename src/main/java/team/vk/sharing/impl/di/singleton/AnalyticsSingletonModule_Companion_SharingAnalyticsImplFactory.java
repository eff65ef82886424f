/*
 * Dagger factory for SharingAnalyticsImpl. get() resolves a SharingInternalAnalytics and hands it
 * to SharingAnalyticsModule.Companion.provideSharingAnalytics. Whether that internal analytics
 * object is shared with other consumers depends on the scope of its provider, because this factory
 * caches nothing.
 */
package team.vk.sharing.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.sharing.impl.analytics.SharingAnalyticsImpl;
import team.vk.sharing.impl.analytics.SharingInternalAnalytics;

public final class AnalyticsSingletonModule_Companion_SharingAnalyticsImplFactory implements Factory<SharingAnalyticsImpl> {
  private final Provider<SharingInternalAnalytics> sharingInternalAnalyticsProvider;

  private AnalyticsSingletonModule_Companion_SharingAnalyticsImplFactory(
      Provider<SharingInternalAnalytics> sharingInternalAnalyticsProvider) {
    this.sharingInternalAnalyticsProvider = sharingInternalAnalyticsProvider;
  }

  @Override
  public SharingAnalyticsImpl get() {
    return sharingAnalyticsImpl(sharingInternalAnalyticsProvider.get());
  }

  public static SharingAnalyticsImpl sharingAnalyticsImpl(
      SharingInternalAnalytics sharingInternalAnalytics) {
    // A null from provideSharingAnalytics throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(SharingAnalyticsModule.Companion.provideSharingAnalytics(sharingInternalAnalytics));
  }
}
