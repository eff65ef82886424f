/*
 * Extends java.util.logging.FileHandler, which writes to two rotating buffer files (LOG_FILE_0 and
 * LOG_FILE_1) in the logs directory, and zips the buffer that is not being written each time a new
 * output stream is set. setOutputStream uses resetLogState to find the empty buffer and trims old
 * zips. archivePart then copies the other buffer to a timestamped temp log, prunes temp logs to
 * the three newest, and lets archive turn each remaining temp log into a v2 zip named with its
 * timestamp. Failures are logged and reported through sendAnalytics instead of being thrown. All
 * state lives in file names in the directory, so the name builders and the timestamp parsers must
 * stay in step.
 */
package ru.pelraro.util.log

import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.logging.FileHandler

/**
 * Класс-обработчик, который хранит в себе список созданных логов. И удаляет самый старый при добавлении нового за пределами лимита. Настройки расположения и количества логов нужно задать в конструкторе.
 * Текущий лог (в который пишет {@link FileHandler}): mail_application.log
 */
class FileHandlerArchive @Throws(IOException::class) constructor(
    var pathToLogsDirectory: String,
    val maxBytesCount: Int,
    val append: Boolean,
    var maxArchivedFiles: Int,
    val sendAnalytics: (FileHandlerAnalyticsError) -> Unit,
    logConstraintsProvider: () -> LogConstraints
) : FileHandler(
    "$pathToLogsDirectory/${BASE_LOG_FILE_NAME}",
    maxBytesCount,
    2,
    append
) {

    /**
     * Built on first use, so logConstraintsProvider is called only when the first zip is written,
     * not during construction.
     */
    private val logSettings: LogFilterSettings by lazy { LogFilterSettings.init(logConstraintsProvider()) }

    private val dumpWriter = DumpWriter()

    private val logger: Log = Log.getLog("FileHandlerArchive")

    /**
     * Zips every temp log in the directory, not only the one just copied, so leftovers from an
     * earlier failed run are archived too. A zip that already carries a temp log's timestamp is
     * deleted first and rebuilt. Each temp log is deleted after its zip is written, and any
     * exception stops the loop and is reported as FAILED_TO_ZIP_LOGS.
     */
    private fun archive(fileToZipPath: String) {
        try {
            val allFiles = getAllFilesInLogsDirectory()

            //Находим временные логи
            val tempLogFiles = allFiles.filter { it.name.endsWith(SUFFIX) }

            //Сопоставляем временные логи с их таймстемпом
            val tempLogFilesWithTimestamp = HashMap<Long, File>()
            tempLogFiles.forEach { file ->
                tempLogFilesWithTimestamp[getTimestampFromTempLogFile(file)] = file
            }

            //Фильтруем зипы, которые были созданы раньше с этими временными логами, удаляем их
            val tempLogTimestamps = tempLogFilesWithTimestamp.keys
            getZipArchives()
                .filter { zip -> tempLogTimestamps.contains(getTimestampFromZip(zip.name)) }
                .forEach { it.delete() }

            //Создаем зипы на основе таймстемпов
            tempLogFilesWithTimestamp.forEach { (timestamp, tempLog) ->
                val zipName = getZipName(fileToZipPath, timestamp)
                writeFileToZip(tempLog, zipName)
                tempLog.delete()
            }
        } catch (exception: Exception) {
            logger.e("Could not create archive because of exception: ${exception.message}")
            sendAnalytics(
                FileHandlerAnalyticsError(
                    ANALYTICS_FAILED_TO_ZIP_LOGS,
                    exception.message ?: "Unknown error"
                )
            )
        }
    }

    /**
     * Part 1 selects LOG_FILE_0 and part 2 selects LOG_FILE_1 through logFiles; if that buffer is
     * absent, nothing happens. The steps run in this order so the fresh copy exists before pruning
     * and is among the temp logs that archive collects.
     */
    private fun archivePart(part: Int) {
        val allFiles = getAllFilesInLogsDirectory()
        val logName = logFiles[part]!!
        getBufferLogFile(allFiles, logName)?.let { bufferLogFile ->
            val path = bufferLogFile.absolutePath
            copyToTempFile(path)
            deleteExtraTempLogs()
            archive(path)
        }
    }

    private fun copyToTempFile(fileToZipPath: String) {
        try {
            val timestamp = System.currentTimeMillis()
            // The name log_<millis>_.log puts the timestamp between the first two underscores,
            // which is where getTimestampFromTempLogFile reads it.
            val tempLogPath = "$pathToLogsDirectory/log_${timestamp}_${SUFFIX}"
            val fileToZip = File(fileToZipPath)
            val tempLog = File(tempLogPath)
            // Overwrite is off: if a temp log with the same millisecond name exists, copyTo
            // throws, and the failure is only logged, not sent to analytics.
            fileToZip.copyTo(tempLog, false)
        } catch (exception: Exception) {
            logger.e("Could not copy temp log file because of exception: ${exception.message}")
        }
    }

    /**
     * Удаляет все временные логи помимо трех самых свежих
     */
    private fun deleteExtraTempLogs() {
        val allFiles = getAllFilesInLogsDirectory()
        val tempLogFiles = allFiles.filter { it.name.endsWith(SUFFIX) }.toMutableList()
        // Repeatedly removes the temp log with the smallest timestamp, e.g. temp logs stamped 10,
        // 20, 30 and 40 leave 20, 30 and 40.
        while (tempLogFiles.size > MAXIMUM_NUMBER_OF_TEMP_FILES) {
            val logFileToDelete = tempLogFiles.minBy { getTimestampFromTempLogFile(it) }
            logFileToDelete.delete()
            tempLogFiles.remove(logFileToDelete)
        }
    }

    private fun getAllFilesInLogsDirectory(): Set<File> {
        return File(pathToLogsDirectory).listFiles()?.toSet() ?: emptySet()
    }

    /**
     * Возвращает буферный лог для записи
     */
    private fun getBufferLogFile(allFiles: Set<File>, filename: String): File? {
        // Names containing lck or zip are skipped, and only an exact name match among the rest is
        // returned; the result is null when that buffer does not exist.
        allFiles.filter { !(it.name.contains("lck").or(it.name.contains("zip"))) }.forEach { file ->
            if (file.name == filename) {
                return file
            }
        }

        return null
    }

    private fun getTimestampFromTempLogFile(file: File): Long =
        file.name.split("_")[1].toLong()

    /**
     * Index 2 is used because the zip's file name keeps the underscore of mail_application:
     * mail_application.log.1_1700_v2.zip splits into mail, application.log.1, 1700 and v2.zip.
     */
    private fun getTimestampFromZip(filename: String): Long =
        filename.split("_")[2].toLong()

    private fun getZipArchives(): List<File> {
        return getAllFilesInLogsDirectory().filter { it.name.contains("zip") }
    }

    /**
     * With the path /logs/mail_application.log.1 and timestamp 1700, this gives
     * /logs/mail_application.log.1_1700_v2.zip.
     */
    private fun getZipName(pathToZip: String, timestamp: Long) =
        "${pathToZip}_${timestamp}_$VERSION_POSTFIX.zip"

    private fun removeExtraArchives() {
        val zipFiles = removeOldVersionLogs(getZipArchives())
        // Uses >= so one slot stays free for the zip that archive is about to add: with
        // maxArchivedFiles 5 and five v2 zips, the oldest is deleted, leaving four.
        while (zipFiles.size >= maxArchivedFiles) {
            val zipFileToDelete = zipFiles.minBy { getTimestampFromZip(it.name) }
            zipFileToDelete.delete()
            zipFiles.remove(zipFileToDelete)
        }
    }

    /**
     * Zips whose name lacks the v2 postfix are deleted from disk and dropped from the returned
     * list, so only current-format archives count toward the limit.
     */
    private fun removeOldVersionLogs(oldFiles: List<File>): MutableList<File> {
        val zipFiles = oldFiles.toMutableList()
        oldFiles.forEach { file ->
            if (!file.name.contains(VERSION_POSTFIX)) {
                file.delete()
                zipFiles.remove(file)
            }
        }
        return zipFiles
    }

    /**
     * Which buffer FileHandler is writing to, as judged by resetLogState; NotInitialized makes
     * setOutputStream skip archiving.
     */
    sealed class WriteLogState {
        object NotInitialized : WriteLogState()
        object WritingToFirstLog : WriteLogState()
        object WritingToSecondLog : WriteLogState()

    }

    /**
     * The first file that is neither a lock nor a zip and has length 0 is taken as the current
     * buffer. If there is none, first throws and setOutputStream reports FAILED_TO_SAVE_LOGS. An
     * empty file with any other name leaves writeLogState unchanged.
     */
    private fun resetLogState() {
        // Текущим считается первый пустой буферный лог
        val emptyLogFile = getAllFilesInLogsDirectory().filter { !it.name.contains("lck").or(it.name.contains("zip")) }
            .first { it.length() == 0L }
        when (emptyLogFile.name) {
            LOG_FILE_0 -> {
                writeLogState = WriteLogState.WritingToFirstLog
            }
            LOG_FILE_1 -> {
                writeLogState = WriteLogState.WritingToSecondLog
            }
        }
    }

    private var writeLogState: WriteLogState = WriteLogState.NotInitialized

    @Throws(IOException::class)
    private fun writeFileToZip(file: File, zipFilePath: String) {
        val output = File(zipFilePath)
        dumpWriter.createZipArchive(output, listOf(DumpWriter.FilteredFile(file, logSettings.getConstraints().toMutableList())))
    }

    private val logFiles = mapOf(
        1 to LOG_FILE_0,
        2 to LOG_FILE_1
    )

    override fun setOutputStream(out: OutputStream) {
        super.setOutputStream(out)
        // FileHandler's constructor opens its file and so calls this override before this
        // subclass's properties are assigned, when they still read as null and 0. This check skips
        // archiving during that call.
        if (pathToLogsDirectory == null || maxArchivedFiles == 0) return
        try {
            resetLogState()
            // Trimming runs before archivePart, so the limit check counts only archives that
            // already exist.
            removeExtraArchives()
            // The buffer that is not empty gets archived: while writing to LOG_FILE_0, part 2
            // (LOG_FILE_1) is archived, and the reverse holds.
            when (writeLogState) {
                is WriteLogState.NotInitialized -> return
                is WriteLogState.WritingToFirstLog -> {
                    archivePart(2)
                }
                is WriteLogState.WritingToSecondLog -> {
                    archivePart(1)
                }
            }
        } catch (exception: Exception) {
            logger.e("setOutputStream got exception: ${exception.message}")
            sendAnalytics(
                FileHandlerAnalyticsError(
                    ANALYTICS_FAILED_TO_SAVE_LOGS,
                    exception.message ?: "Unknown error"
                )
            )
        }
    }

    companion object {
        const val BASE_LOG_FILE_NAME = "mail_application.log"
        const val LOG_FILE_0 = "$BASE_LOG_FILE_NAME.0"
        const val LOG_FILE_1 = "$BASE_LOG_FILE_NAME.1"
        const val MAX_UNARCHIVED_LOG_FILES_COUNT = 2

        const val ANALYTICS_FAILED_TO_ZIP_LOGS = "FAILED_TO_ZIP_LOGS"
        const val ANALYTICS_FAILED_TO_SAVE_LOGS = "FAILED_TO_SAVE_LOGS"

        /**
         * Cap enforced by deleteExtraTempLogs after each copy.
         */
        const val MAXIMUM_NUMBER_OF_TEMP_FILES = 3
        const val SUFFIX = ".log"
        /**
         * Marks zips of the current format; removeOldVersionLogs deletes any zip without it.
         */
        const val VERSION_POSTFIX = "v2"
    }

}
