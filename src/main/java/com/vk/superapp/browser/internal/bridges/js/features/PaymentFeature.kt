/*
 * Answers whether native payments are enabled by asking the payments bridge and sending the
 * boolean back to the web page as an event.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.json.JSONObject

internal class PaymentFeature(
    private val bridge: JsVkBrowserCoreBridge,
) {

    fun isNativePaymentEnabled(data: String?) {
        val type = JsApiMethodType.IS_NATIVE_PAYMENT_ENABLED
        if (!bridge.checkAccess(type, data)) return

        val context = bridge.context
        // Without a context the payments bridge cannot be prepared, so the missing context is
        // reported and nothing else runs.
        if (context == null) {
            bridge.handleMissingContext(type)
            return
        }

        // prepare is called before the check is requested.
        SuperappBridges.payments().prepare(context, true)
        SuperappBridges.payments().checkNativePaymentEnabled()
            .K(io.reactivex.rxjava3.schedulers.a_2.c()).C(AndroidSchedulers.mainThread())
            .I({ pm ->
                val json = JSONObject()
                // The success event carries a "result" field holding the value from the check. Any
                // error from the check is sent as a failure for this method type.
                json.put("result", pm)
                bridge.sendEventSuccess(type, json)
            }, { throwable ->
                bridge.sendEventFailed(type, throwable)
            })
    }
}
