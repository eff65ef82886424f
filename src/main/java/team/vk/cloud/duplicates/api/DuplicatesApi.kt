package team.vk.cloud.duplicates.api

import android.app.Activity

/**
 * Callers should check isAvailable before opening the screen.
 */
interface DuplicatesApi {
    /** Проверяет доступность экрана дубликатов */
    fun isAvailable(): Boolean

    /** Открывает экран дубликатов в отдельной Activity */
    fun openDuplicates(activity: Activity)
}
