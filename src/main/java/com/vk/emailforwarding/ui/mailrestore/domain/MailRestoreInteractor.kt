package com.vk.emailforwarding.ui.mailrestore.domain

import com.vk.emailforwarding.data.CheckRestoreResponse
import com.vk.emailforwarding.ui.mailrestore.presentation.feature.MailRestoreEvent
import com.vk.jalsavel.JalsaVelInfo

/**
 * Интерактор для восстановления доступа через почту
 */
interface MailRestoreInteractor {

    /**
     * Конфиг для настройки восстановления
     */
    var config: MailRestoreConfig

    /**
     * Проверить, является ли email корректным
     */
    fun isValidEmail(email: String): Boolean

    /**
     * Получить данные для silent auth по токену
     */
    suspend fun getJalsaVelInfo(sat: String): JalsaVelInfo?

    /**
     * Выполнить запрос к API. для получения данных по почте
     */
    suspend fun checkRestoreRequest(email: String) : Result<CheckRestoreResponse>

    /**
     * Выполнить silent auth с найденными данными
     */
    suspend fun authSilently(
        restoreEnteredEmail: String,
        jalsaVelInfo: JalsaVelInfo
    ): Result<Any>

    /**
     * Обработать результат запроса восстановления
     */
    fun handleRestoreResult(
        email: String,
        result: CheckRestoreResponse,
        callbacks: Callbacks
    )
    /**
     * handleRestoreResult invokes exactly one path per result; only the first-stage path calls two
     * callbacks, onStopLoading and then onFirstStage.
     */
    class Callbacks(
        val onLoadJalsaVel: (authToken: String) -> Unit,
        val onOpenVkRestoreSecondStage: () -> Unit,
        val onSendEvent: (MailRestoreEvent) -> Unit,
        val onStopLoading: () -> Unit,
        val onFirstStage: () -> Unit,
        val onDeletedvkid: () -> Unit
    )
}
