/*
 * Holds serializable file-logger settings: file name, textual size limits, pattern, optional tag
 * restriction, minimum level and disk-full handling. Each instance parses its textual limits
 * through ByteSizeParser, and its tuning values come from the nested TechSpecs, falling back to a
 * shared default.
 */
package ru.pelraro.shared.cloud.logger.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import app.logger.ByteSizeParser
import ru.pelraro.shared.cloud.logger.record.LogLevel

@Serializable
data class FileLoggerParams(
    val fileName: String,
    val fileSizeLimit: String,
    val archivesSizeLimit: String,
    val pattern: String,
    val specs: TechSpecs = TechSpecs.default,
    val exclusiveForTag: String? = null,
    val minLogLevel: LogLevel = LogLevel.INFO,
    val handleDiskFull: Boolean = true,
) {
    /**
     * Must stay above the limit properties: Kotlin initializes properties in declaration order, so
     * declaring it later would leave it null when parseSize runs.
     */
    @Transient
    private val sizeParser = ByteSizeParser()

    // Serialized too; when absent they are parsed from the textual limits.
    val fileSizeLimitBytes = sizeParser.parseSize(fileSizeLimit)
    val archivesSizeLimitBytes = sizeParser.parseSize(archivesSizeLimit)

    @Serializable
    data class TechSpecs(
        val preflushBufferSize: Long,
        val preflushBufferSizeLowMemory: Long,
        val rotationCheckCallsCooldown: Int,
    ) {
        companion object {
            /**
             * Used whenever specs is omitted, in code or in serialized input.
             */
            val default = TechSpecs(
                preflushBufferSize = 8192L,
                preflushBufferSizeLowMemory = 1024L,
                rotationCheckCallsCooldown = 50
            )
        }
    }
}
