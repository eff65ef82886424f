/*
 * Supplies the local manifest to AbstractBundleManifestProcessor by decoding a JSON file from the
 * app's assets. The context comes from a provider, so it is only requested when the manifest is
 * first read. The first call to localApiManifest() opens and decodes the asset, and later calls
 * reuse the same instance.
 */
package ru.pelraro.synolio.runtime.bundle

import android.content.Context

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.decodeFromStream

import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.manifest.SynolioApiManifest
import ru.pelraro.synolio.manifest.SynolioBundleLayout
import ru.pelraro.synolio.manifest.SynolioBundleManifest
import ru.pelraro.synolio.manifest.decoder.SynolioManifestDecoder

internal class SynolioBundleManifestProcessor(
    private val context: () -> Context,
    logger: () -> SynolioLogger
): AbstractBundleManifestProcessor(
    logger,
) {
    override suspend fun localApiManifest(): SynolioBundleManifest {
        return localApiManifest
    }

    /**
     * Default lazy is synchronized, so concurrent first callers decode only once. If decoding
     * throws, nothing is cached and the next access retries.
     */
    @OptIn(ExperimentalSerializationApi::class)
    private val localApiManifest: SynolioBundleManifest by lazy {
        context().run {
            // Opens the manifest at synolio/ inside the app assets; the stream is closed by use
            // even if decoding throws.
            assets.open("$ASSETS_SYNOLIO_DIR/${SynolioBundleLayout.Files.legacyManifest()}")
                .use { stream ->
                    val decoder = SynolioManifestDecoder()
                    val manifestClass = SynolioBundleManifest::class
                    // The decoder only handles the API and bundle manifest types
                    require(
                        manifestClass == SynolioApiManifest::class ||
                            manifestClass == SynolioBundleManifest::class
                    ) {
                        "SynolioManifestDecoder supports encoding only for SynolioApiManifest and SynolioBundleManifest classes"
                    }
                    // Decodes with the decoder's own Json settings rather than a default Json
                    // instance.
                    decoder.json.decodeFromStream<SynolioBundleManifest>(stream)
                }
        }
    }

    companion object {
        const val ASSETS_SYNOLIO_DIR = "synolio"
    }
}
