/*
 * Configures the migration base to decode history JSON at the current version with no migration
 * steps.
 */
package ru.pelraro.synolio.runtime.bundle.cache

import kotlinx.serialization.json.Json

import ru.pelraro.synolio.manifest.migration.JsonMigrationProcessor

public class MetadataHistoryMigrationProcessor : JsonMigrationProcessor<MetadataHistory>(
    deserializer = MetadataHistory.serializer(),
    currentVersion = MetadataHistory.CURRENT_VERSION,
    migrationSteps = emptyList(),
    json = lazy {
        Json {
            // Unknown keys are skipped rather than failing decoding.
            ignoreUnknownKeys = true
            isLenient = true
            prettyPrint = false
        }
    }
)
