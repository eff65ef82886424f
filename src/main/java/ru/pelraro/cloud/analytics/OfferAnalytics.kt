/*
 * Declares the offer-tracking contract: display events, card and SKU purchases keyed by
 * OfferState, web offers keyed by campaign title, and free-form events, each tagged with a place.
 */
package ru.pelraro.cloud.analytics

import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.webview.data.models.WebProduct

interface OfferAnalytics {
    fun trackOfferDisplayed()

    /**
     * Callers that omit place get main; overrides inherit this default and cannot redeclare it.
     */
    fun trackOfferCard(
        state: OfferState,
        product: Product,
        place: String = "main"
    )

    fun trackWebOfferState(
        campaignTitle: String,
        state: OfferState,
        product: WebProduct,
        place: String
    )

    fun trackWebOfferPurchase(
        campaignTitle: String,
        product: WebProduct,
        place: String,
        isSuccess: Boolean
    )

    fun trackOfferSkuPurchase(
        state: OfferState,
        product: CloudSkuDetails,
        place: String,
        isSuccess: Boolean
    )

    fun trackOfferEvent(
        eventName: String,
        place: String,
    )
}
