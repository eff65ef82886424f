package ru.pelraro.synolio.runtime.bundle.cache

import kotlinx.serialization.json.Json

import ru.pelraro.synolio.manifest.migration.JsonMigrationProcessor

public class MetadataHistoryMigrationProcessor : JsonMigrationProcessor<MetadataHistory>(
    serializer = MetadataHistory.serializer(),
    currentVersion = MetadataHistory.CURRENT_VERSION,
    migrations = emptyList(),
    json = lazy {
        /**
         * Unknown keys are ignored and lenient parsing is on, so stored JSON with extra fields
         * still decodes.
         */
        Json {
            ignoreUnknownKeys = true
            isLenient = true
            prettyPrint = false
        }
    }
)
