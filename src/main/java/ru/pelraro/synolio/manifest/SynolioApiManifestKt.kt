/*
 * Converts a manifest to and from JSON with a fresh encoder or decoder, and checks whether one
 * interface description covers another.
 */
package ru.pelraro.synolio.manifest

import ru.pelraro.synolio.manifest.decoder.SynolioManifestDecoder
import ru.pelraro.synolio.manifest.encoder.SynolioManifestEncoder

public fun SynolioApiManifest.asJson(): String {
    return SynolioManifestEncoder().encode(manifest = this)
}

public fun SynolioApiManifest.Companion.fromJson(content: String): SynolioApiManifest {
    return SynolioManifestDecoder().decode<SynolioApiManifest>(content = content)
}

/**
 * Both names must match. A null set on the other side counts as empty, but a null set here matches
 * only null. For example, functions {a, b} cover {a} or null.
 */
public fun ApiInterfaceMetadata.isCompatibleSupersetOf(other: ApiInterfaceMetadata): Boolean {
    return shortName == other.shortName
        && qualifiedName == other.qualifiedName
        && (functions?.containsAll(other.functions ?: setOf()) ?: (other.functions == null))
        && (properties?.containsAll(other.properties ?: setOf()) ?: (other.properties == null))
}
