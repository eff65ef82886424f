/*
 * Adds an InputStream variant of decode that reads JSON from a stream using the decoder's shared
 * Json settings, after the same exact-class check as the string variant.
 */
package ru.pelraro.synolio.manifest.decoder

import java.io.InputStream
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.serializer
import ru.pelraro.synolio.manifest.SynolioApiManifest
import ru.pelraro.synolio.manifest.SynolioBundleManifest
import ru.pelraro.synolio.manifest.resources.ResourcesManifest

inline fun <reified T : Any> SynolioManifestDecoder.decode(stream: InputStream): T {
    if (T::class !in listOf(SynolioApiManifest::class, SynolioBundleManifest::class, ResourcesManifest::class)) {
        throw IllegalArgumentException(
            "SynolioManifestDecoder supports encoding only for SynolioApiManifest, SynolioBundleManifest, ResourcesManifest classes"
        )
    }

    // Decodes from the stream directly instead of first reading it into a String.
    return json.decodeFromStream<T>(
        deserializer = json.serializersModule.serializer(),
        stream = stream,
    )
}
