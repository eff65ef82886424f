/*
 * Supplies the interstitial promo config mapper, taken from the shared AdPromoProviders instance
 * with no inputs and no copy kept in this factory.
 */
package team.vk.cloud.ads.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import adpromo.AdPromoProviders;

import team.vk.cloud.ads.promo.impl.data.mapper.InterstitialPromoConfigMapper;

public final class DataModule_AdPromoConfigMapperFactory implements Factory<InterstitialPromoConfigMapper> {
  @Override
  public InterstitialPromoConfigMapper get() {
    return adPromoConfigMapper();
  }

  /**
   * Static so callers can get the mapper without a factory object; a null result fails here with a
   * NullPointerException.
   */
  public static InterstitialPromoConfigMapper adPromoConfigMapper() {
    return Preconditions.checkNotNullFromProvides(AdPromoProviders.INSTANCE.adPromoConfigMapper());
  }
}
