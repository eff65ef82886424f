/*
 * Helpers that parse JSON text into org.json objects, wrap one key-value pair in a new object,
 * re-indent JSON for display, and read a flat JSON object into a string map with Gson.
 */
@file:JvmName("JsonObjectKt")

package ru.pelraro.cloud.library.extensions.jsonobject

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.Serializer2
import org.json.JSONException
import org.json.JSONObject
import ru.pelraro.cloud.library.utils.logs.ExtendedLoggerProxy

/**
 * Any parse failure is logged through the logger proxy, and null is returned instead of throwing.
 */
fun parseJsonObject(json: String): JSONObject? {
    return try {
        JSONObject(json)
    } catch (e: Exception) {
        ExtendedLoggerProxy.logException(e)
        null
    }
}

fun <V> toJsonObject(pair: Pair<String, V>): JSONObject = JSONObject().apply {
    accumulate(pair.first, pair.second)
}

@Throws(JSONException::class)
fun prettyPrintJson(json: String): String {
    // Blank input returns an empty string, other invalid text throws JSONException, and valid text
    // is indented by two spaces.
    return if (json.isBlank()) "" else JSONObject(json).toString(2)
}

@Serializer2
fun String.jsonToMap(): Map<String, String> {
    // The anonymous TypeToken subclass keeps the generic Map type at runtime, so Gson builds a
    // String-to-String map.
    val type: Type = object : TypeToken<Map<String, String>>() {}.type
    return Gson().fromJson(this, type)
}
