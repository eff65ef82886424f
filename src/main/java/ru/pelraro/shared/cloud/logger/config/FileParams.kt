/*
 * Groups a log directory name, file and key-value logger settings, and a rotation strategy into
 * one serializable value.
 */
package ru.pelraro.shared.cloud.logger.config

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding requires all four keys to be present.
 */
@Serializable
data class FileParams(
    val logDirName: String,
    val fileLoggerParams: List<FileLoggerParams>,
    val keyValueFileParams: List<KeyValueFileLoggerParams>,
    val rotationStrategy: RotationStrategy
)
