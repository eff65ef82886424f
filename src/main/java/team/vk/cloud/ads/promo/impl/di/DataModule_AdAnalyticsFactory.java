/*
 * Supplies the analytics object for injection by asking the shared AdPromoProviders instance on
 * every get() call, throwing a NullPointerException if that call returns null.
 */
package team.vk.cloud.ads.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import adpromo.AdPromoProviders;

import team.vk.cloud.ads.promo.impl.presentation.AdAnalytics;

public final class DataModule_AdAnalyticsFactory implements Factory<AdAnalytics> {
  @Override
  public AdAnalytics get() {
    return adAnalytics();
  }

  public static AdAnalytics adAnalytics() {
    return Preconditions.checkNotNullFromProvides(AdPromoProviders.INSTANCE.adAnalytics());
  }
}
