/*
 * Sends auth.processAuthCode for an auth code and an action, with optional map size and camera
 * flag. It parses the reply's "response" object into a QrInfoResponse.
 */
package com.vk.superapp.api.internal.requests.qr

import com.vk.superapp.api.dto.qr.QrInfoResponse
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

internal class ProcessAuthCode(
    action: Companion.Action,
    mapHeightPx: Int? = null,
    mapWidthPx: Int? = null,
    authCode: String,
    internalCamera: Boolean = false
) :
    ApiRequest<QrInfoResponse>("auth.processAuthCode") {

    init {
        addParam("auth_code", authCode)
        addParam("action", action.value)
        // Map dimensions are sent only when given, as decimal strings, so 300 becomes "300".
        mapHeightPx?.let { addParam("map_height", it.toString()) }
        mapWidthPx?.let { addParam("map_width", it.toString()) }
        addBooleanParam("internal_camera", internalCamera)
    }

    override fun parseResponse(r: JSONObject): QrInfoResponse {
        return QrInfoResponse.parser.parse(r.getJSONObject("response"))
    }

    companion object {
        /**
         * value is the string sent in the "action" parameter, from "0" for INFO to "3" for
         * INFO_FOR_CODE.
         */
        enum class Action(val value: String) {
            INFO("0"),
            ALLOW("1"),
            DENY("2"),
            INFO_FOR_CODE("3")
        }
    }
}
