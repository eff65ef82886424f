/*
 * Lists the stored keys for an app_id, paged by offset and count, and returns them as {"keys":
 * [...]} to the calling bridge request. Only app_id is required. The storage contract's JSONArray
 * is wrapped and sent back with the request id, and any storage failure becomes UNKNOWN_ERROR.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors.Client
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**Returns array of keys stored in app storage with applied "offset" and "count" parameters.
 */
class VkUiStorageGetKeysCommand : Command() {
    override fun handleData(data: String) {
        try {
            val jsonData = JSONObject(data)
            val appId = jsonData.getLong("app_id")
            // An absent offset or count defaults to 0, and optInt also falls back to 0 when the
            // value cannot be read as an int, so these fields never cause INVALID_PARAMS. When
            // neither is given, the contract receives offset 0 and count 0.
            val offset = jsonData.optInt("offset", 0)
            val count = jsonData.optInt("count", 0)
            val req = getBridge()?.getRequestId(data)

            getDisposables()?.add(
                SuperAppBridge.getApi().getStorageContract().getStorageRange(appId, offset, count).subscribe(
                    { keys: JSONArray ->
                        val resultJson = JSONObject().apply {
                            put("keys", keys)
                        }
                        getBridge()?.sendResult(JsApiMethodType.STORAGE_GET_KEYS, resultJson, req)
                    },
                    {
                        getBridge()?.sendError(JsApiMethodType.STORAGE_GET_KEYS, Client.UNKNOWN_ERROR)
                    }
                )
            )
        } catch (e: JSONException) {
            // Only a missing or unreadable app_id, or data that is not a JSON object, reaches this
            // branch.
            getBridge()?.sendError(JsApiMethodType.STORAGE_GET_KEYS, Client.INVALID_PARAMS)
        }
    }
}
