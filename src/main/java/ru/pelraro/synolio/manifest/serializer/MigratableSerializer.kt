/*
 * Reads T from JSON text or a parsed element and writes T back as text.
 */
package ru.pelraro.synolio.manifest.serializer

import kotlinx.serialization.json.JsonElement

interface MigratableSerializer<T> {
    fun decode(data: String): T
    fun decode(element: JsonElement): T
    fun encode(data: T): String
}
