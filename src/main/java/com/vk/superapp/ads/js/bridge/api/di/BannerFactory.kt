/*
 * Declares how an ad banner is built from an analytics callback, an orientation check and a parent
 * listener. The stub ignores all three and returns AdApi.STUB.
 */
package com.vk.superapp.ads.js.bridge.api.di

import android.os.Bundle
import com.vk.superapp.ads.js.bridge.api.AdApi

internal interface BannerFactory {

    fun createBanner(
        sendAnalyticsBundleCallback: (Bundle) -> Unit,
        isViewOrientationLandscape: () -> Boolean,
        bannerViewParent: AdApi.AdListener
    ): AdApi

    companion object {
        /**
         * One instance, created with the companion, is shared by all callers.
         */
        val STUB = object : BannerFactory {
            override fun createBanner(
                sendAnalyticsBundleCallback: (Bundle) -> Unit,
                isViewOrientationLandscape: () -> Boolean,
                bannerViewParent: AdApi.AdListener
            ): AdApi {
                return AdApi.STUB
            }
        }
    }
}
