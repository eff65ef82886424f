package com.vk.superapp.bridges.advertisement

import com.vk.superapp.api.dto.ad.AdSlotSkipReason

/**
 * Which banner slot was shown and why the others were skipped.
 */
interface BannerAnalytics {
    /** Slot of the banner that was shown. */
    val bannerSlotId: Int?

    /** Skipped banner slots, by slot id. */
    val bannerSkippedSlots: Map<Int, AdSlotSkipReason>?
}
