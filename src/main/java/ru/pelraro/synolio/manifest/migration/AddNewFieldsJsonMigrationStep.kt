/*
 * Base for migration steps that copy every key of a JSON object into a new object and then write
 * fieldsToAdd, so an added name that already exists replaces the old value.
 */
package ru.pelraro.synolio.manifest.migration

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

internal abstract class AddNewFieldsJsonMigrationStep : JsonMigrationStep {

    abstract val fieldsToAdd: List<Field>

    override fun migrate(jsonElement: JsonElement): JsonElement {
        val jsonObject = jsonElement.jsonObject

        return buildJsonObject {
            jsonObject.toMap().forEach {
                put(it.key, it.value)
            }

            fieldsToAdd.forEach {
                put(it.name, it.jsonElement)
            }
        }
    }
}
