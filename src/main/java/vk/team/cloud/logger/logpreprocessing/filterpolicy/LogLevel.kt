package vk.team.cloud.logger.logpreprocessing.filterpolicy

import kotlinx.serialization.Serializable

/**
 * Log levels by rising priority. KEY_VALUE stands above ERROR, so a sink set to it takes key-value
 * entries only; DISABLED stands above everything and lets nothing through.
 */
@Serializable
enum class LogLevel(private val value: Int) {
    TRACE(0),
    DEBUG(1),
    INFO(2),
    WARN(3),
    ERROR(4),
    KEY_VALUE(5),
    DISABLED(6);

    fun priority(): Int = value

    fun isHigherThan(other: LogLevel): Boolean = value > other.value
}
