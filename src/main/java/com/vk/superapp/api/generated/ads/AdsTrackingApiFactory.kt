/*
 * Supplies an AdsTrackingApi whose two methods hand their arguments, unchanged and in the same
 * order, to the matching AdsTrackingRequests builder together with the instance itself.
 */
package com.vk.superapp.api.generated.ads

import app.api.requests.ApiRequest as ApiMethodCall
import com.vk.api.generated.ads.dto.AdsRetargetingHitDto
import com.vk.api.generated.base.dto.BaseBoolIntDto

object AdsTrackingApiFactory {
    /**
     * Each call returns a new anonymous instance that holds no state, so separate instances share
     * nothing.
     */
    fun create(): AdsTrackingApi = object : AdsTrackingApi {
        override fun sendRetargetingHit(pixelCode: String, event: String?, targetGroupId: Int?,
                priceListId: Int?, productsEvent: String?, productsParams: String?, httpRef: String?,
                appId: Int?): ApiMethodCall<AdsRetargetingHitDto> =
                AdsTrackingApi.AdsTrackingRequests.buildRetargetingHit(
                        this, pixelCode, event, targetGroupId, priceListId, productsEvent,
                        productsParams, httpRef, appId,
                )

        // conversionValue, httpRef and appId pass through as given, so a null here means the
        // builder leaves that parameter out.
        override fun sendConversionHit(pixelCode: String, conversionEvent: String, conversionValue: Float?,
                httpRef: String?, appId: Int?): ApiMethodCall<BaseBoolIntDto> =
                AdsTrackingApi.AdsTrackingRequests.buildConversionHit(
                        this, pixelCode, conversionEvent, conversionValue, httpRef, appId,
                )
    }
}
