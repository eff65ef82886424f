/*
 * Serializable routing form pairing a log filter with a file logging configuration, read from keys
 * log_filter and file_logging_config.
 */
package app.logging.file

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import log.filter.LogFilterRouting

/**
 * The class-level SerialName sets its polymorphic discriminator.
 */
@Serializable
@SerialName("vk.team.cloud.logger.delegate.file.FileLoggerRouting")
data class FileLoggerRouting(
    @SerialName("log_filter") val logFilter: LogFilterRouting,
    @SerialName("file_logging_config") val fileLoggingConfig: FileLoggingConfigRouting
)
