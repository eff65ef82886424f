/*
 * Unpacks a zip bundle from an okio source into a lazily resolved target directory. The current
 * hash comes from the directory's sha256 file, or else from the optional extractedHashFile
 * provider. The sha256 entry in the archive decides whether extraction is skipped. Entries are
 * streamed one at a time, and any failure deletes the target directory and rethrows.
 */
package ru.pelraro.synolio.runtime.bundle

import okio.BufferedSource
import kotlinx.io.buffered
import java.util.zip.ZipInputStream
import java.io.IOException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import ru.pelraro.synolio.internal.fs.FsDir
import ru.pelraro.synolio.internal.fs.FsFile
import ru.pelraro.synolio.internal.utils.copyTo
import ru.pelraro.synolio.internal.utils.readEntry
import ru.pelraro.synolio.manifest.SynolioBundleLayout
import ru.pelraro.synolio.utils.invoke

public class BundleExtractorImpl(
    private val targetDir: Lazy<FsDir>,
    private val extractedHashFile: (() -> FsFile?)? = null
) : BundleExtractor<BufferedSource> {

    @Throws(IOException::class)
    override suspend fun extract(source: BufferedSource): Boolean {
        if (!targetDir().exists && !targetDir().mkdirs()) throw IOException("Cannot create directory to extract bundle, dir = ${targetDir().path}")
        val currentHashFile = targetDir().file(SynolioBundleLayout.Files.sha256()).let {
            if (it.exists) it else null
        } ?: extractedHashFile?.invoke()?.let { if (it.exists) it else null }
        val currentHash = currentHashFile?.readText()
        try {
            ZipInputStream(source.inputStream()).use { zip ->
                while (true) {
                    // Yields the next file entry: directory entries are closed and dropped, and a
                    // null nextEntry ends the sequence, which breaks the loop.
                    val entry = generateSequence{ zip.nextEntry}
                        .onEach {
                            if (it.isDirectory) {
                                zip.closeEntry()
                            }
                        }.filter { !it.isDirectory }
                        .iterator()
                        .takeIf(Iterator<*>::hasNext)
                        ?.next() ?: break
                    coroutineContext.ensureActive()
                    // A matching hash returns false and leaves existing files untouched. Otherwise
                    // the directory is wiped and recreated, and the new hash is written.
                    if (entry.name == SynolioBundleLayout.Files.sha256()) {
                        val newHash = zip.readEntry()
                        if (currentHash == newHash) {
                            zip.closeEntry()
                            return false
                        }
                        if (!targetDir().delete() || !targetDir().mkdirs()) {
                            throw IOException("Cannot write to embedded bundle extraction directory.")
                        }
                        targetDir().file(entry.name).write(newHash)
                        zip.closeEntry()
                        continue
                    }
                    // Parent directories are created on demand; if they cannot be created, the
                    // result is an IOException.
                    targetDir().file(requireRelativeEntryName(entry.name)).apply {
                        val parent = parent
                        if (parent != null && (parent.exists || parent.mkdirs())) {
                            sink().buffered().use { zip.copyTo(it) }
                            zip.closeEntry()
                        } else {
                            throw IOException("Parent of directory to extract not exists and cannot be created")
                        }
                    }
                }
                // Reached when the entries run out without a matching hash.
                return true
            }
        } catch (e: Throwable) {
            // Also runs on cancellation raised by ensureActive, so no half-extracted directory
            // remains.
            targetDir().delete()
            throw e
        }
    }

    @Throws(IOException::class)
    private fun requireRelativeEntryName(name: String): String {
        val segments = name.split('/', '\\')
        // For example, a/../b is rejected for its .. segment, and C:x is rejected because index 1
        // holds a colon.
        if (name.startsWith('/') || name.startsWith('\\') || name.getOrNull(1) == ':' || segments.any { it == ".." }) {
            throw IOException("Bundle entry points outside of extraction directory, entry = $name")
        }
        return name
    }
}
