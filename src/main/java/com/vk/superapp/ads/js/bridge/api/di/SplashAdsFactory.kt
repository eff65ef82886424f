/*
 * Declares how splash ads are built from a lazily supplied analytics object and app id. The stub
 * never calls either supplier and returns SplashAds.STUB.
 */
package com.vk.superapp.ads.js.bridge.api.di

import com.vk.superapp.ads.js.bridge.api.splashads.SplashAds
import com.vk.superapp.navigation.api.VkBridgeAnalytics

internal interface SplashAdsFactory {
    /**
     * Both arguments are functions, so their values can be resolved only when an implementation
     * needs them.
     */
    fun createSplashAds(
        bridgeAnalyticsProvider: () -> VkBridgeAnalytics,
        appIdProvider: () -> String
    ): SplashAds

    companion object {
        // A new stub instance is created on every access
        val STUB: SplashAdsFactory
            get() = object : SplashAdsFactory {
                override fun createSplashAds(
                    bridgeAnalyticsProvider: () -> VkBridgeAnalytics,
                    appIdProvider: () -> String
                ): SplashAds {
                    return SplashAds.STUB
                }
            }
    }
}
