/*
 * Unpacks a zip stream of embedded resources into a directory and returns the resources metadata
 * found in that stream. `extract` walks the entries in order: the `resources-metadata.json` entry
 * is decoded into metadata, and every other entry goes to `extractResourceEntry`. That method
 * checks the path, then writes a file only when none exists yet. A failure in one resource is
 * logged and the loop moves on. Cancellation is checked between entries and around each write.
 */
package ru.pelraro.synolio.runtime.bundle.resources

import kotlinx.io.asInputStream
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.io.RawSource
import kotlinx.io.buffered
import kotlin.coroutines.coroutineContext
import ru.pelraro.synolio.internal.fs.FsDir
import ru.pelraro.synolio.internal.utils.copyTo
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.manifest.resources.ResourcesMetadata
import ru.pelraro.synolio.manifest.resources.ResourcesMetadataSerializer
import ru.pelraro.synolio.runtime.bundle.source.BundleSource
import zip.ZipEntryInputStream

class EmbeddedResourcesExtractor(
    private val resourcesDir: FsDir,
    private val logger: SynolioLogger,
    private val verboseLogging: Boolean,
) {

    private fun extractResourceEntry(
        entryName: String,
        zip: ZipEntryInputStream,
        resourcesDir: FsDir,
    ): Boolean {

        // A rejected name throws IllegalArgumentException, which `extract` catches and logs, so
        // that entry is skipped and counted in neither total.
        require(isRelativeEntryPath(entryName)) { "Invalid resource entry name: $entryName" }

        val resourceFile = resourcesDir.file(entryName)
        val resourceExists = resourceFile.exists
        // An existing file is never overwritten; the false result makes the caller count it as
        // existed.
        if (resourceExists) {
            verbose {  "Resource already exists: $entryName" }
            return false
        } else {
            verbose { "Extracting embedded resource: $entryName" }

            resourceFile.sink().buffered().use {
                zip.copyTo(it)
            }

            verbose { "Resource extracted: $entryName" }

            return true
        }
    }

    /**
     * Examples: "img/a.png" passes; "/etc/x", "\\x", "C:x" and "a/../b" all fail. Both slash kinds
     * count as separators.
     */
    private fun isRelativeEntryPath(entryName: String): Boolean {
        if (entryName.isEmpty() || entryName.startsWith("/") || entryName.startsWith("\\")) return false
        if (entryName.length > 1 && entryName[1] == ':') return false
        return entryName.split('/', '\\').none { it == ".." }
    }

    /**
     * Inline, so the message lambda is only built and evaluated when verbose logging is on.
     */
    private inline fun verbose(message: () -> String) {
        if (verboseLogging) logger.v(message())
    }

    suspend fun extract(source: BundleSource, data: RawSource): ResourcesMetadata {

        // Stays EMPTY when the stream has no metadata entry; with several such entries, the last
        // one decoded wins.
        var metadata = ResourcesMetadata.EMPTY;
        var existed = 0
        var extracted = 0

        ZipEntryInputStream(data.buffered().asInputStream()).use { zip ->
            while (coroutineContext.isActive) {
                val entry = zip.getNextEntry() ?: break
                // The current entry is closed even if its processing fails
                try {
                    val entryName = entry.getName()
                    // Only an exact top-level name matches, so a copy in a subfolder is extracted
                    // as an ordinary resource. A decode error here is not caught and ends
                    // `extract`.
                    if (entryName == "resources-metadata.json") {
                        val metadataContent = zip.readBytes().decodeToString()
                        verbose { "Embedded resources metadata. Source: ${source.name}, metadata: $metadataContent" }
                        metadata = ResourcesMetadataSerializer().decode(metadataContent)
                    } else {

                        try {
                            // Checked before and after the write, so cancellation raises
                            // CancellationException instead of counting the entry.
                            currentCoroutineContext().ensureActive()
                            val wasExtracted = extractResourceEntry(entryName, zip, resourcesDir)
                            currentCoroutineContext().ensureActive()
                            if (wasExtracted) {
                                extracted++
                            } else {
                                existed++
                            }
                        } catch (th: Throwable) {
                            // Rethrows if the coroutine was cancelled, so cancellation is not
                            // swallowed as a logged error; other failures are only logged.
                            currentCoroutineContext().ensureActive()
                            logger.e("Error extracting resource. Source: ${source.name}, resource: $entryName", th)
                        }
                    }
                } finally {
                    zip.closeEntry()
                }
            }
        }

        // Failed entries and the metadata entry are in neither count.
        logger.d(
            "Embedded resources processed. Source: ${source.name}. " +
                "Existed: $existed, extracted: $extracted"
        )

        return metadata
    }
}
