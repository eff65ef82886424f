package com.vk.core.util

import org.json.JSONArray

object JsonUtils {

    /** Puts the items into a new array in list order. */
    fun jsonArrayOf(items: List<Any?>): JSONArray = JSONArray().apply { items.forEach { put(it) } }
}
