package com.vk.superapp.api.internal.extensions

import com.google.gson.stream.JsonReader
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject
import app.api.requests.ApiRequest as RequestDescriptor
import java.io.StringReader

/**
 * Order matters: stats params are added before prepare(), so prepare sees the full parameter set;
 * returns the same instance for chaining.
 */
fun <T> ApiRequest<T>.applyDefaults(): ApiRequest<T> {
    addRegistrationStats()
    setSecure(true)
    prepare()
    setRetryOnError(true)
    return this
}

fun ApiRequest<*>.addRegistrationStats() {
    for ((key, value) in RegistrationStatParamsFactory.getParams()) {
        addParam(key, value)
    }
}

@Suppress("UNCHECKED_CAST")
private fun <T> parseWithAuthApi(apiRequest: RequestDescriptor<*>, json: JSONObject): T {
    return apiRequest.getParser().parse(JsonReader(StringReader(json.toString()))) as T
}

private fun identity(json: JSONObject): JSONObject = json

/**
 * The descriptor's path (its API method name) becomes both the request path and the base path; its
 * getMethod() is the API version, not a path. Headers are copied into params, not HTTP headers.
 */
fun <T> RequestDescriptor<T>.toJsonRequest(): ApiRequest<JSONObject> {
    val converting =
        ConvertingApiRequest(getPath(), ResponseConverter<JSONObject> { identity(it) }, getPath())
    converting.setBody(getBody())
    getHeaders().forEach { (name, value) -> converting.addParam(name, value) }
    return converting
}

fun <T> RequestDescriptor<T>.toTypedRequest(): ApiRequest<T> {
    // The descriptor's own parser reads the JSON; the cast to T is unchecked, so a parser of
    // another type fails only where the value is used.
    val converting = ConvertingApiRequest(getPath(), ResponseConverter<T> { parseWithAuthApi(this, it) }, getPath())
    converting.setBody(getBody())
    getHeaders().forEach { (name, value) -> converting.addParam(name, value) }
    return converting
}
