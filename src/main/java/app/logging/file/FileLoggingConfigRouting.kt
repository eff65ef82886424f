/*
 * Decodes file logging settings from snake_case keys and converts them into FileLoggingConfig,
 * converting each parameter entry as well.
 */
package app.logging.file

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("file_logging_config")
data class FileLoggingConfigRouting(
    @SerialName("log_name_space") val logNameSpace: String,
    @SerialName("log_dir_name") val logDirName: String,
    @SerialName("logs_params") val logsParams : Set<FileLoggerParamsRouting>,
    @SerialName("key_value_logs_params") val keyValueLogsParams : FileLoggerParamsRouting
){
    fun toFileLoggingConfig(): FileLoggingConfig {
        // Results are collected into a set again, so entries equal after conversion collapse into
        // one.
        val networkLogsParams = logsParams.map { it.toFileLoggerParams() }.toSet()
        return FileLoggingConfig(logNameSpace, logDirName, networkLogsParams, keyValueLogsParams.toFileLoggerParams())
    }
}
