/*
 * Turns JSON text into one of three manifest types. A lazily built, lenient Json that ignores
 * unknown keys is shared by decode, which rejects any other target class before looking up the
 * reified type's serializer.
 */
package ru.pelraro.synolio.manifest.decoder

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import ru.pelraro.synolio.manifest.SynolioApiManifest
import ru.pelraro.synolio.manifest.SynolioBundleManifest
import ru.pelraro.synolio.manifest.resources.ResourcesManifest

class SynolioManifestDecoder {

    val json by lazy {
        Json {
            isLenient = true
            ignoreUnknownKeys = true
        }
    }

    inline fun <reified T : Any> decode(content: String): T {
        // The check compares exact KClass values, so a subclass of an allowed type is rejected as
        // well.
        if (T::class !in listOf(SynolioApiManifest::class, SynolioBundleManifest::class, ResourcesManifest::class)) {
            throw IllegalArgumentException(
                "SynolioManifestDecoder supports encoding only for SynolioApiManifest, SynolioBundleManifest, ResourcesManifest classes"
            )
        }

        return json.decodeFromString(json.serializersModule.serializer<T>(), content)
    }

    companion object {
        const val STABLE_CLASS_NAME = "SynolioManifestDecoder"
    }
}
