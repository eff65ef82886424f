/*
 * Supplies the interstitial ad event repository from the shared AdPromoProviders instance; it
 * takes no inputs, so get() and the static method do the same work.
 */
package team.vk.cloud.ads.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import adpromo.AdPromoProviders;

import team.vk.cloud.ads.promo.impl.data.InterstitialAdEventRepository;

public final class DataModule_InterstitialAdEventRepositoryFactory implements Factory<InterstitialAdEventRepository> {
  @Override
  public InterstitialAdEventRepository get() {
    return interstitialAdEventRepository();
  }

  /**
   * Null results are rejected with a NullPointerException.
   */
  public static InterstitialAdEventRepository interstitialAdEventRepository() {
    return Preconditions.checkNotNullFromProvides(AdPromoProviders.INSTANCE.interstitialAdEventRepository());
  }
}
