package ru.pelraro.authorizationsdk.feature.yandex.data.yandexapi

import auth5.AuthResult2.AuthError2 as AuthError
import auth.token4.TokenResultMapper
import app.result3.ApiResult
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexRemoteSource

/**
 * Репозиторий для взаимодействия с Yandex API.
 *
 * Этот класс управляет получением информации о пользователе (электронной почты) из Yandex API.
 *
 * @property yandexRemoteSource Источник данных для взаимодействия с Yandex API.
 * @property yandexMapper Преобразователь ошибок для Yandex.
 */
internal class YandexRepository(
    private val yandexRemoteSource: YandexRemoteSource,
    private val yandexMapper: TokenResultMapper
) {

    /**
     * Получить информацию о пользователе по токену доступа.
     *
     * @param token Токен доступа для аутентификации.
     * @return [ApiResult<YandexUserInfo, AuthError>] Результат выполнения запроса, содержащий информацию о пользователе или ошибку.
     */
    suspend fun getEmailsForToken(token: String): ApiResult<YandexUserInfo, AuthError> {
        // Failures come back mapped through the Yandex error mapper, so callers only ever see
        // AuthError values, never raw remote errors.
        return when (val result = yandexRemoteSource.getEmails(token)) {
            is ApiResult.Failure -> {
                yandexMapper.mapYandexError(result.value)
            }
            is ApiResult.Success -> {
                // Only the first address is kept; an empty list yields an empty email, which the
                // interactor later turns into AuthError.NoEmail.
                ApiResult.Success(
                    YandexUserInfo(result.value.emails.firstOrNull() ?: "")
                )
            }
        }
    }
}
