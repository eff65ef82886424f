package team.vk.cloud.ads.promo.api.domain

import promo.config2.InterstitialAdPromoConfig

/**
 *  Ads
 */
public interface InterstitialAdPromoConfigRepository {

    /**
     * Retrieves interstitial ads promo screen configuration
     *
     * @return configuration
     */
    public fun get(): InterstitialAdPromoConfig
}
