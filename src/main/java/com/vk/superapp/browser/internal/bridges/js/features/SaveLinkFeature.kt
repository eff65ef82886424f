/*
 * Reads a saved-link result sent by web content and passes its wasSaved flag and link to the
 * view's requestUpdate.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import org.json.JSONException
import org.json.JSONObject

internal class SaveLinkFeature(private val bridge: JsVkBrowserCoreBridge) {

    fun saveLink(data: String?) {
        // Does nothing when k1() is null.
        val app = bridge.k1() ?: return

        // Null data, malformed JSON or a missing payload object all end silently with no update.
        try {
            data?.let {
                val json = JSONObject(it)
                val jsonObject = json.getJSONObject(KEY_PAYLOAD)
                // Missing keys fall back to defaults instead of throwing.
                val result = jsonObject.optBoolean("wasSaved") to jsonObject.optString("link")
                app.view.requestUpdate(result.first, result.second)
            }
        } catch (ignored: JSONException) {
        }
    }

    private companion object {
        const val KEY_PAYLOAD = "payload"
    }
}
