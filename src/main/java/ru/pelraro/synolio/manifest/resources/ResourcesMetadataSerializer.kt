/*
 * Converts ResourcesMetadata to and from compact JSON through one lazily built Json instance that
 * decode and encode share.
 */
package ru.pelraro.synolio.manifest.resources

import kotlinx.serialization.json.Json

class ResourcesMetadataSerializer {
    internal val json by lazy {
        Json {
            prettyPrint = false
            explicitNulls = false
            // Unknown keys are skipped, so extra fields in the input do not make decode fail.
            ignoreUnknownKeys = true
            isLenient = true
        }
    }

    fun decode(data: String): ResourcesMetadata =
        json.decodeFromString(data)

    fun encode(metadata: ResourcesMetadata): String =
        json.encodeToString(metadata)
}
