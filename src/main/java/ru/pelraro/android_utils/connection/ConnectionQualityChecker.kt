package ru.pelraro.android_utils.connection

import android.net.NetworkCapabilities

/**
 * Оценка качества сети.
 *
 * @see ConnectionQuality
 */
interface ConnectionQualityChecker {
    /**
     * Возвращает текущую оценку качества подключения.
     */
    suspend fun measure(): ConnectionQuality

    /**
     * Возвращает текущую оценку качества подключения по заданным свойствам.
     *
     * @param networkCapabilities параметры текущего соединения
     */
    fun measure(networkCapabilities: NetworkCapabilities): ConnectionQuality
}
