/*
 * Writes one string value under a key in storage for an app_id and reports the storage contract's
 * Boolean outcome as {"result": ...}. The key, value and app_id fields are all required. The write
 * starts only after all three have parsed, and the reply carries the request id that was read
 * beforehand.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors.Client
import org.json.JSONException
import org.json.JSONObject

/**
 * Allows storing object in app storage by specified key.
 */
class VkUiStorageSetCommand : Command() {
    override fun handleData(data: String) {
        try {
            val jsonData = JSONObject(data)
            val key = jsonData.getString("key")
            // The value is forwarded as the text read here, so the web app is responsible for any
            // structured data it encodes.
            val value = jsonData.getString("value")
            val appId = jsonData.getLong("app_id")
            val requestId = getBridge()?.getRequestId(data)

            getDisposables()?.add(
                SuperAppBridge.getApi().getStorageContract().setStorageValue(key, value, appId).subscribe(
                    { success: Boolean ->
                        val resultJson = JSONObject().apply {
                            // A false from the storage contract is still a normal result: it is
                            // sent as result false, not as an error.
                            put("result", success)
                        }
                        getBridge()?.sendResult(JsApiMethodType.STORAGE_SET, resultJson, requestId)
                    },
                    {
                        // Storage failures lose their cause and request id and are reported only
                        // as UNKNOWN_ERROR.
                        getBridge()?.sendError(JsApiMethodType.STORAGE_SET, Client.UNKNOWN_ERROR)
                    }
                )
            )
        } catch (e: JSONException) {
            getBridge()?.sendError(JsApiMethodType.STORAGE_SET, Client.INVALID_PARAMS)
        }

    }
}
