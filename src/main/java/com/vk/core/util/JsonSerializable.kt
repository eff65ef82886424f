package com.vk.core.util

import org.json.JSONObject

/** An object that writes itself as JSON. */
interface JsonSerializable {
    fun toJson(): JSONObject
}
