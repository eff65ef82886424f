/*
 * Names a JSON key and the value a migration step inserts for it.
 */
package ru.pelraro.synolio.manifest.migration

import kotlinx.serialization.json.JsonElement

internal interface Field {
    val name: String
    val jsonElement: JsonElement
}
