/*
 * Builds kotlinx.serialization JsonArray values from lists or varargs, and a single-entry
 * JsonObject from one key-value pair.
 */
package team.vk.cloud.core.utils

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

fun toJsonArray(list: List<JsonElement>): JsonArray {
    return JsonArray(list)
}

fun jsonArrayOf(vararg list: JsonElement): JsonArray {
    return JsonArray(list.toList())
}

fun jsonObjectOf(pair: Pair<String, JsonElement>): JsonObject {
    return JsonObject(mapOf(pair))
}
