/*
 * Plain, non-serializable file logging settings, built from FileLoggingConfigRouting.
 */
package app.logging.file

data class FileLoggingConfig(
    val logNameSpace: String,
    val logDirName: String,
    val logsParams : Set<FileLoggerParams>,
    val keyValueLogsParams : FileLoggerParams
)
