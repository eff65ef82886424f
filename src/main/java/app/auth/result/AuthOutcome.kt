package app.auth.result

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.exceptions.AuthException

/**
 * Результат выполнения операции авторизации.
 * Дискриминированное объединение возможных исходов авторизации.
 */
sealed interface AuthOutcome {

    /**
     * Процесс авторизации успешно завершён.
     *
     * @param authResult результат аутентификации
     */
    class AuthSuccess(val authResult: AuthResult) : AuthOutcome

    /**
     * Требуется тихая авторизация.
     *
     * @param needJalsaVelException исключение, сигнализирующее о необходимости тихой авторизации
     */
    class JalsaVelRequired(
        val needJalsaVelException: AuthException.NeedJalsaVelException,
    ) : AuthOutcome

    /**
     * Ошибка аутентификации.
     *
     * @param throwable исходное исключение
     */
    class AuthFailure(val throwable: Throwable) : AuthOutcome
}
