package com.vk.superapp.bridges.advertisement

import android.content.Context
import com.vk.superapp.api.dto.ad.AdvertisementType
import com.vk.superapp.api.dto.ad.BannerAdUiData
import com.vk.external.miniapp.net.app.WebAdConfig

/**
 * A controller to show and hide ads and banners
 */
interface AdvertisementController {
    /**
     * Shows an ad of the specified type.
     *
     * @param context Activity or another context.
     * @param appId Application id.
     * @param adType Advertisement type.
     * @param useWaterfall Advertisement's waterfall flag
     */
    fun showAd(context: Context, appId: Long, adType: AdvertisementType, useWaterfall: Boolean)

    /**
     * Show ad in a context with a configuration
     *
     * @param context Activity or another context.
     * @param appId Application id.
     * @param adType Advertisement type.
     * @param webAdConfig Advertisement's configuration
     * @param useWaterfall Advertisement's waterfall flag
     */
    fun showWebAd(
        context: Context,
        appId: Long,
        adType: AdvertisementType,
        webAdConfig: WebAdConfig,
        useWaterfall: Boolean,
        fromCheck: Boolean
    )

    fun showBannerAd(bannerAdUiData: BannerAdUiData, appId: Long, context: Context)

    fun hideBannerAd(hiddenByBridge: Boolean = false)

    interface OnAdvertisementResultCallback

    interface MobWebAdvertisementCallback

    interface OnBannerAdvertisementResultCallback
}
