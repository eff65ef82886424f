/*
 * Wraps a boolean as a JSON object under the key "result".
 */
package com.vk.superapp.browser.internal.bridges.js.features.libverify

import org.json.JSONObject

internal object LibverifyResultMapper : (Boolean) -> JSONObject {
    override fun invoke(p1: Boolean): JSONObject = JSONObject().put("result", p1)
}
