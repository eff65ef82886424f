/*
 * Keeps, for each bundle URL, the size, last-modified time and status last recorded for its
 * metadata, both in memory and in a history file under the bundles root. Both public calls hold
 * one mutex and call syncHistory first. On first use, syncHistory loads the file and starts a
 * fresh, empty history when the stored fingerprint differs from the manifest's. remember and
 * forget replace the history with an updated copy and then write it to disk. Read and write errors
 * are only logged.
 */
package ru.pelraro.synolio.runtime.bundle.cache

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.synolio.internal.fs.FsDir
import ru.pelraro.synolio.internal.fs.FsFile
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.inner
import ru.pelraro.synolio.runtime.bundle.BundleMetadata
import ru.pelraro.synolio.runtime.bundle.manifest.MutableManifestContainer
import ru.pelraro.synolio.utils.invoke

/**
 * Caches metadata's url and file properties (content-size, last-modified) in order to determine
 * bundle's status quickly. In combination with metadata fingerprint cache is able to detect
 * manifest changes and reset meta accordingly.
 */
public class MetadataCacheDelegate(
    private val bundlesRootDir: Lazy<FsDir>,
    private val manifestContainer: Lazy<MutableManifestContainer>,
    logger: Lazy<SynolioLogger>,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : MetadataCache {
    private val logger: SynolioLogger by lazy { logger().inner(STABLE_CLASS_NAME) }
    private val mutex by lazy { Mutex() }
    @Volatile
    private lateinit var history: MetadataHistory
    private val historyFile: FsFile
        get() = bundlesRootDir().file(METADATA_HISTORY_FILENAME)

    public override suspend fun remember(metadata: BundleMetadata, status: MetadataCache.Status): Unit = mutex.withLock {
        syncHistory()

        // Adding a pair whose URL is already present replaces that entry, so each URL has at most
        // one entry.
        history = history.copy(
            entries = history.entries + (metadata.url to metadata.asHistoryEntryDescription(status))
        )

        syncHistory(flush = true)
    }

    public override suspend fun verify(metadata: BundleMetadata): MetadataCache.Status = mutex.withLock {
        syncHistory()

        // An unseen URL gives UNKNOWN and leaves the history untouched.
        val expectedEntry = history.entries[metadata.url] ?: return@withLock MetadataCache.Status.UNKNOWN
        // Example: stored size 100 and current size 120 removes the entry and gives UNKNOWN, so
        // that stale status is not returned again.
        if (!expectedEntry.sameAs(metadata)) {
            forget(metadata)
            return@withLock MetadataCache.Status.UNKNOWN
        }

        expectedEntry.status
    }

    /**
     * Runs only inside verify's lock; it does not lock again, because a kotlinx Mutex is not
     * reentrant.
     */
    private suspend fun forget(metadata: BundleMetadata): Unit {
        history = history.copy(
            entries = history.entries.filter { it.key != metadata.url }
        )

        syncHistory(true)
    }

    /**
     * A missing file gives null, and a decode error is logged; both end in an empty history with
     * the current fingerprint.
     */
    private fun readHistory(): MetadataHistory = runCatching {
        historyFile.takeIf { it.exists }
            ?.readText()
            ?.let { MetadataHistory.migratableSerializer().decode(it) }
    }.onFailure { error ->
        logger.e("Cannot read metadata history. Cause: ", error)
    }.getOrNull() ?: MetadataHistory.empty(manifestContainer().fingerprint())

    private fun writeHistory(history: MetadataHistory) {
        runCatching {
            historyFile.write(MetadataHistory.migratableSerializer().encode(history))
        }.onFailure { error ->
            logger.e("Cannot write metadata history. Cause: ", error)
        }
    }

    /**
     * The URL is not compared because entries are already looked up by URL; the stored status is
     * ignored.
     */
    private fun HistoryEntryDescription.sameAs(currentMetadata: BundleMetadata): Boolean =
        this.size == currentMetadata.size && this.lastModified == currentMetadata.lastModified

    private suspend fun syncHistory(flush: Boolean = false): Unit = withContext(ioDispatcher) {
        // first access loads history from disk and resets it when the manifest has changed
        if (!this@MetadataCacheDelegate::history.isInitialized) {
            history = readHistory()

            val manifestFingerprint = manifestContainer().fingerprint()
            if (history.fingerprint != manifestFingerprint) {
                history = MetadataHistory.empty(manifestFingerprint)
                writeHistory(history)
            }
        } else if (flush) {
            writeHistory(history)
        }
    }

    internal companion object {
        /**
         * Tag of this class's logger.
         */
        const val STABLE_CLASS_NAME = "MetadataCacheDelegate"

        const val METADATA_HISTORY_FILENAME = "metadata_history.json"
    }

}
