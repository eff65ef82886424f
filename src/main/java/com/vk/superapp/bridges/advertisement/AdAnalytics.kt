package com.vk.superapp.bridges.advertisement

import com.vk.superapp.api.dto.ad.AdvertisementType
import com.vk.superapp.api.dto.ad.SkippedAd

/**
 * What a fullscreen ad request asked for and what was shown in the end.
 */
interface AdAnalytics {
    /** Type of ad that was requested. */
    val requestedAdType: AdvertisementType?

    /** Slot of the ad that was shown. */
    val slotId: Int?

    /** Type of ad that was shown. */
    val adFormat: AdvertisementType?

    /** Skipped ad slots, by slot id. */
    val skippedAds: Map<Int, SkippedAd>?
}
