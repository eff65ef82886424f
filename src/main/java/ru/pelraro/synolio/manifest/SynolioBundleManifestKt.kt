@file:JvmName("SynolioBundleManifestKt")

package ru.pelraro.synolio.manifest

import ru.pelraro.synolio.manifest.decoder.SynolioManifestDecoder
import ru.pelraro.synolio.manifest.encoder.SynolioManifestEncoder

/**
 * Builds a new encoder on every call and returns the manifest as JSON text.
 */
fun SynolioBundleManifest.asJson(): String =
    SynolioManifestEncoder().encode(this)

/**
 * An extension on the companion, so callers write SynolioBundleManifest.fromJson(text); a new
 * decoder is made for each call.
 */
fun SynolioBundleManifest.Companion.fromJson(content: String): SynolioBundleManifest =
    SynolioManifestDecoder().decode(content)
