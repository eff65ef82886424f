/*
 * Turns offer, purchase and account events into named string-keyed parameter maps and hands them
 * to the reporting layer. Every public track method builds its map and then calls sendEvent,
 * either directly or through sendOfferEvent. sendOfferEvent adds placement id, timestamp and
 * payload to the map before sending. The only state used is the two injected sources read by
 * trackOfferDisplayed.
 */
package ru.pelraro.cloud.analytics

import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.webview.data.models.WebProduct
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.reporting.collectors.mytracker.MyTrackerVisitor
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider

class OfferAnalyticsImpl(
    private val preferencesProvider: Provider<Preferences>,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository
) : OfferAnalytics {


    // <editor-fold descr="OfferAnalytics">
    override fun trackOfferEvent(eventName: String, place: String) {
        // The caller's suffix is appended with no separator, so "_shown" produces
        // "splashscreen_alert_shown".
        sendEvent(
            eventName = "splashscreen_alert$eventName",
            data = mapOf(
                PLACE to place,
                NAME to "recommendation_splashscreen",
                GROUP to "test_1"
            )
        )
    }


    override fun trackOfferCard(state: OfferState, product: Product, place: String) {

        // SKU and OFFER_ID both carry the store product id. The map is made mutable because
        // sendOfferEvent writes extra keys into it.
        val payload = mapOf(
            PRICE to product.skuDetails.price,
            CURRENCY_TYPE to product.skuDetails.currencyCode,
            DURATION to product.skuDetails.durationSeconds().toString(),
            SKU to product.skuDetails.productId,
            OFFER_ID to product.skuDetails.productId,
            ACTION to state.name.lowercase(),
            DISCOUNT_VALUE to "0",
            DISCOUNT_PRICE to "0",
            VALUE to "0",
            PLACEMENT_TYPE to place
        ).toMutableMap()

        sendOfferEvent(
            "offer_card",
            payload
        )
    }

    override fun trackWebOfferState(
        offerId: String,
        state: OfferState,
        product: WebProduct,
        place: String
    ) {
        // Currency is fixed to "RUB". A null discountPeriod becomes an empty duration string.
        // OFFER_ID comes from the offerId argument, not the product.
        val payload = mapOf(
            PRICE to "${product.price}",
            CURRENCY_TYPE to "RUB",
            DURATION to "${product.discountPeriod.orEmpty()}",
            SKU to product.productId,
            OFFER_ID to "$offerId",
            ACTION to state.name.lowercase(),
            DISCOUNT_VALUE to "0",
            DISCOUNT_PRICE to "0",
            VALUE to "0",
            PLACEMENT_TYPE to "$place"
        ).toMutableMap()

        sendOfferEvent(
            "offer_card",
            payload
        )
    }

    override fun trackOfferSkuPurchase(
        state: OfferState,
        sku: CloudSkuDetails,
        place: String,
        purchaseResult: Boolean
    ) {
        // The RESULT flag becomes "true" or "false". The parameters otherwise match the store
        // offer card.
        sendOfferEvent(
            "purchase_offer",
            mutableMapOf(
                PRICE to sku.price,
                DISCOUNT_VALUE to "0",
                CURRENCY_TYPE to sku.currencyCode,
                PLACEMENT_TYPE to place,
                DURATION to sku.durationSeconds(),
                VALUE to "0",
                DISCOUNT_PRICE to "0",
                SKU to sku.productId,
                OFFER_ID to sku.productId,
                RESULT to purchaseResult.toString()
            )
        )
    }

    override fun trackWebOfferPurchase(
        offerId: String,
        product: WebProduct,
        place: String,
        purchaseResult: Boolean
    ) {
        // OFFER_ID here takes the product id. The currency and duration rules match
        // trackWebOfferState.
        sendOfferEvent(
            "purchase_offer",
            mutableMapOf(
                PRICE to "${product.price}",
                DISCOUNT_VALUE to "0",
                CURRENCY_TYPE to "RUB",
                PLACEMENT_TYPE to "$place",
                DURATION to "${product.discountPeriod.orEmpty()}",
                VALUE to "0",
                DISCOUNT_PRICE to "0",
                SKU to product.productId,
                OFFER_ID to product.productId,
                RESULT to purchaseResult.toString()
            )
        )
    }

    override fun trackOfferDisplayed() {
        // Missing quota values are reported as "0". The preferences provider is invoked once for
        // each quota.
        sendEvent(
            eventName = "account_status",
            data = mutableMapOf(
                TOTAL_QUOTA to (preferencesProvider().totalSpace ?: 0L).toString(),
                IS_AUTOUPLOAD to autoUploadSettingsRepository.getGeneralAutoUploadState().toString(),
                USER_QUOTA to (preferencesProvider().usedSpace ?: 0L).toString()
            )
        )
    }

    // </editor-fold>

    fun getPlacementId(): String = "test_1"

    fun sendEvent(
        eventName: String,
        data: Map<String, String>
    ) {
        // The MyTracker-specific block calls disableCache() only for that collector, and the
        // packet is then sent through reportPacket.
        val report = namedWithParams(eventName, data)
            .specify(MyTrackerVisitor::class) { disableCache() }
        report.reportPacket()
    }

    fun sendOfferEvent(
        eventName: String,
        eventParams: MutableMap<String, String>
    ) {
        // The three keys are written after the caller's entries, so they overwrite any caller
        // values under the same names. The caller's map is modified in place.
        eventParams[PLACEMENT_ID] = getPlacementId()
        // Milliseconds are truncated to whole seconds, so 12345 ms gives "12".
        eventParams[TIMESTAMP] = System.currentTimeMillis().toSeconds().toString()
        // Payload copies the SKU. Every call made in this class sets SKU; a map without it makes
        // this throw before anything is sent.
        eventParams[PAYLOAD] = eventParams[SKU] ?: throw IllegalArgumentException("")
        sendEvent(eventName, eventParams)
    }

    /**
     * Returns 43200 multiplied by periodMonths, so periodMonths 3 gives "129600".
     */
    private fun CloudSkuDetails.durationSeconds(): String = 43200.times(periodMonths).toString()

    private fun Long.toSeconds(): Long = this / 1000


    /**
     * Parameter keys shared by the event maps above.
     */
    companion object {
        private const val TOTAL_QUOTA = "total_quota"
        private const val IS_AUTOUPLOAD = "is_autoupload"
        private const val USER_QUOTA = "user_quota"
        private const val RESULT = "result"
        private const val NAME = "name"
        private const val PLACE = "place"
        private const val PAYLOAD = "payload"
        private const val TIMESTAMP = "timestamp"
        private const val PLACEMENT_ID = "placement_id"
        private const val SKU = "sku"
        private const val PRICE = "price"
        private const val CURRENCY_TYPE = "currency_type"
        private const val PLACEMENT_TYPE = "placement_type"
        private const val DURATION = "duration"
        private const val VALUE = "value"
        private const val DISCOUNT_PRICE = "discount_price"
        private const val DISCOUNT_VALUE = "discount_value"
        private const val OFFER_ID = "offer_id"
        private const val ACTION = "action"
        private const val GROUP = "group"
    }
}
