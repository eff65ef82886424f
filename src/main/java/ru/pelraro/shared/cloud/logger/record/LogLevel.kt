/*
 * Log severities, ranked by value from 1 to 5, each carrying its name as UTF-8 bytes.
 */
package ru.pelraro.shared.cloud.logger.record

enum class LogLevel(val byteName: ByteArray, val value: Int) {
    VERBOSE("VERBOSE".encodeToByteArray(), 1),
    DEBUG("DEBUG".encodeToByteArray(), 2),
    INFO("INFO".encodeToByteArray(), 3),
    WARN("WARN".encodeToByteArray(), 4),
    ERROR("ERROR".encodeToByteArray(), 5);

}
