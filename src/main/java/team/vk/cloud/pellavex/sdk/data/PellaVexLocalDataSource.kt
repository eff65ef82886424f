package team.vk.cloud.pellavex.sdk.data

import java.util.Date

/**
 * Stores and checks when each universal banner was last shown, keyed by banner id.
 */
interface PellaVexLocalDataSource {

    /**
     * Возвращает, был ли баннер показан в течение заданного периода.
     */
    fun isShownWithinPeriod(pellaVexId: String, periodInDays: Int): Boolean

    /**
     * Сохраняет время последнего показа баннера.
     */
    fun saveLastShowedTime(pellaVexId: String, showTime: Date)
}
