package com.vk.superapp.ads.js.bridge.api.splashads

/**
 * The splash ads shown while a mini app starts.
 */
interface SplashAds {

    companion object {
        /** Splash ads that show nothing; every read gives the same instance. */
        val STUB: SplashAds = object : SplashAds {}
    }
}
