/*
 * Adds an OutputStream variant of encode that writes compact JSON using the encoder's shared Json
 * settings, after the same runtime type check as the string variant.
 */
package ru.pelraro.synolio.manifest.encoder

import java.io.OutputStream
import kotlinx.serialization.json.encodeToStream
import kotlinx.serialization.serializer
import ru.pelraro.synolio.manifest.SynolioApiManifest
import ru.pelraro.synolio.manifest.SynolioBundleManifest
import ru.pelraro.synolio.manifest.resources.ResourcesManifest

inline fun <reified T> SynolioManifestEncoder.encode(
    manifest: T,
    stream: OutputStream
) {
    if (manifest !is SynolioApiManifest && manifest !is SynolioBundleManifest && manifest !is ResourcesManifest) {
        throw IllegalArgumentException(
            "SynolioManifestEncoder supports encoding only for SynolioApiManifest, SynolioBundleManifest, ResourcesManifest classes"
        )
    }

    // The serializer comes from T, not from the runtime class, so the static type at the call site
    // decides the output.
    json.encodeToStream(
        serializer = json.serializersModule.serializer<T>(),
        value = manifest,
        stream = stream,
    )
}
