/*
 * Turns the three manifest types into compact JSON text using a lazily built Json that drops
 * default-valued and null properties; encode rejects any other value before serializing.
 */
package ru.pelraro.synolio.manifest.encoder

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import ru.pelraro.synolio.manifest.SynolioApiManifest
import ru.pelraro.synolio.manifest.SynolioBundleManifest
import ru.pelraro.synolio.manifest.resources.ResourcesManifest

class SynolioManifestEncoder {

    val json by lazy {
        Json {
            encodeDefaults = false
            prettyPrint = false
            explicitNulls = false
        }
    }

    inline fun <reified T> encode(manifest: T): String {
        // Unlike the decoder, this checks the runtime value, so subclass instances pass; a null
        // manifest fails every is-check and is rejected.
        if (manifest !is SynolioApiManifest && manifest !is SynolioBundleManifest && manifest !is ResourcesManifest) {
            throw IllegalArgumentException(
                "SynolioManifestEncoder supports encoding only for SynolioApiManifest, SynolioBundleManifest, ResourcesManifest classes"
            )
        }

        return json.encodeToString(json.serializersModule.serializer<T>(), manifest)
    }

    companion object {
        const val STABLE_CLASS_NAME = "SynolioManifestEncoder"
    }
}
