/*
 * Four quality levels from worst to best, plus UNKNOWN declared last.
 */
package ru.pelraro.android_utils.connection

/**
 * Качество подключения.
 */
enum class ConnectionQuality {
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT,
    UNKNOWN
}
