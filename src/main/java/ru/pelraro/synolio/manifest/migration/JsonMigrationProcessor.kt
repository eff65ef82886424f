/*
 * Upgrades a versioned JSON object to currentVersion and decodes it into JsonScheme.
 * migrateToLatest reads the integer version key, takes a linked chain of steps from
 * getMigrationSteps, applies them in order, writes the reached version back and decodes with a
 * lenient Json that ignores unknown keys. Any failure inside either propagates or yields the given
 * fallback.
 */
package ru.pelraro.synolio.manifest.migration

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

open class JsonMigrationProcessor<JsonScheme : Any>(
    deserializer: DeserializationStrategy<out JsonScheme>,
    private val currentVersion: Int,
    migrationSteps: List<JsonMigrationStep>,
    private val json: Lazy<Json> = lazy {
        Json {
            ignoreUnknownKeys = true
            isLenient = true
        }
    },
) {

    @Suppress("UNCHECKED_CAST")
    private val deserializer: DeserializationStrategy<JsonScheme> = deserializer as DeserializationStrategy<JsonScheme>

    // Sorted once, on first use, so chain building meets steps in ascending fromVersion.
    private val migrationSteps: List<JsonMigrationStep> by lazy { migrationSteps.sortedBy { it.fromVersion } }

    fun migrateToLatest(jsonElement: JsonElement, fallback: JsonScheme? = null): JsonScheme {
        val versionedResult: Result<JsonScheme> = kotlin.runCatching {
            // A missing version key, or a value that is not an integer, fails the migration.
            val versionRawValue = jsonElement.jsonObject.get(FIELD_NAME_VERSION)
                ?.jsonPrimitive?.int
                ?: throw IllegalStateException("Migrations can be applied only to versioned JSON models")

            val migrationStepsToApply = getMigrationSteps(currentVersion = versionRawValue)

            var lastUpdatedJsonElement = jsonElement
            var lastUpdatedVersion = versionRawValue
            migrationStepsToApply.forEach { migrationStep ->
                if (migrationStep.fromVersion == lastUpdatedVersion) {
                    lastUpdatedJsonElement = migrationStep.migrate(lastUpdatedJsonElement)
                    lastUpdatedVersion = migrationStep.toVersion
                }
            }

            // The version key is rewritten here to the reached version, while other keys keep
            // their order and values.
            val migratedVersionedJsonElement = buildJsonObject {
                lastUpdatedJsonElement.jsonObject.keys.forEach { key ->
                    if (key == FIELD_NAME_VERSION) {
                        put(key, JsonPrimitive(lastUpdatedVersion))
                    } else {
                        lastUpdatedJsonElement.jsonObject.get(key)?.let { put(key, it) }
                    }
                }
            }

            // Will fail if the data doesn't match the model.
            return@runCatching json.value.decodeFromJsonElement(deserializer, migratedVersionedJsonElement)
        }
        // Without a fallback, any caught failure is rethrown; with one, every failure, decode
        // mismatches included, returns the fallback.
        return if (fallback == null) versionedResult.getOrThrow() else versionedResult.getOrDefault(fallback)
    }

    // Starts from the step leaving the given version, then in one pass over the sorted steps
    // appends each step that starts where the last one ended; e.g. steps 1→2 and 2→3 from version
    // 1 give both.
    private fun getMigrationSteps(currentVersion: Int): List<JsonMigrationStep> {
        if (currentVersion == this.currentVersion) {
            return emptyList()
        }

        val firstStep: JsonMigrationStep = migrationSteps.firstOrNull { it.fromVersion == currentVersion }
            ?: throw IllegalArgumentException("Cannot find migration from version $currentVersion")

        val steps: MutableList<JsonMigrationStep> = mutableListOf(firstStep)
        migrationSteps.forEach { migrationStep: JsonMigrationStep ->
            if (migrationStep.fromVersion == steps.last().toVersion) {
                steps += migrationStep
            }
        }

        // Fails when the chain ends anywhere other than currentVersion; e.g. steps 1→2 and 3→4
        // with currentVersion 4 stop at 2.
        if (steps.last().toVersion != this.currentVersion) {
            throw IllegalStateException(
                """
                |Cannot find migration path from version $currentVersion to version ${this.currentVersion}.
                |Last reachable version after applying migrations: ${steps.last().toVersion}.
                """.trimMargin()
            )
        }

        return steps
    }

    private companion object {
        const val FIELD_NAME_VERSION = "version"
    }
}
