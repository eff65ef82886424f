/*
 * Reads stored values for a list of keys under an app_id and returns them as {"keys": [...]} to
 * the bridge request that asked for them. The JSON keys array is copied into a String array and
 * passed with app_id to the storage contract. The emitted JSONArray is then wrapped and sent back
 * with the request id, which is captured before subscribing.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors.Client
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Returns object stored in app storage by keys received in `keys` array.
 */
class VkUiStorageGetCommand : Command() {
    override fun handleData(data: String) {
        try {
            val jsonData = JSONObject(data)
            val keysJson: JSONArray = jsonData.getJSONArray("keys")
            val appId = jsonData.getLong("app_id")
            // The id is read from the raw data before the asynchronous call so the later result
            // can be matched to this request. It is null when there is no bridge.
            val callbackId = getBridge()?.getRequestId(data)
            // An empty keys array gives an empty key list, and that list is still sent to the
            // storage contract.
            val keysPar = ArrayList<String>()
            (0 until (keysJson.length()))
                .map { keysJson.getString(it) }
                .forEach { keysPar.add(it) }

            getDisposables()?.add(
                SuperAppBridge.getApi().getStorageContract().getStorageValues(keysPar.toTypedArray(), appId).subscribe(
                    { keys: JSONArray ->
                        val resultJson = JSONObject().apply {
                            put("keys", keys)
                        }
                        getBridge()?.sendResult(JsApiMethodType.STORAGE_GET, resultJson, callbackId)
                    },
                    {
                        // Any storage failure is reported as UNKNOWN_ERROR, without the request id
                        // or the cause.
                        getBridge()?.sendError(
                            JsApiMethodType.STORAGE_GET,
                            Client.UNKNOWN_ERROR
                        )
                    }
                )
            )
        } catch (e: JSONException) {
            getBridge()?.sendError(
                JsApiMethodType.STORAGE_GET,
                Client.INVALID_PARAMS
            )
        }
    }
}
