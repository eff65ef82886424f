package com.vk.superapp.api.internal.extensions

import org.json.JSONObject

/** Turns an API answer into the result of a request. */
internal fun interface ResponseConverter<T> {
    fun convert(json: JSONObject): T
}
