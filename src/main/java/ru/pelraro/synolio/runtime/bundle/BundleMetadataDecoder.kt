/*
 * Parses JSON text into BundleMetadata using a lenient Json instance built on first use.
 */
package ru.pelraro.synolio.runtime.bundle

import kotlinx.serialization.json.Json

internal class BundleMetadataDecoder {

    internal val json: Json by lazy {
        Json {
            // Extra keys in the input are skipped instead of failing the decode.
            ignoreUnknownKeys = true
            isLenient = true
        }
    }

    fun decode(content: String): BundleMetadata {
        return json.decodeFromString<BundleMetadata>(content)
    }

}
