package com.vk.superapp.browser.internal.bridges

import org.json.JSONObject

/** Ready answers for bridge methods. */
object BridgeResponses {

    /** The plain success answer, {"result": true}, as the bridge delegates build it by hand. */
    fun success(): JSONObject = JSONObject().put("result", true)
}
