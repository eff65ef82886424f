/*
 * A JSONObject whose "type" entry is set at construction.
 */
package com.vk.superapp.multiaccount.api

import org.json.JSONObject

class TypedJsonObject(private val type: String): JSONObject() {
    init {
        put("type", type)
    }

    companion object
}
