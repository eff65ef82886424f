/*
 * Serializes BundleMetadata to compact JSON with a Json instance created on first use.
 */
package ru.pelraro.synolio.runtime.bundle

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class BundleMetadataEncoder {

    internal val json: Json by lazy {
        Json {
            // Omits fields still at their declared default, such as a null lastModified.
            encodeDefaults = false
            prettyPrint = false
            explicitNulls = false
        }
    }

    fun encode(metadata: BundleMetadata): String {
        return json.encodeToString<BundleMetadata>(metadata)
    }

}
