package com.vk.superapp.api.dto.ad

/**
 * An ad slot that was skipped, with the type of ad it was for.
 */
data class SkippedAd(
    val adType: AdvertisementType,
)
