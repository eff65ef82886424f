package app.auth.result

import com.vk.auth.api.models.AuthResult

/**
 * Состояние аутентификации пользователя.
 */
sealed interface AuthStatus {

    /**
     * Успешная авторизация.
     *
     * @param authResult результат аутентификации
     */
    class Authorized(val authResult: AuthResult) : AuthStatus

    /**
     * Ошибка аутентификации.
     * Содержит заголовок, описание и причину ошибки.
     *
     * @param silentTokenWasUsed флаг использования тихого токена при ошибке
     * @param errorTitleResId идентификатор строкового ресурса для заголовка ошибки
     * @param message описание ошибки
     * @param cause исходное исключение (если доступно)
     */
    class AuthError(
        val silentTokenWasUsed: Boolean,
        val errorTitleResId: Int,
        val message: String,
        val cause: Throwable?,
    ) : AuthStatus
}
