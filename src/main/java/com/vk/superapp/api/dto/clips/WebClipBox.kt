package com.vk.superapp.api.dto.clips

import org.json.JSONObject

/**
 * Parameters of a mini app's clip box request, kept as sent; the router that shows the box reads
 * what it needs from them.
 */
class WebClipBox(val params: JSONObject) {

    companion object {
        fun fromJson(json: JSONObject): WebClipBox = WebClipBox(json)
    }
}
