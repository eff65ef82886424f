package app.auth.result

import com.vk.auth.api.models.AuthResult

/**
 * События аутентификации.
 */
sealed interface AuthEvent {

    /**
     * Успешное завершение аутентификации.
     *
     * @param authResult результат аутентификации
     */
    class SuccessEvent(val authResult: AuthResult) : AuthEvent

    /**
     * Ошибка во время процесса аутентификации.
     *
     * @param throwable причина возникновения ошибки
     */
    class ErrorEvent(val throwable: Throwable) : AuthEvent
}
