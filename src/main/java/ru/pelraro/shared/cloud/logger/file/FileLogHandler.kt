package ru.pelraro.shared.cloud.logger.file

import logtokens.TokenChain
import ru.pelraro.shared.cloud.logger.LogHandler
import app.logging.LogEvent
import app.logging.LogRecord2
import ru.pelraro.shared.cloud.logger.config.FileLoggerParams
import ru.pelraro.shared.cloud.logger.config.RotationStrategy
import ru.pelraro.shared.cloud.logger.exceptions.DiskFullException
import ru.pelraro.shared.cloud.logger.record.LogLevel
import app.time.format.TimestampFormatter

/**
 * Writes records matching the level and tag filters to one .log file, zipping it into timestamped
 * archives and pausing output while the disk is full.
 */
internal class FileLogHandler(
    private val formatter: TokenChain,
    private val directoryName: String,
    private val params: FileLoggerParams,
    private val internalAppDirectoryPath: String,
    private val rotationStrategy: RotationStrategy,
    private val fileAccess: FileAccess,
    private val timeStampFormatter: TimestampFormatter
) : LogHandler {

    private var directoryReady = false
    private var writer: LogFileWriter? = null

    private var recordCount = 0

    private var diskFull = false

    private var skippedSince = 0L

    private var lastDiskFullCheck = 0L

    private val logFilePath = "$internalAppDirectoryPath/$directoryName/${params.fileName}.log"
    private val logDirectoryPath = "$internalAppDirectoryPath/$directoryName"

    override fun handle(record: LogRecord2) {
        if (record.level.value < params.minLogLevel.value || !acceptsTag(record)) return

        val currentTimestamp = record.timestamp

        // Disk Recovery
        if (diskFull && !tryRecoverFromDiskFull(currentTimestamp)) return

        if (!directoryReady) ensureLogDirectory()
        if (writer == null) {
            writer = fileAccess.openWriter(logFilePath)
        }

        // Write Record
        writer?.let {
            try {
                writeRecord(record, it)
            } catch (e: DiskFullException) {
                // When disk-full handling is off, the exception goes to the caller and the
                // disk-full state is never set.
                if (!params.handleDiskFull) throw e
                writeWithDiskFullHandling(currentTimestamp, record, it)
            }
        }
    }

    override fun init() {
        cleanupTmpFiles()
        enforceTotalSize()
    }

    /**
     * Write a record and flush the writer once its buffered size reaches the configured threshold
     */
    private fun writeRecord(record: LogRecord2, writer: LogFileWriter) {
        formatter.write(record, writer)
        recordCount++

        if (writer.size >= params.specs.preflushBufferSize) {
            writer.flush()
        }
        rotateByCount()
    }

    /**
     * Check for rotation once the configured number of records has been written
     */
    private fun rotateByCount() {
        if (rotationStrategy == RotationStrategy.AT_CALL && recordCount >= params.specs.rotationCheckCallsCooldown) {
            rotateFile()
        }
    }

    /**
     * Delete archived files of this log, keeping only the two newest ones
     */
    private fun deleteExcessFiles(): Boolean {
        if (!fileAccess.exists(logDirectoryPath)) {
            return false
        }
        val fileList = fileAccess
            .listFiles(logDirectoryPath)
            .filter {
                // Matching is by substring, so another log whose name contains this file name is
                // counted and deleted too.
                it.contains(params.fileName)
                    && !it.endsWith(".log")
            }
            .sortedWith(NewestFirstComparator())

        // Keeps the two newest archives. With five archives, the three oldest are deleted.
        if (fileList.size > 2) {
            for (filePath in fileList.drop(2)) {
                fileAccess.delete(filePath)
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Creates a new file name by pattern "{current time}_{file name}.{extension}"
     */
    private fun createRotatedFileName(): String {
        val timestamp = buildString {
            timeStampFormatter.appendTo(this, System.currentTimeMillis())
        }
        val extension = archiveExtension()
        return "$internalAppDirectoryPath/$directoryName/${timestamp}_${params.fileName}.$extension"
    }

    /**
     * 1. Remove excessive archived files (keep the two newest)
     * 2. Try to write a new line in the log
     * 3. If not: set up the diskFull flag, note the date when first launched the diskFull handler
     * 4. (After the retry interval has passed) Write a space in the logs
     * 5. If not: wait the interval for the next try
     * 5a. If yes: remove the diskFull flag, clear last checking date
     */
    private fun writeWithDiskFullHandling(
        currentTimestamp: Long,
        record: LogRecord2,
        writer: LogFileWriter
    ) {
        // The record is only retried after a newline was written, which also ends any partial line
        // left by the failed write.
        if (writeLineOrMarkDiskFull(currentTimestamp)) {
            try {
                writeRecord(record, writer)
            } catch (e: DiskFullException) {
                // A second failure only marks the disk full, so the record is dropped.
                writeLineOrMarkDiskFull(currentTimestamp)
            }
        }
    }

    // Without an exclusive tag every record passes, otherwise only records carrying that tag
    private fun acceptsTag(record: LogRecord2) = params.exclusiveForTag == null
        || record.tag == params.exclusiveForTag
        || record.tags.isNotEmpty()
        && record.tags.any { ft -> params.exclusiveForTag == ft }

    private fun ensureLogDirectory() {
        if (directoryReady) return

        if (fileAccess.exists(logDirectoryPath)) {
            directoryReady = true
            return
        }

        fileAccess.ensureDirectory(logDirectoryPath)
        directoryReady = true
    }

    private fun cleanupTmpFiles() {
        if (!fileAccess.exists(logDirectoryPath)) return

        fileAccess
            .listFiles(logDirectoryPath)
            .filter { it.contains(params.fileName) && it.endsWith("tmp") }
            .forEach { fileAccess.delete(it) }

        // A log left over from a previous run is rotated at startup if it is over the size limit.
        if (fileAccess.exists(logFilePath)) {
            rotateFile()
        }
    }

    /**
     * Zip the current log file
     */
    private fun rotateFile() {
        if (!fileAccess.exists(logFilePath)) return

        // The record counter resets even when the file is under the size limit, so the next size
        // check waits for another full batch of records.
        recordCount = 0

        val fileSize = fileAccess.fileSize(logFilePath)
        // Rotation only happens once the file reaches the size limit. A smaller file keeps being
        // appended to.
        if (fileSize < params.fileSizeLimitBytes) return

        val rotatedFileName = createRotatedFileName()

        // The writer is flushed and closed before zipping so that the archive holds all buffered
        // output and the file can be deleted.
        writer?.flush()
        writer?.close()

        fileAccess.zipFile(logFilePath, rotatedFileName)
        fileAccess.delete(logFilePath)

        // A fresh writer replaces the closed one, so later writes go to the new, empty file.
        writer = fileAccess.openWriter(logFilePath)
    }

    /**
     * Remove old files if the limit size has been reached
     */
    private fun enforceTotalSize() {
        if (fileAccess.exists(logDirectoryPath)) {
            var currentTotalSize = 0L
            val fileList = fileAccess
                .listFiles(logDirectoryPath)
                .filter {
                    it.contains(params.fileName)
                        && !it.endsWith(".log")
                }
                .onEach {
                    currentTotalSize += fileAccess.fileSize(it)
                }

            // Deletion starts at the limit, but the loop only runs while the total is strictly
            // above it. At exactly the limit nothing is deleted.
            if (currentTotalSize >= params.archivesSizeLimitBytes) {
                val sortedFiles = fileList.sortedWith(OldestFirstComparator())
                var index = 0
                // Oldest archives are removed until the total fits. For example, with a limit of
                // 10 MB and archives of 4, 4 and 5 MB, only the 4 MB oldest one is deleted,
                // leaving 9 MB.
                while (currentTotalSize > params.archivesSizeLimitBytes) {
                    val fileToDeletePath = sortedFiles[index]
                    currentTotalSize -= fileAccess.fileSize(fileToDeletePath)
                    fileAccess.delete(fileToDeletePath)
                    index++
                }
            }
        }
    }

    /**
     * Try to write a space in the file to check the availability of the disk space
     *
     * @return true when the disk has enough space now
     */
    private fun tryRecoverFromDiskFull(currentTimestamp: Long): Boolean {
        if (!diskFull) {
            return true
        }
        // Retries at most once per 60 000 ms: a record at 30 000 ms after the last check is
        // dropped without touching the disk.
        if (currentTimestamp - lastDiskFullCheck < 60 * 1000L) {
            return false
        }
        lastDiskFullCheck = currentTimestamp

        try {
            // When there is no writer, recovery fails and the handler stays in the disk-full
            // state.
            val currentWriter = writer ?: return false
            // write space before the new line for safety
            currentWriter.writeByte(' '.code.toByte())
            currentWriter.flush()

            // recovery
            val from = skippedSince

            // The state is cleared before the warning is written, and the skip window is read into
            // a local first, because the window is reset here.
            diskFull = false
            skippedSince = 0L

            writeSkippedWarning(from, currentTimestamp)
            return true
        } catch (e: DiskFullException) {
            return false
        }
    }

    /**
     * Check availability of the disk space if full:
     * 1. Try to delete old files
     * 2. Check if the disk space allows writing a new line
     * 3. If not: mark the disk as full to prevent potential duplicates and
     * to avoid wasting system resources.
     * 4. Set the first skipped date if not set yet and set last check date as the current date
     *
     * @return true if the disk space allows writing a new line.
     */
    private fun writeLineOrMarkDiskFull(currentTimestamp: Long): Boolean {
        deleteExcessFiles()
        try {
            val currentWriter = writer ?: return false
            val newLine = '\n'.code.toByte()
            currentWriter.writeByte(newLine)
            currentWriter.flush()
        } catch (e: DiskFullException) {
            // The skip window starts at the first failure and later failures do not move it, so
            // the warning covers the whole outage.
            if (!diskFull) {
                diskFull = true
                skippedSince = currentTimestamp
            }
            // Every failed probe restarts the 60 s retry wait.
            lastDiskFullCheck = currentTimestamp
            return false
        }
        return true
    }

    private fun writeSkippedWarning(fromTimestamp: Long, toTimestamp: Long) {
        if (writer == null) return

        val sinceTimestamp = buildString {
            timeStampFormatter.appendTo(this, fromTimestamp)
        }
        val untilTimestamp = buildString {
            timeStampFormatter.appendTo(this, toTimestamp)
        }

        formatter.write(
            LogEvent().m(
                message = "[WARNING] Logs skipped from $sinceTimestamp" +
                    " to $untilTimestamp due to insufficient storage space",
                tag = "DiskFullHandler",
                level = LogLevel.WARN,
                null
            ),
            writer!!
        )

        writer!!.flush()
    }

    internal class NewestFirstComparator: Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            // directory/timestamp_filename.filetype
            val timestampA = o1.substringAfterLast('/').substringBefore('_')
            val timestampB = o2.substringAfterLast('/').substringBefore('_')
            return compareValues(timestampB, timestampA)
        }
    }

    internal class OldestFirstComparator: Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            // directory/timestamp_filename.filetype
            val timestampA = o1.substringAfterLast('/').substringBefore('_')
            val timestampB = o2.substringAfterLast('/').substringBefore('_')
            return compareValues(timestampA, timestampB)
        }
    }

    companion object
}
