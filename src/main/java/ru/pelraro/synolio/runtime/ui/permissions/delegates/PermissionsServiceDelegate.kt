package ru.pelraro.synolio.runtime.ui.permissions.delegates

import ru.pelraro.synolio.runtime.ui.SynolioDelegate

/**
 * Делегат сервиса доступа к Permissions.
 *
 * Используется для получения доступа к обычным и специальным разрешениям приложения.
 *
 * @see PermissionCaller
 * @see SpecialPermissionCaller
 */
@Suppress("KDocUnresolvedReference")
interface PermissionsServiceDelegate : SynolioDelegate {

    /**
     * Запрашивает у пользователя [PermissionCaller.permissions] .
     */
    fun requestAccess(caller: PermissionCaller)

    /**
     * Запрашивает у пользователя специальное разрешение.
     *
     * @param caller Получает результат запроса
     * @see SpecialPermissionCaller.processResult
     */
    fun requestSpecialPermission(caller: SpecialPermissionCaller)

    /**
     * Вызывается для обработки результата в виде [Map] [String]-[Pair]
     */
    interface PermissionCaller {
        /**
         * Идентификатор вызывающего компонента
         */
        val id: Any

        /**
         * Список разрешений для запроса
         */
        val permissions: Array<String>

        /**
         * Результаты запроса, _pair.first_ - разрешение предоставлено
         * _pair.second_ - нужно ли показать пользователю объяснение перед повторным запросом
         */
        fun processResults(results: Map<String, Pair<Boolean, Boolean>>)
    }

    /**
     * Вызывается для обработки специального разрешения
     */
    interface SpecialPermissionCaller {

        /**
         * Действие для открытия настроек текущего приложения
         */
        val intentAction: String

        /**
         * Идентификатор вызывающего компонента; здесь этим делегатом не используется.
         */
        val id: Any

        /**
         * Обрабатывает результат.
         */
        fun processResult()
    }
}
