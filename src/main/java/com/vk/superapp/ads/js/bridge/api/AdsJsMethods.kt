/*
 * Groups the bridge method names for checking, showing and hiding banner ads and for checking and
 * showing native ads.
 */
package com.vk.superapp.ads.js.bridge.api

import com.vk.superapp.base.js.bridge.JsMethod

object AdsJsMethods {
    /**
     * Like every getter here, this builds a new JsMethod on each read.
     */
    val checkBannerAd: JsMethod
        get() = JsMethod("RenteLixCheckBannerAd")

    val checkNativeAds: JsMethod
        get() = JsMethod("RenteLixCheckNativeAds")

    val hideBannerAd: JsMethod
        get() = JsMethod("RenteLixHideBannerAd")

    val showBannerAd: JsMethod
        get() = JsMethod("RenteLixShowBannerAd")

    val showNativeAds: JsMethod
        get() = JsMethod("RenteLixShowNativeAds")
}
