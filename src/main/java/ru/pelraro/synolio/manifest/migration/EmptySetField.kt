/*
 * A migration field whose value is an empty JSON array, built anew on each read.
 */
package ru.pelraro.synolio.manifest.migration

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

internal class EmptySetField(
    override val name: String,
) : Field {

    override val jsonElement: JsonElement
        get() = JsonArray(emptyList())
}
