/*
 * Forwards pixel-tracking calls from a web app's JS bridge to the pixel API and reports the
 * outcome back through the bridge. track records the call in analytics, validates the raw params,
 * then hands them to sendPixel through ThreadUtils.runOnMainThread. sendPixel parses the JSON,
 * builds a retargeting or conversion request according to the pixel type fixed at construction,
 * subscribes, and ties the subscription to the presenter's view. Instances come only from the two
 * factory functions, each pairing a pixel type with its bridge method type.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.core.extensions.optFloatOrNull
import com.vk.core.extensions.optLongOrNull
import com.vk.core.extensions.optStringOrNull
import com.vk.superapp.api.contract.PixelApi
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.browser.internal.bridges.BaseWebBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.core.extensions.disposeWith
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject

internal class JsPixelDelegate private constructor(
    private val bridge: JsVkBrowserBridge,
    private val pixelType: PixelType,
    private val methodType: JsApiMethodType
) {

    private enum class PixelType {
        RETARGETING, CONVERSION
    }

    private fun buildPixelRequest(params: String): Observable<Boolean> {
        val jsonParams = JSONObject(params)
        // The JSONObject constructor throws on malformed JSON and getString throws when pixel_code
        // is absent; sendPixel catches both and reports INVALID_PARAMS.
        val pixelCode = jsonParams.getString("pixel_code")
        // Falls back to the application's string id when getAppId returns null; with no presenter,
        // both ids are null.
        val applicationId = bridge.presenter?.getAppId() ?: bridge.presenter?.getApplication()?.getStringId()
        val userId = bridge.presenter?.getUserId()
        val baseRequest = PixelApi.PixelParams(pixelCode, applicationId, userId)

        return when (pixelType) {
            PixelType.RETARGETING -> {
                // optString gives an empty string rather than null for a missing event, unlike the
                // optional fields below.
                val type = jsonParams.optString("event")
                val groupId = jsonParams.optLongOrNull("target_group_id")
                val priceListId = jsonParams.optLongOrNull("price_list_id")
                val productType = jsonParams.optStringOrNull("products_event")
                val products = jsonParams.optStringOrNull("products_params")
                SuperAppBridge.superappApi()
                    .pixel()
                    .sendRetargetingPixel(PixelApi.RetargetingParams(baseRequest, type, groupId, priceListId, productType, products))
            }

            PixelType.CONVERSION -> {
                val conversionEvent = jsonParams.optStringOrNull("conversion_event")
                val conversionValue = jsonParams.optFloatOrNull("conversion_value")
                SuperAppBridge.superappApi()
                    .pixel()
                    .sendConversionHit(PixelApi.ConversionParams(baseRequest, conversionEvent, conversionValue))
            }
        }
    }

    private fun sendPixel(params: String) {
        // Without a view there is nothing to bind the subscription's lifetime to, so the call
        // fails with UNKNOWN_ERROR and no request is made.
        val view = bridge.presenter?.getView() ?: run {
            bridge.sendError(methodType, VkAppsErrors.Client.UNKNOWN_ERROR)
            return
        }
        // Only building the Observable is inside the try, so parse errors become INVALID_PARAMS
        // while request failures reach handleThrowable.
        val disposable = try {
            buildPixelRequest(params)
        } catch (e: Throwable) {
            bridge.sendError(methodType, VkAppsErrors.Client.INVALID_PARAMS)
            return
        }
            .subscribe(
                { result ->
                    if (result) {
                        bridge.sendSuccess(methodType, BaseWebBridge.successResult())
                    } else {
                        bridge.sendError(methodType, VkAppsErrors.Client.UNKNOWN_ERROR)
                    }
                },
                { err -> bridge.handleThrowable(methodType, err) }
            )

        // Disposing with the view stops a late response from replying after the view is gone.
        disposable.disposeWith(view)
    }

    fun track(params: String) {
        // Analytics records the call even when validation then rejects it.
        bridge.presenter?.getAnalytics()?.onMethodCalled(methodType.methodName)
        if (!bridge.validateCall(methodType, params)) {
            return
        }
        ThreadUtils.runOnMainThread {
            sendPixel(params)
        }
    }

    companion object PixelFactory {

        fun createRetargetingPixel(bridge: JsVkBrowserBridge) = JsPixelDelegate(
            bridge = bridge,
            pixelType = PixelType.RETARGETING,
            methodType = JsApiMethodType.RETARGETING_PIXEL
        )

        fun createConversionPixel(bridge: JsVkBrowserBridge) = JsPixelDelegate(
            bridge = bridge,
            pixelType = PixelType.CONVERSION,
            methodType = JsApiMethodType.CONVERSION_HIT
        )
    }
}
