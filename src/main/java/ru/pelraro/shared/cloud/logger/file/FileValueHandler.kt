/*
 * Keeps the latest tagged record per key and mirrors that set into one log file that init starts
 * empty. A record with a new key, while the file is clean, is appended through the open writer. An
 * updated key, a disk-full failure or an already dirty file marks the file dirty and triggers a
 * snapshot, either at once or debounced. A snapshot writes every held record into a temp file,
 * replaces the log with it and reopens an append writer on it. Untagged records and records
 * failing the optional tag filter are ignored.
 */
package ru.pelraro.shared.cloud.logger.file

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.pelraro.shared.cloud.logger.LogHandler
import app.logging.LogRecord2 as LogRecord
import app.logging.TaggedLogRecord
import logtokens.TokenChain
import ru.pelraro.shared.cloud.logger.config.KeyValueFileLoggerParams
import ru.pelraro.shared.cloud.logger.config.SnapshotStrategy
import ru.pelraro.shared.cloud.logger.exceptions.DiskFullException

/**
 * File handler that implements "writeSnapshot" over a key-value model.
 *
 * - Maintains an in-memory set of key -> newest record.
 * - Records with a new key are appended to the file; when an existing key is updated
 *   (or the file is dirty), rewrites the whole file according to the snapshot strategy:
 *   writes all current records into a temp file and replaces the main file with it.
 *
 * Time order is not guaranteed for the output file.
 */
class FileValueHandler(
    private val formatter: TokenChain,
    private val fileAccess: FileAccess,
    private val params: KeyValueFileLoggerParams,
    private val directoryName: String,
    private val internalAppDirectoryPath: String,
    private val scope: CoroutineScope,
) : LogHandler {
    private val directoryPath = "$internalAppDirectoryPath/$directoryName"
    private val logFilePath = "$directoryPath/${params.fileName}.log"
    private val tempFilePath = "$logFilePath.tmp"

    /**
     * Holds one newest record per key; its content is the full source of every snapshot.
     */
    private val pendingRecords = HashMap<String, TaggedLogRecord>()
    /**
     * True when the file may no longer match pendingRecords, so new keys stop being appended and
     * go through a snapshot instead.
     */
    private var dirty: Boolean = false

    private var snapshotJob: Job? = null
    private var writer: LogFileWriter? = null

    /**
     * Each call deletes any existing log and temp file and clears held records, so output never
     * carries data from before init.
     */
    override fun init() {
        fileAccess.ensureDirectory(directoryPath)

        if (fileAccess.exists(logFilePath)) {
            fileAccess.delete(logFilePath)
        }
        if (fileAccess.exists(tempFilePath)) {
            fileAccess.delete(tempFilePath)
        }

        pendingRecords.clear()
        dirty = false
        snapshotJob?.cancel()
        snapshotJob = null
        writer?.close()
        writer = fileAccess.openWriter(logFilePath)
    }

    override fun handle(record: LogRecord) {
        if (record is TaggedLogRecord) {
            if (!matchesFilter(record)) {
                return
            }

            val key = record.key
            // put returns the replaced record, so sameValue means the key was already present, not
            // that the values are equal.
            val previousValue = pendingRecords.put(key, record)
            val sameValue = previousValue != null
            if (!sameValue && !dirty) {
                if (writer == null) {
                    writer = fileAccess.openWriter(logFilePath)
                }
                try {
                    writeRecord(record)
                    return
                } catch (e: DiskFullException) {
                    // With handleDiskFull the writer is dropped and the record reaches the file
                    // through the snapshot below instead.
                    if (params.handleDiskFull) {
                        // Закрываем writer и помечаем содержимое файла как грязное
                        writer?.close()
                        writer = null
                        dirty = true
                    } else {
                        throw e
                    }
                }
            }

            dirty = true

            when (params.specs.snapshotStrategy) {
                SnapshotStrategy.EVERY_CALL -> writeSnapshot()
                // Each update cancels the pending job, so a burst of updates within 250 ms yields
                // one snapshot 250 ms after the last.
                SnapshotStrategy.DEBOUNCE -> scheduleDebouncedSnapshot(250L)
            }
        }
    }

    private fun matchesFilter(record: TaggedLogRecord): Boolean {
        // With no exclusiveForTag every record passes; otherwise the filter must equal the primary
        // tag or any of record.tags.
        val filter = params.exclusiveForTag ?: return true
        return filter == record.tag || (record.tags.any { filter == it })
    }

    private fun scheduleDebouncedSnapshot(
        delayMillis: Long,
    ) {
        snapshotJob?.cancel()
        snapshotJob = scope.launch {
            delay(delayMillis)
            writeSnapshot()
        }
    }

    private fun writeSnapshot() {
        // A snapshot that finds the file clean does nothing, so a debounced job firing after an
        // earlier snapshot costs nothing.
        if (!dirty) return
        try {
            writer?.flush()
            writer?.close()
            writer = null

            if (fileAccess.exists(tempFilePath)) fileAccess.delete(tempFilePath)
            val w = fileAccess.openWriter(tempFilePath)
            try {
                // HashMap key order decides line order, which is why the output is not in time
                // order.
                for (key in pendingRecords.keys) {
                    val record = pendingRecords[key] ?: continue
                    formatter.write(record, w)
                }
                w.flush()
            } finally {
                w.close()
            }

            // The log is replaced only after the temp file is fully written and closed, so a
            // failure before this leaves the previous log in place.
            if (fileAccess.exists(logFilePath)) fileAccess.delete(logFilePath)
            fileAccess.moveFile(tempFilePath, logFilePath)
            dirty = false
            // Reopening in append mode lets following new keys be appended after the snapshot
            // content.
            writer = fileAccess.openWriter(logFilePath)
        } catch (e: DiskFullException) {
            if (params.handleDiskFull) {
                // Не пытаемся бесконечно перезаписывать файл.
                // Однако, запланируем повторную попытку в будущем.
                scheduleDebouncedSnapshot(60_000L)
            } else {
                throw e
            }
        }
    }

    private fun writeRecord(record: LogRecord) {
        // Returns silently when no writer is open; flushing after each record pushes it out of the
        // buffer right away.
        val w = writer ?: return
        formatter.write(record, w)
        w.flush()
    }

    companion object
}
