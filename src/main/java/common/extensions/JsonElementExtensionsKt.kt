/*
 * Reads a nullable JSON element as text or Boolean; null gives an empty string or false.
 */
package common.extensions

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive

internal fun JsonElement?.asStringOrEmpty(): String {
    return this?.jsonPrimitive?.content ?: ""
}

internal fun JsonElement?.asBoolean(): Boolean {
    return this?.jsonPrimitive?.content.toBoolean()
}
