package app.deeplink3

import payment2.DeeplinkDetails

/**
 * Помощник для создания глубоких ссылок на другие приложения
 */
interface DeeplinkBuilder {

    /**
     * Создание глубокой ссылки
     *
     * @param baseDeeplink Базовая глубокая ссылка
     * @param deeplinkDetails Детали, необходимые для создания ссылки
     */
    fun buildDeeplink(baseDeeplink: String, deeplinkDetails: DeeplinkDetails): String
}
