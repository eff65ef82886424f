/*
 * Bundles the ads analytics listener and splash-ad delegate into one value to pass around.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.ads.js.bridge.api.AnalyticsListener
import com.vk.superapp.ads.js.bridge.api.splashads.SplashAdsDelegate

internal class AdsDelegates(
    val adsBundleAnalyticsDelegate: AnalyticsListener,
    val splashAdsDelegate: SplashAdsDelegate
)
