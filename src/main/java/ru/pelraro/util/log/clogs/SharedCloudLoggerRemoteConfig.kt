/*
 * Describes the shared cloud logger's remote settings as a kotlinx.serialization data class: an
 * enable flag, a flag for clearing old logs, and the logger configuration kept as a String handled
 * by RawJsonSerializer. Every field has a default, so a payload missing any key still decodes,
 * falling back to disabled, no clearing and the bundled defaultConfig.
 */
package ru.pelraro.util.log.clogs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SharedCloudLoggerRemoteConfig(
    @SerialName("is_enabled")
    val isEnabled: Boolean = false,
    @SerialName("clear_old_logs")
    val clearOldLogs: Boolean = false,
    @Serializable(with = RawJsonSerializer::class)
    val config: String = defaultConfig,
) {
    companion object {
        /**
         * Fallback JSON: one INFO-level file logger capped at 30MB with 5MB archives, one
         * debounced key-value file, masking of the listed secret words, a DEBUG LevelFilter and
         * 128-entry buffers that drop the latest entry on overflow; trimIndent strips the shared
         * indentation.
         */
        val defaultConfig = """
            {
              "files_params": {
                "log_dir_name": "logs",
                "file_logger_params": [
                  {
                    "file_name": "logs",
                    "file_size_limit": "30MB",
                    "archives_size_limit": "5MB",
                    "pattern": "%time %level %tag: %message %ex{full} %newline",
                    "min_log_level": "INFO"
                  }
                ],
                "key_value_file_params": [
                  {
                    "file_name": "key_value",
                    "pattern": "%time %key=%value %newline",
                    "specs": {
                      "snapshot_strategy": "DEBOUNCE",
                      "preflush_buffer_size": 64
                    }
                  }
                ],
                "rotation_strategy": "AT_CALL"
              },
              "secret_masking_targets": "token password auth cookie session",
              "filters": [
                {
                  "filter": "LevelFilter",
                  "level": "DEBUG",
                  "exactly": false
                }
              ],
              "tech_specs": {
                "logs_buffer_size": 128,
                "logback_buffer_size": 128,
                "on_buffer_overflow_strategy": "DROP_LATEST"
              }
            }
        """.trimIndent()
    }
}
