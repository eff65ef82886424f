/*
 * Dagger factory that builds SharingFeatureApiImpl through
 * SharingFeatureModule.Companion.provideSharingFeatureApiImpl. It depends on the SharingAnalytics
 * interface rather than SharingAnalyticsImpl, so the graph's bindings decide which implementation
 * reaches it. get() resolves the analytics on each call, and a null result throws.
 */
package team.vk.sharing.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.sharing.api.analytics.SharingAnalytics;
import team.vk.sharing.impl.SharingFeatureApiImpl;

public final class SharingFeatureModule_Companion_ProvideSharingFeatureApiImplFactory implements Factory<SharingFeatureApiImpl> {
  private final Provider<SharingAnalytics> analyticsProvider;

  private SharingFeatureModule_Companion_ProvideSharingFeatureApiImplFactory(
      Provider<SharingAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SharingFeatureApiImpl get() {
    return provideSharingFeatureApiImpl(analyticsProvider.get());
  }

  public static SharingFeatureApiImpl provideSharingFeatureApiImpl(SharingAnalytics analytics) {
    return Preconditions.checkNotNullFromProvides(SharingFeatureModule.Companion.provideSharingFeatureApiImpl(analytics));
  }
}
