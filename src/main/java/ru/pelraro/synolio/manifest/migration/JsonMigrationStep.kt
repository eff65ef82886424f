/*
 * One version upgrade: maps a JSON element from fromVersion to toVersion.
 */
package ru.pelraro.synolio.manifest.migration

import kotlinx.serialization.json.JsonElement

interface JsonMigrationStep {
    val fromVersion: Int
    val toVersion: Int
    fun migrate(jsonElement: JsonElement): JsonElement
}
