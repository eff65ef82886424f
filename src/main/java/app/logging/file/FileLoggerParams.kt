/*
 * Holds settings for one file logger; logFileName appends ".log" to name, so "net" becomes
 * "net.log".
 */
package app.logging.file

import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel

data class FileLoggerParams(
    val name: String,
    val pattern: String,
    val historyDaysCount: Int,
    val currentLogFileSizeStr: String,
    val logHistoryArchiveSizeStr: String,
    val logLevel: LogLevel,
    val exactlyTag: String?
) {
    val logFileName get() = "${name}.log"
}
