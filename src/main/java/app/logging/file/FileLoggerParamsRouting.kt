/*
 * Serializable form of file logger settings, read with snake_case keys and copied field by field
 * onto FileLoggerParams by toFileLoggerParams.
 */
package app.logging.file

import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class serial name is "file_logger_params". name and pattern keep their property names as
 * keys. exactly_tag may be missing from the input and then defaults to null.
 */
@Serializable
@SerialName("file_logger_params")
data class FileLoggerParamsRouting(
    val name: String,
    val pattern: String,
    @SerialName("history_days_count")
    val historyDaysCount: Int,
    @SerialName("current_log_file_size_str")
    val currentLogFileSizeStr: String,
    @SerialName("log_history_archive_size_str")
    val logHistoryArchiveSizeStr: String,
    @SerialName("log_level")
    val logLevel: LogLevel,
    @SerialName("exactly_tag")
    val exactlyTag: String? = null
) {
    fun toFileLoggerParams(): FileLoggerParams {
        return FileLoggerParams(
            name = name,
            pattern = pattern,
            historyDaysCount = historyDaysCount,
            currentLogFileSizeStr = currentLogFileSizeStr,
            logHistoryArchiveSizeStr = logHistoryArchiveSizeStr,
            logLevel = logLevel,
            exactlyTag = exactlyTag
        )
    }
}
