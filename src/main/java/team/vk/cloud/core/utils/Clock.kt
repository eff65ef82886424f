package team.vk.cloud.core.utils

/**
 * Абстракция источника времени.
 */
fun interface Clock {

    /** Текущее время. */
    fun getCurrentTime(): Long
}
