package app.deeplink3

/**
 * Работа с глубокими ссылками
 */
interface DeeplinkSupport {

    /**
     * Базовая глубокая ссылка
     */
    val deeplink: String

    /**
     * Проверка поддержки глубокой ссылки приложением
     *
     * @param deeplink Глубокая ссылка
     * @param packageName Имя пакета приложения
     */
    fun isSupported(deeplink: String, packageName: String): Boolean
}
