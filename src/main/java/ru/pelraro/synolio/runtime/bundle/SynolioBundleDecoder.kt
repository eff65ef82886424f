/*
 * Turns a bundle byte source into a SynolioBundle by extracting it into a lazily resolved
 * directory and reading the bundle info file found there. decode runs the extractor first, so
 * readBundleInfo reads whatever extraction left in that directory. Every module and resource path
 * is then resolved against that same directory, and the result is validated before it is returned.
 */
package ru.pelraro.synolio.runtime.bundle

import okio.BufferedSource
import ru.pelraro.synolio.exception.InvalidSynolioBundleException
import ru.pelraro.synolio.internal.fs.FsDir
import ru.pelraro.synolio.internal.fs.FsFile
import ru.pelraro.synolio.manifest.BundleInfo
import ru.pelraro.synolio.manifest.BundleInfoSerializer
import ru.pelraro.synolio.manifest.SynolioBundleLayout
import ru.pelraro.synolio.utils.invoke

class SynolioBundleDecoder(
    private val extractDir: Lazy<FsDir>,
    private val extractedHashFile: (() -> FsFile?)? = null,
    private val extractor: BundleExtractor<BufferedSource> = BundleExtractorImpl(extractDir, extractedHashFile)
) : BundleDecoder {

    /**
     * Returns null when the info file is absent; otherwise decodes its text.
     */
    private fun readBundleInfo(): BundleInfo? {
        return extractDir.invoke().file(SynolioBundleLayout.Files.bundleInfo())
            .takeIf(FsFile::exists)
            ?.readText()?.let(BundleInfoSerializer()::decode)
    }

    override suspend fun decode(source: BufferedSource, metadata: BundleMetadata?): SynolioBundle {
        val isExtracted = extractor.extract(source)
        val info = readBundleInfo()

        // If the extractor returned true, missing info is an error; if it returned false, decode
        // returns EMPTY instead.
        if (info == null) {
            if (isExtracted) {
                throw InvalidSynolioBundleException("Cannot read bundle info for bundle. Metadata = $metadata")
            } else {
                return SynolioBundle.EMPTY
            }
        }

        return SynolioBundle(
            info = info,
            metadata = metadata,
            core = info.core.map { SynolioBundle.Module.Core(it, extractDir()) },
            features = info.features.map { SynolioBundle.Module.Feature(it, extractDir()) },
            resources = extractDir().file(SynolioBundleLayout.Files.resourcesManifest()),
            embeddedResources = extractDir().file(SynolioBundleLayout.Files.embeddedResources())
        ).also { it.validateContentOrThrow() }
    }
}
