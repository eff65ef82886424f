/*
 * Decodes by parsing text into a JsonElement and handing it to the migration processor, which
 * returns T. Encoding writes T directly with the subclass serializer and runs no migration.
 * Subclasses supply the serializer and processor, and may supply a fallback value.
 */
package ru.pelraro.synolio.manifest.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import ru.pelraro.synolio.manifest.migration.JsonMigrationProcessor

/**
 * Serialization abstraction for data with backward compatibility support
 */
abstract class AbstractMigratableSerializer<T : Any, Migrator>: MigratableSerializer<T>
    where Migrator: JsonMigrationProcessor<T> {

    protected abstract val serializer: KSerializer<T>
    protected abstract val migrationProcessor: Migrator
    /**
     * Passed to every migrateToLatest call; null unless a subclass overrides it.
     */
    protected open val fallbackValue: T? = null

    internal open val json by lazy {
        Json {
            ignoreUnknownKeys = true
            isLenient = true
            // Defaults are written, so encoded output includes fields left at their default
            // values.
            encodeDefaults = true
            prettyPrint = false
        }
    }

    override fun decode(data: String): T {
        return migrationProcessor.migrateToLatest(json.parseToJsonElement(data), fallbackValue)
    }

    override fun encode(data: T): String {
        return json.encodeToString(serializer, data)
    }

    override fun decode(element: JsonElement): T {
        return migrationProcessor.migrateToLatest(element, fallbackValue)
    }
}
