package ru.pelraro.hitman

import android.view.View

/**
 * Конфигурация Hitman.
 *
 * @property enabled Включен ли bypass
 * @property defaultUserAgent Базовый User-Agent. Может быть пустым, чтобы использовать оригинальный UA запроса.
 * @property useHostKey Использовать ли Host для формирования ключа сохранения токена
 * @property useSync Синхронизировать ли запросы, пока открыт WebView
 * @property expireTime Время жизни токена, передаётся в хранилище токенов
 * @property banConfig Конфигурация блокировки запросов
 * @property webViewVisibility Видимость WebView в [HitmanActivity] (VISIBLE или INVISIBLE)
 */
data class HitmanConfig(
    val enabled: Boolean = true,
    val defaultUserAgent: String = "Android/1.0 (Hitman default ua)",
    val useHostKey: Boolean = true,
    val useSync: Boolean = true,
    val expireTime: Long = -1,
    val banConfig: BanConfig? = null,
    val webViewVisibility: Int = View.INVISIBLE,
) {
    /**
     * Правила блокировки запросов по паттернам
     *
     * @property hostToBan Если этот Host будет содержаться в запросе, он будет перенаправлен на Blacklist
     * @property pathToBan Если этот путь будет содержаться в запросе, он будет перенаправлен на Blacklist
     *
     * Если два условия не заданы, то все запросы будет перенаправлено в Blacklist!
     */
    data class BanConfig(
        val hostToBan: String? = null,
        val pathToBan: String? = null,
    )
}
