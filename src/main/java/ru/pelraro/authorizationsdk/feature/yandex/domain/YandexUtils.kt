package ru.pelraro.authorizationsdk.feature.yandex.domain

import auth5.AuthResult2 as AuthResult
import auth5.AuthResult2.AuthError2 as AuthError
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Функция для безопасного выполнения блока кода с обработкой исключений.
 *
 * Этот метод используется для обработки потенциальных исключений, которые могут возникать
 * при выполнении асинхронных операций, таких как сетевые запросы. Вместо того чтобы
 * позволить исключению распространяться, оно перехватывается, и возвращается
 * соответствующая ошибка аутентификации.
 *
 * @param block Асинхронный блок кода, который может вызвать исключение.
 * @return Результат выполнения блока кода, если он завершился успешно, или соответствующая ошибка.
 */
internal suspend fun safeExecute(block: suspend () -> AuthResult): AuthResult {
    // Every Exception other than coroutine cancellation is turned into an AuthError instead of
    // being rethrown, so callers always get an AuthResult.
    return try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // IOException and its subclasses become NetworkException; any other exception becomes
        // UnknownError.
        if (e is IOException) AuthError.NetworkException2 else AuthError.UnknownError
    }
}
