/*
 * Supplies the migratable serializer base with the history serializer and migration processor.
 */
package ru.pelraro.synolio.runtime.bundle.cache

import kotlinx.serialization.KSerializer

import ru.pelraro.synolio.manifest.serializer.AbstractMigratableSerializer

public class MetadataHistorySerializer :
    AbstractMigratableSerializer<MetadataHistory, MetadataHistoryMigrationProcessor>() {

    override val serializer: KSerializer<MetadataHistory>
        get() = MetadataHistory.serializer()

    /**
     * Each read builds a new processor with its own lazy Json.
     */
    override val migrationProcessor: MetadataHistoryMigrationProcessor
        get() = MetadataHistoryMigrationProcessor()
}
