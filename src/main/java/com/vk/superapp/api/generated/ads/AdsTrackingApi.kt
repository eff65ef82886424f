/*
 * Declares two ad-tracking calls, a retargeting hit and a conversion hit, and builds the request
 * objects behind them. Each builder creates an ApiRequest with a fixed method name, a response
 * parser and an ApiErrorParser. It then adds the required parameters, followed by whichever
 * optional ones are non-null, in a fixed order. The parsers read the JSON through the shared
 * GsonHolder.gson as a SingleRootResponseDto wrapper and return only its inner response; nothing
 * here sends a request.
 */
package com.vk.superapp.api.generated.ads

import app.api.requests.ApiRequest as ApiMethodCall
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.ads.dto.AdsRetargetingHitDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto
import api.groups.ApiErrorParser
import app.api.requests.ApiRequest

/**
 * AdsTrackingApiFactory implements this interface by forwarding each method to the matching
 * AdsTrackingRequests builder.
 */
interface AdsTrackingApi {
    /**
     * Only pixelCode is required; a null in any other argument leaves that parameter out of the
     * request.
     */
    fun sendRetargetingHit(pixelCode: String, event: String?, targetGroupId: Int?,
            priceListId: Int?, productsEvent: String?, productsParams: String?, httpRef: String?,
            appId: Int?): ApiMethodCall<AdsRetargetingHitDto>

    fun sendConversionHit(pixelCode: String, conversionEvent: String, conversionValue: Float?, httpRef: String?,
            appId: Int?): ApiMethodCall<BaseBoolIntDto>

    // Builds the requests behind the interface methods; optional parameters are only sent when set.
    object AdsTrackingRequests {
        // Parameters are added as pixel_code, event, target_group_id, price_list_id,
        // products_event, products_params, http_ref, then app_id. For example, pixelCode plus
        // appId = 7 with everything else null yields a request carrying just pixel_code and
        // app_id=7.
        fun buildRetargetingHit(
            api: AdsTrackingApi,
            pixelCode: String,
            event: String?,
            targetGroupId: Int?,
            priceListId: Int?,
            productsEvent: String?,
            productsParams: String?,
            httpRef: String?,
            appId: Int?,
        ): ApiMethodCall<AdsRetargetingHitDto> {
            val request = ApiRequest<AdsRetargetingHitDto>(
                    method = "ads.retargetingHit",
                    parser = { parseRetargetingHitResponse(it) },
                    errorParser = ApiErrorParser(),
                )
        
            // Added unconditionally, so pixel_code is present in every retargeting request.
            request.putStringParam("pixel_code",pixelCode
                    )
        
            // Only null is tested, so an empty string is still sent as event.
            if (event != null) {
                request.putStringParam("event",event
                            )
            }
        
            // A zero targetGroupId is sent as target_group_id=0; only null omits it.
            if (targetGroupId != null) {
                request.putIntParam("target_group_id",targetGroupId
                            )
            }
        
            if (priceListId != null) {
                request.putIntParam("price_list_id",priceListId
                            )
            }
        
            if (productsEvent != null) {
                request.putStringParam("products_event",productsEvent
                            )
            }
        
            if (productsParams != null) {
                request.putStringParam("products_params",productsParams
                            )
            }
        
            if (httpRef != null) {
                request.putStringParam("http_ref",httpRef
                            )
            }
        
            if (appId != null) {
                request.putIntParam("app_id",appId
                            )
            }
        
            return request
        }

        // Yields pixel_code and conversion_event first, then the optional ones that are set; for
        // example, conversionValue = 9.5f with httpRef and appId null gives three parameters.
        fun buildConversionHit(
            api: AdsTrackingApi,
            pixelCode: String,
            conversionEvent: String,
            conversionValue: Float?,
            httpRef: String?,
            appId: Int?,
        ): ApiMethodCall<BaseBoolIntDto> {
            val request = ApiRequest<BaseBoolIntDto>(
                    method = "ads.conversionHit",
                    parser = { parseConversionHitResponse(it) },
                    errorParser = ApiErrorParser(),
                )
        
            request.putStringParam("pixel_code",pixelCode
                    )
        
            request.putStringParam("conversion_event",conversionEvent
                    )
        
            // Sent as a float parameter, so 0f is still included; only null drops it.
            if (conversionValue != null) {
                request.putFloatParam("conversion_value",conversionValue
                            )
            }
        
            if (httpRef != null) {
                request.putStringParam("http_ref",httpRef
                            )
            }
        
            if (appId != null) {
                request.putIntParam("app_id",appId
                            )
            }
        
            return request
        }

        // Serves as the request's parser; it consumes the reader and returns the unwrapped
        // retargeting result.
        private fun parseRetargetingHitResponse(
                    reader: JsonReader,
                ): AdsRetargetingHitDto {
                    // The type argument of SingleRootResponseDto is erased at runtime, so the
                    // parameterized type is built here to let Gson deserialize the inner response
                    // as AdsRetargetingHitDto.
                    val type =
                            TypeToken.getParameterized(
                            SingleRootResponseDto::class.java, 
                            AdsRetargetingHitDto::class.java, 
                        ).type
            
                    return (GsonHolder.gson.fromJson<SingleRootResponseDto<AdsRetargetingHitDto>>(reader,
                            type)).response
                }

        // Same unwrapping as parseRetargetingHitResponse, with BaseBoolIntDto as the inner type.
        private fun parseConversionHitResponse(
                    reader: JsonReader,
                ): BaseBoolIntDto {
                    val type =
                            TypeToken.getParameterized(
                            SingleRootResponseDto::class.java, 
                            BaseBoolIntDto::class.java, 
                        ).type
            
                    return (GsonHolder.gson.fromJson<SingleRootResponseDto<BaseBoolIntDto>>(reader,
                            type)).response
                }
    }
}
