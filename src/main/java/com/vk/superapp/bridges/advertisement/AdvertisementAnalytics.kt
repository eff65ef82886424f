/*
 * Tracks one fullscreen ad request (the requested type, the shown slot and format, and the skipped
 * slots) plus banner slot data, and freezes that state into immutable snapshots for reporting.
 * recordAdClick copies the current values, including the filtered skipped list, into an
 * AdClickSnapshot. reset clears the request state but leaves both snapshots alone; clearAdClick
 * and clearBanner drop those separately.
 */
package com.vk.superapp.bridges.advertisement

import com.vk.superapp.api.dto.ad.AdSlotSkipReason
import com.vk.superapp.api.dto.ad.AdvertisementType
import com.vk.superapp.api.dto.ad.SkippedAd
import com.vk.superapp.bridges.SuperAppBridge

/**
 * Аналитика по запросу и показу всех типов рекламы.
 */
internal class AdvertisementAnalytics : AdAnalytics, BannerAnalytics {

    /** Флаг включения водопада рекламы */
    private val useWaterfallFlag = lazy { SuperAppBridge.getFeatures(); false }

    /** Снимок рекламы */
    var adClickSnapshot: AdClickSnapshot? = null
        private set

    /** Флаг включения водопада для фуллскрина */
    private var useWaterfall: Boolean = false

    /** Тип рекламы, который был запрошен */
    override var requestedAdType: AdvertisementType? = null
        private set

    /** Фактический показанный блок рекламы */
    override var slotId: Int? = null

    /** Тип рекламы, который был показан в итоге */
    override var adFormat: AdvertisementType? = null

    /** Полный список скипнутых блоков рекламы */
    override var skippedAds: Map<Int, SkippedAd>? = null

        get() {
            // When nothing was stored, null is returned without any filtering.
            val skipped = field ?: return null
            // Без водопада остаются только блоки запрошенного или показанного типа
            val useWaterfall = when (requestedAdType) {
                // The waterfall only counts when the shown format differs from the requested one.
                // For example, a REWARD request shown as INTERSTITIAL keeps every skipped slot if
                // useWaterfall is true.
                AdvertisementType.REWARD -> this.useWaterfall && requestedAdType != adFormat
                AdvertisementType.INTERSTITIAL -> useWaterfallFlag.value && requestedAdType != adFormat
                else -> false
            }

            return skipped
                .filterValues {
                    val adType = it.adType
                    // Without a waterfall, a REWARD request shown as REWARD keeps only entries
                    // whose adType is REWARD.
                    adType == requestedAdType || adType == adFormat || useWaterfall
                }
        }

    private var previousSkippedAds: Map<Int, SkippedAd>? = null


    /** Снимок баннера */
    var bannerSnapshot: BannerAdSnapshot? = null
        private set

    /** Блок показанного баннера */
    override var bannerSlotId: Int? = null
        private set

    private var bannerSkippedSlotsMap: LinkedHashMap<Int, AdSlotSkipReason>? = null

    /**
     * The getter returns a copy via toMap, so callers never see later changes to the mutable map.
     * The copy keeps the insertion order.
     */
    override val bannerSkippedSlots: Map<Int, AdSlotSkipReason>?

        get() = bannerSkippedSlotsMap?.toMap()

    /** Записать в момент перехвата показа блока рекламы */
    fun recordAdClick(actualSlotId: Int, actualAdFormat: AdvertisementType) {
        // The snapshot captures the getter's filtered view at click time, so a later reset does
        // not alter what was recorded.
        adClickSnapshot = AdClickSnapshot(
            requestedAdType = requestedAdType,
            actualAdFormat = actualAdFormat,
            actualSlotId = actualSlotId,
            actualSkippedSlots = skippedAds
        )
    }

    /** Сброс переменных типа рекламы */
    fun reset() {
        // adClickSnapshot and bannerSnapshot are not touched here and survive a reset.
        requestedAdType = null
        useWaterfall = false
        skippedAds = null
        slotId = null
        adFormat = null
        bannerSkippedSlotsMap = null
        previousSkippedAds = null
    }

    /** Сброс показанного фуллскрина */
    fun clearAdClick() {
        adClickSnapshot = null
    }

    /** Сброс показанного баннера */
    fun clearBanner() {
        bannerSnapshot = null
    }

    /**
     * The captured values stay private constructor fields and are exposed only through the
     * AdAnalytics getters.
     */
    internal data class AdClickSnapshot(
        override val requestedAdType: AdvertisementType?,
        private val actualAdFormat: AdvertisementType?,
        private val actualSlotId: Int?,
        private val actualSkippedSlots: Map<Int, SkippedAd>?
    ) : AdAnalytics {

        override val adFormat: AdvertisementType?
            get() = actualAdFormat

        override val slotId: Int?
            get() = actualSlotId

        override val skippedAds: Map<Int, SkippedAd>?
            get() = actualSkippedSlots
    }

    internal data class BannerAdSnapshot(
        private val actualBannerAdSlotId: Int?,
        override val bannerSkippedSlots: Map<Int, AdSlotSkipReason>?
    ): BannerAnalytics  {

        override val bannerSlotId: Int?
            get() = actualBannerAdSlotId

        /**
         * Because it is declared in the body, shown is excluded from the data class equals,
         * hashCode and copy.
         */
        private var shown: Boolean = false

        fun markShown() {
            shown = true
        }
        fun isShown() = shown
    }
}
