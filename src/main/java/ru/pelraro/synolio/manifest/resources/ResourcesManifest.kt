/*
 * Converts a versioned list of per-feature resource names to and from JSON, using the JSON
 * settings held by the project's manifest encoder and decoder. Building with only features sets
 * the version to 1.
 */
package ru.pelraro.synolio.manifest.resources

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import ru.pelraro.synolio.manifest.SynolioApiManifest
import ru.pelraro.synolio.manifest.SynolioBundleManifest
import ru.pelraro.synolio.manifest.decoder.SynolioManifestDecoder
import ru.pelraro.synolio.manifest.encoder.SynolioManifestEncoder

@Serializable
data class ResourcesManifest(
    val version: Int,
    val features: Collection<FeatureResources>
) {
    constructor(features: Collection<FeatureResources>) : this(1, features)

    companion object {
        const val STABLE_CLASS_NAME: String = "ResourcesManifest"

        // A getter, so each read builds a new empty manifest with version 1 rather than sharing
        // one instance.
        val EMPTY: ResourcesManifest
            get() = ResourcesManifest(features = emptySet())
    }
}

/**
 * Output follows whatever JSON settings the encoder carries.
 */
fun ResourcesManifest.asJson(): String {
    val json = SynolioManifestEncoder().json
    return json.encodeToString(this)
}

/**
 * Input that the decoder's JSON settings cannot map to a ResourcesManifest makes decodeFromString
 * throw.
 */
fun ResourcesManifest.Companion.fromJson(content: String): ResourcesManifest {
    val decoder = SynolioManifestDecoder()
    val kClass = ResourcesManifest::class
    // Only manifest classes known to the decoder are accepted
    if (kClass != SynolioApiManifest::class &&
        kClass != SynolioBundleManifest::class &&
        kClass != ResourcesManifest::class
    ) {
        throw IllegalArgumentException("SynolioManifestDecoder supports encoding only for SynolioApiManifest, SynolioBundleManifest, ResourcesManifest classes")
    }
    val json = decoder.json
    return json.decodeFromString<ResourcesManifest>(content)
}
