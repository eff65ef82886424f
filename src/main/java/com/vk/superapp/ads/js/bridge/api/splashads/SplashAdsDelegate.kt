package com.vk.superapp.ads.js.bridge.api.splashads

/**
 * The splash-ads part of a mini app's ad delegates (AdsDelegates holds one); it declares no members of its own.
 */
interface SplashAdsDelegate
