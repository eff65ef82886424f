package com.vk.superapp.api.contract

import io.reactivex.rxjava3.core.Observable

/**
 * Both hit kinds carry a shared BasePixelParams instead of repeating code, httpRef and appId. Any
 * field added there reaches conversion and retargeting requests alike.
 */
interface PixelParamsApi {

    /**
     * Base pixel parameters shared across all pixel-related requests.
     *
     * @property code Pixel code.
     * @property httpRef Referring HTTP URL, if available.
     * @property appId Optional application identifier.
     */
    data class BasePixelParams(
        val code: String,
        val httpRef: String?,
        val appId: Long?
    )

    /**
     * Parameters for conversion hit requests.
     *
     * @property baseParams Shared pixel parameters.
     * @property conversionEvent Optional conversion event name.
     * @property conversionValue Optional conversion value.
     */
    data class ConversionHitParams(
        val baseParams: BasePixelParams,
        val conversionEvent: String?,
        val conversionValue: Float?
    )

    /**
     * Parameters for retargeting hit requests.
     *
     * @property baseParams Shared pixel parameters.
     * @property event Retargeting event name.
     * @property targetGroupId Optional target group identifier.
     * @property priceListId Optional price list identifier.
     * @property productsEvent Optional products event descriptor.
     * @property productsParams Optional products parameters.
     */
    data class RetargetingHitParams(
        val baseParams: BasePixelParams,
        val event: String,
        val targetGroupId: Long?,
        val priceListId: Long?,
        val productsEvent: String?,
        val productsParams: String?
    )

    /**
     * Sends a conversion hit for the provided [params].
     *
     * @param params Pixel conversion parameters.
     */
    fun sendConversionHit(params: ConversionHitParams): Observable<Boolean>

    /**
     * Sends a retargeting hit for the provided [params].
     *
     * @param params Pixel retargeting parameters.
     */
    fun sendRetargetingHit(params: RetargetingHitParams): Observable<Boolean>
}
